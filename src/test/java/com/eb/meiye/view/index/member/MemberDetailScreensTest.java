/*
 * Robolectric tests for the member screens that come after creation: the search on the recharge
 * entry, the member detail and its edit, the balance and points adjustment screens, and the three
 * log lists. setUp starts the stub server, logs in, and makes the free card level in `free`, which
 * every test uses for its members. Data is seeded through StubServer calls, with
 * MemberRoutes.buyPackage writing package purchases straight into the account. Screens are opened
 * with launch and started, and results are checked both on screen and in Members.shop().
 */
package com.eb.meiye.view.index.member;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.index.member.Members.rowText;
import static com.eb.meiye.view.index.member.Members.rows;
import static com.eb.meiye.view.index.member.Members.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.MemberRoutes;
import stub.server.StubServer;

/** The recharge member search, the member detail and its edit, balance and points adjustments, the logs. */
@RunWith(RobolectricTestRunner.class)
public class MemberDetailScreensTest {

    private String token;
    /**
     * The free card level's id, made in setUp and used as the level of every member these tests
     * create.
     */
    private int free;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(Members.PHONE, true, true);
        free = Members.card(token, "普通卡", "0", "0");
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /** Types as a keyboard does, one character at a time (the adjust screens' watcher clears pasted text). */
    private static void typeKeys(EditText et, String text) {
        // Each append fires the field's TextWatchers once, so "-30.5" reaches them as "-", "-3",
        // "-30", "-30." and "-30.5".
        for (char c : text.toCharArray()) {
            et.append(String.valueOf(c));
        }
    }

    @Test
    public void rechargeEntrySearchesMembersAndOpensTheDetail() throws Exception {
        Members.member(token, "张三", "13911110001", free);
        int li = Members.member(token, "李四", "13911110002", free);
        Activity host = Screens.host();
        MemberChargeActivity.launch(host);
        MemberChargeActivity activity = started(host, MemberChargeActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits until both seeded members are listed and laid out before searching.
        await(() -> list.getAdapter().getItemCount() == 2 && rows(list) == 2);
        EditText et = activity.findViewById(R.id.et);
        // "1391111000" alone matches both phones; only the appended final "2" makes the query
        // match 李四's 13911110002 alone.
        et.setText("1391111000");
        et.append("2");
        // An Enter key press on the field runs the search.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> list.getAdapter().getItemCount() == 1 && rows(list) == 1);
        assertEquals("李四", rowText(list, 0, R.id.tvName));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the member's id as the int extra "id".
        assertEquals(li, next.getIntExtra("id", 0));
    }

    @Test
    public void detailShowsTheTotalsAndTheEditSavesTheMember() throws Exception {
        int staff = Members.staff(token, "王芳", "13900000001");
        int zhang = Members.member(token, "张三", "13911110001", free);
        // 小王 is added with pid set to zhang, which makes him zhang's invitee and gives the invite
        // count of 1 checked below.
        StubServer.call("app/v1/user/shop/add", "token", token, "realname", "小王", "phone", "13911110005",
                "level", free, "sex", 0, "pid", zhang);
        // Two packages at 300 each account for the consumption total 2 × 300 = 600.00 and the
        // consume count of 1.
        MemberRoutes.buyPackage(Members.account(), zhang, "面部护理", "static/p1.png", 5, "300", 2, 2);
        // A recharge is made in two steps: the first call returns a reserve_id, and paying that
        // reserve for zhang adds the 500 to his balance and charge total.
        String reserve = StubServer.call("app/v1/finance/recharge", "token", token, "recharge_money", "500")
                .getAsJsonObject("data").get("reserve_id").getAsString();
        StubServer.call("app/v1/finance/recharge/pay", "token", token, "reserve_id", reserve, "shop_user_id", zhang, "pay_type", 0);

        Activity host = Screens.host();
        UserDetailActivity.launch(host, zhang);
        UserDetailActivity detail = started(host, UserDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        await(() -> "张三".equals(text(root, R.id.tvName)));
        // The detail masks the middle four digits of the phone number.
        assertEquals("139****0001", text(root, R.id.tvPhone));
        assertEquals("普通卡", text(root, R.id.tvMemberLevel));
        assertEquals("500.00", text(root, R.id.tvBalance));
        assertEquals("1", text(root, R.id.tvConsumeNum));
        assertEquals("600.00", text(root, R.id.tvHistroyConsume));
        assertEquals("500.00", text(root, R.id.tvHistroyCharge));
        assertEquals("1", text(root, R.id.tvInviteNum));

        detail.onRightClick();
        // onRightClick opens the edit screen from the detail, so started() is given detail as the
        // parent.
        EditMemberActivity edit = started(detail, EditMemberActivity.class);
        EditText name = edit.findViewById(R.id.et_name);
        // The edit form loads the member asynchronously; typing before the name arrives would be
        // overwritten.
        await(() -> "张三".equals(name.getText().toString()));
        name.setText("张三丰");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13911119999");
        click(edit.findViewById(R.id.op_sales_counselor));
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        SelectEmployeeActivity picker = Robolectric.buildActivity(SelectEmployeeActivity.class, asked.intent).setup().get();
        RecyclerView staffList = picker.findViewById(R.id.recyclerView);
        await(() -> staffList.getAdapter().getItemCount() == 1 && rows(staffList) == 1);
        staffList.getChildAt(0).performClick();
        shadowOf(edit).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("王芳", ((com.eb.meiye.widget.OptingView) edit.findViewById(R.id.op_sales_counselor)).getRightText());
        click(edit.findViewById(R.id.tvSave));
        await(edit::isFinishing);
        // After the edit finishes, the detail screen reloads and shows the new name without being
        // reopened.
        await(() -> "张三丰".equals(text(root, R.id.tvName)));

        JsonObject m = Members.byId(Members.shop().members, zhang);
        assertEquals("13911119999", m.get("phone").getAsString());
        // The chosen sales counselor is saved as pid, and the level stays the free card.
        assertEquals(staff, m.get("pid").getAsInt());
        assertEquals(free, m.get("user_card_id").getAsInt());
    }

    @Test
    public void adjustsBalanceAndPointsAndListsTheLogsAndInvitees() throws Exception {
        int zhang = Members.member(token, "张三", "13911110001", free);
        StubServer.call("app/v1/user/shop/add", "token", token, "realname", "小王", "phone", "13911110005",
                "level", free, "sex", 0, "pid", zhang);
        String reserve = StubServer.call("app/v1/finance/recharge", "token", token, "recharge_money", "100")
                .getAsJsonObject("data").get("reserve_id").getAsString();
        StubServer.call("app/v1/finance/recharge/pay", "token", token, "reserve_id", reserve, "shop_user_id", zhang, "pay_type", 0);

        Activity host = Screens.host();
        // The screen is given the current balance "100.00" as text and computes the preview from
        // it.
        UpdateMemberBalanceActivity.launch(host, "张三", "100.00", zhang, "");
        UpdateMemberBalanceActivity balance = started(host, UpdateMemberBalanceActivity.class);
        typeKeys(balance.findViewById(R.id.etUpdate), "-30.5");
        // The preview is computed as the digits are typed: 100.00 + (−30.5) = 69.50, shown before
        // saving.
        assertEquals("69.50", text(balance.getWindow().getDecorView(), R.id.etAfter));
        ((EditText) balance.findViewById(R.id.etMark)).setText("退还差价");
        click(balance.findViewById(R.id.tvSave));
        await(balance::isFinishing);
        assertEquals("69.50", Members.byId(Members.shop().members, zhang).get("balance").getAsString());

        // Points start from "0", so +50 leaves the member with 50 points.
        UpdateMemberChargeActivity.launch(host, "张三", "0", zhang, "");
        UpdateMemberChargeActivity points = started(host, UpdateMemberChargeActivity.class);
        typeKeys(points.findViewById(R.id.etUpdate), "+50");
        click(points.findViewById(R.id.tvSave));
        await(points::isFinishing);
        assertEquals("50", Members.byId(Members.shop().members, zhang).get("point").getAsString());

        // The third argument selects the list: 0 gives the balance log, 1 the points log and 2 the
        // invitees, as the checks below show.
        MemberDetailActivity.launch(host, zhang, 0);
        MemberDetailActivity log = started(host, MemberDetailActivity.class);
        RecyclerView rowsView = log.findViewById(R.id.recyclerView);
        // Two balance rows, newest first: the manual −30.50 adjustment, then the +100.00 recharge.
        await(() -> rowsView.getAdapter().getItemCount() == 2 && rows(rowsView) == 2);
        assertEquals("余额:  69.50", text(log.getWindow().getDecorView(), R.id.tvRight));
        assertEquals("手动调整", rowText(rowsView, 0, R.id.tvStatus));
        assertEquals("说明: 退还差价", rowText(rowsView, 0, R.id.tvIntroduce));
        assertEquals("-30.50", rowText(rowsView, 0, R.id.tv_Right));
        assertEquals("+100.00", rowText(rowsView, 1, R.id.tv_Right));

        MemberDetailActivity.launch(host, zhang, 1);
        MemberDetailActivity pointLog = started(host, MemberDetailActivity.class);
        RecyclerView pointRows = pointLog.findViewById(R.id.recyclerView);
        // Also waits until row 0 has a tv_Right view, so that a row without that view does not
        // pass the count check.
        await(() -> pointRows.getAdapter().getItemCount() == 1 && rows(pointRows) == 1
                && pointRows.getChildAt(0).findViewById(R.id.tv_Right) != null);
        assertEquals("+50", rowText(pointRows, 0, R.id.tv_Right));

        MemberDetailActivity.launch(host, zhang, 2);
        MemberDetailActivity invitees = started(host, MemberDetailActivity.class);
        RecyclerView inviteRows = invitees.findViewById(R.id.recyclerView);
        await(() -> inviteRows.getAdapter().getItemCount() == 1 && rows(inviteRows) == 1
                && inviteRows.getChildAt(0).findViewById(R.id.tvStatus) != null);
        assertEquals("邀请数:  1", text(invitees.getWindow().getDecorView(), R.id.tvRight));
        assertEquals("小王", rowText(inviteRows, 0, R.id.tvStatus));
    }

    @Test
    public void aBalanceCannotGoBelowZero() throws Exception {
        int zhang = Members.member(token, "张三", "13911110001", free);
        Activity host = Screens.host();
        UpdateMemberBalanceActivity.launch(host, "张三", "0.00", zhang, "");
        UpdateMemberBalanceActivity balance = started(host, UpdateMemberBalanceActivity.class);
        typeKeys(balance.findViewById(R.id.etUpdate), "-20");
        click(balance.findViewById(R.id.tvSave));
        // String.valueOf handles the null toast text that comes before any toast has shown.
        await(() -> "余额不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The rejected adjustment leaves the stored balance unchanged.
        assertEquals("0.00", Members.byId(Members.shop().members, zhang).get("balance").getAsString());
    }
}
