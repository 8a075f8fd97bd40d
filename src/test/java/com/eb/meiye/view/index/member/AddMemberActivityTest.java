/*
 * Robolectric tests that drive AddMemberActivity against a StubServer started fresh in each setUp,
 * logged in as the shop with Members.PHONE. Each test seeds card levels, staff and members through
 * API calls, then opens the form with open(), fills it with type(), and chooses values with
 * pickLevel() and pick(). It then checks toasts, started intents and the records the stub server's
 * Shop holds. The helpers idle the main looper after each step so that queued main-thread
 * callbacks have run before the next assertion.
 */
package com.eb.meiye.view.index.member;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.index.member.Members.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The shop's QR code, adding a member on a free card level, selling a paid one; the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class AddMemberActivityTest {

    /**
     * Returned by loginShop and passed to every StubServer.call so that each call acts as the
     * logged-in shop.
     */
    private String token;
    /**
     * Set only by open(); type, pickLevel and pick all read it, so each test must call open()
     * before using them.
     */
    private AddMemberActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(Members.PHONE, true, true);
    }

    @After
    public void tearDown() {
        // Drains any main-thread work a test left queued before the next test starts its server.
        shadowOf(getMainLooper()).idle();
    }

    private void open() {
        // The screen is launched from a host activity; started() returns the AddMemberActivity
        // instance that the launch asked for.
        Activity host = Screens.host();
        AddMemberActivity.launch(host);
        activity = started(host, AddMemberActivity.class);
        // Lets the screen's first callbacks run before the test touches the form.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Replaces the whole text in one setText call, unlike typeKeys in MemberDetailScreensTest,
     * which appends one character at a time.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks a card level on the level page (row of the list). */
    private void pickLevel(int row) throws Exception {
        // The level list appears inside this same activity, so the RecyclerView is looked up on
        // activity and not on a new screen.
        click(activity.findViewById(R.id.tvMemberLevel));
        RecyclerView levels = activity.findViewById(R.id.recyclerView);
        // Waits for both the adapter count and the laid-out rows, because getChildAt(row) stays
        // null until rows() has laid the row out as a child.
        await(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() > row && rows(levels) > row);
        levels.getChildAt(row).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens a picker from the form, taps its first row, and hands its answer back as the app does. */
    private void pick(int field, Class<? extends Activity> picker, String expectName) throws Exception {
        click(activity.findViewById(field));
        // Robolectric records the request but does not start the picker, so the test builds the
        // picker itself from the recorded intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(picker, asked.intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0 && rows(list) > 0);
        assertEquals(expectName, Members.rowText(list, 0, R.id.tvName));
        list.getChildAt(0).performClick();
        // Tapping a row must finish the picker with a result; otherwise there is nothing to hand
        // back.
        assertTrue(screen.isFinishing());
        // Delivers the picker's result code and intent to the form's onActivityResult, as the
        // system would after the picker finishes.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsAndSavesTheShopQrCode() throws Exception {
        // Both storage permissions are granted before the screen opens, so the save step runs with
        // them already held.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        open();
        ImageView qr = activity.findViewById(R.id.ivImage);
        // Asks the server for the QR image URL directly and checks that it points under the shop
        // QR path on the stub server.
        String url = StubServer.call("app/v1/shop/get/shop/qrcode", "token", token).getAsJsonObject("data").get("image").getAsString();
        assertTrue(url, url.startsWith(StubServer.absolute("static/qrcode/shop")));
        await(() -> qr.getDrawable() != null);
        click(activity.findViewById(R.id.btn_save));
        // String.valueOf is used because the latest toast text is null until a toast has shown.
        await(() -> "保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void addsAMemberOnAFreeLevelWithAdviserAndReferrer() throws Exception {
        // Prestore 0 and sales price 0 make this a free level, so saving creates the member at
        // once with no payment step.
        int free = Members.card(token, "普通卡", "0", "0");
        int staff = Members.staff(token, "王芳", "13900000001");
        int referrer = Members.member(token, "老顾客", "13911110009", free);
        open();
        click(activity.findViewById(R.id.rbMakeAdd));
        type(R.id.etName, "张三");
        type(R.id.etPhone, "13911110001");
        click(activity.findViewById(R.id.llNv));
        pickLevel(0);
        // The label joins the level name with its sales price, so this level shows "￥0.0".
        assertEquals("普通卡  ￥0.0", Members.text(activity.getWindow().getDecorView(), R.id.tvMemberLevel));
        pick(R.id.tvAdviser, SelectEmployeeActivity.class, "王芳");
        pick(R.id.tvRecommend, SelectReferrerActivity.class, "老顾客");
        assertEquals("王芳", Members.text(activity.getWindow().getDecorView(), R.id.tvAdviser));
        type(R.id.etMark, "朋友介绍");
        click(activity.findViewById(R.id.tvSave));
        await(() -> activity.isFinishing());
        assertEquals("添加会员成功", ShadowToast.getTextOfLatestToast());

        // Index 1, because the referrer created above is member 0 and the form's member is
        // appended after it.
        JsonObject m = Members.shop().members.get(1);
        assertEquals("张三", m.get("realname").getAsString());
        // Members.member always sends sex 1, but the member created through the form is stored
        // with sex 0.
        assertEquals(0, m.get("sex").getAsInt());
        assertEquals(free, m.get("user_card_id").getAsInt());
        // The form stores the adviser as pid and the referrer as uid.
        assertEquals(staff, m.get("pid").getAsInt());
        assertEquals(referrer, m.get("uid").getAsInt());
        assertEquals("朋友介绍", m.get("remark").getAsString());
    }

    @Test
    public void sellsAPaidLevelWithItsStaffCommission() throws Exception {
        int gold = Members.card(token, "金卡", "1000", "1200");
        // the card-sale commission as CardCommissionActivity sets it: 10 percent
        StubServer.call("app/v1/shop/userCard/deduct/save", "token", token, "id", gold, "push_money_way", 1, "push_money", "10");
        int staff = Members.staff(token, "王芳", "13900000001");
        open();
        click(activity.findViewById(R.id.rbMakeAdd));
        type(R.id.etName, "李四");
        type(R.id.etPhone, "13911110003");
        pickLevel(0);
        // On a paid level, saving does not create the member; it starts PayMemberLevelActivity
        // instead, which is why the member count is still 0 below.
        click(activity.findViewById(R.id.tvSave));
        await(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayMemberLevelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, Members.shop().members.size());

        PayMemberLevelActivity pay = Robolectric.buildActivity(PayMemberLevelActivity.class, next).setup().get();
        android.view.View root = pay.getWindow().getDecorView();
        assertEquals("金卡", Members.text(root, R.id.tvLevelName));
        assertEquals("服务商0.9折，商品0.8折", Members.text(root, R.id.tvDiscount));
        // The card was made with prestore 1000 and sales 1200: tvPrice shows 1000 and tvPayPrice
        // shows 1200. After payment, the sale's pay_price is 1000.00 and the member's balance is
        // 1200.00.
        assertEquals("￥1000.0", Members.text(root, R.id.tvPrice));
        assertEquals("￥1200.0", Members.text(root, R.id.tvPayPrice));

        click(pay.findViewById(R.id.tvStaff));
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(pay).getNextStartedActivityForResult();
        SelectEmployeeActivity picker = Robolectric.buildActivity(SelectEmployeeActivity.class, asked.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0 && rows(list) > 0);
        list.getChildAt(0).performClick();
        shadowOf(pay).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView tvStaff = pay.findViewById(R.id.tvStaff);
        // Commission is 10 percent of the 1000 paid: 1000 × 10% = 100, shown after the staff name.
        await(() -> "王芳100元".equals(tvStaff.getText().toString()));

        click(pay.findViewById(R.id.tvMakeCollections));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Collecting payment asks for confirmation first; only the positive button completes the
        // sale.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> pay.isFinishing());
        assertEquals("开卡成功", ShadowToast.getTextOfLatestToast());

        JsonObject m = Members.shop().members.get(0);
        assertEquals("李四", m.get("realname").getAsString());
        assertEquals("1200.00", m.get("balance").getAsString());
        JsonObject sale = Members.shop().sales.get(0);
        assertEquals("card", sale.get("type").getAsString());
        assertEquals("1000.00", sale.get("pay_price").getAsString());
        assertEquals("2", sale.get("pay_type").getAsString());
        JsonElement split = sale.getAsJsonArray("staffs").get(0);
        assertEquals(staff, split.getAsJsonObject().get("staff_id").getAsInt());
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so
        // 100.00 would not equal 100.
        assertEquals(0, Members.shop().commission(staff).compareTo(new java.math.BigDecimal("100")));
    }

    @Test
    public void theFormChecksNamePhoneAndLevel() throws Exception {
        Members.card(token, "普通卡", "0", "0");
        open();
        click(activity.findViewById(R.id.rbMakeAdd));
        // Each row holds a name, a phone and the toast expected. The rows show the order of the
        // checks: name first, then phone, then level. "12345" is not empty, so it gets past the
        // phone check and reaches the level check.
        String[][] steps = {{"", "", "姓名不能为空"}, {"张三", "", "手机号不能为空"}, {"张三", "12345", "会员等级不能为空"}};
        for (String[] step : steps) {
            type(R.id.etName, step[0]);
            type(R.id.etPhone, step[1]);
            click(activity.findViewById(R.id.tvSave));
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        pickLevel(0);
        click(activity.findViewById(R.id.tvSave));
        // With a level chosen, the phone format check is reached last and rejects "12345".
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // No rejected save reaches the server.
        assertEquals(0, Members.shop().members.size());
        assertNotNull(activity);
    }
}
