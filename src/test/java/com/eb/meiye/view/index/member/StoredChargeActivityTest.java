/*
 * Drives the stored-value recharge screen against the stub server and then checks what the server
 * stored. The first test sets up a two-tier recharge gift and a 10% recharge commission. It then
 * types an amount and waits for the quoted gift, total and receivable. Next it splits the
 * commission between two staff on the split screen, collects through the confirmation dialog, and
 * reads back the member's balance and points, the sale record and each staff member's commission.
 * The second test changes the amount after a quote and expects the collect step to refuse.
 */
package com.eb.meiye.view.index.member;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.index.member.Members.rows;
import static com.eb.meiye.view.index.member.Members.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;

import stub.server.StubServer;

/** A stored-value recharge with the gift and receivable quote, the staff commission split, the pay type. */
@RunWith(RobolectricTestRunner.class)
public class StoredChargeActivityTest {

    /**
     * Session token from the shop login in setUp; every stub-server call and member fixture in the
     * tests takes it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // The stub server is started before the login, because the login helper needs a running
        // server to answer it.
        StubServer.start();
        token = Screens.loginShop(Members.PHONE, true, true);
    }

    @After
    public void tearDown() {
        // Runs any work still queued on the main looper, so tasks posted by a test's screens do
        // not carry over into the next test.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void rechargesWithGiftAndSplitsTheCommission() throws Exception {
        // A card level whose two price values are both "0", so the member below starts with a
        // balance of 0.00, as asserted on the screen.
        int free = Members.card(token, "普通卡", "0", "0");
        int zhang = Members.member(token, "张三", "13911110001", free);
        int wang = Members.staff(token, "王芳", "13900000001");
        int li = Members.staff(token, "李娜", "13900000002");
        // the shop's recharge gift (MarketRegistInfoActivity) and recharge commission (DeductSettingActivity)
        JsonObject gift = StubServer.call("app/v1/shop/marketingActivity/add", "token", token, "id", -1, "delete_ids", "",
                "name", "充值有礼", "desc", "充值满额赠送", "start_date", LocalDate.now().minusDays(1).toString(),
                "end_date", LocalDate.now().plusDays(30).toString(), "status", 1, "type", 1, "marketing_content",
                "[{\"suit_balance\":\"500\",\"send_balance\":\"30\",\"send_integral\":\"5\",\"is_send_balance\":1,\"is_send_integral\":1},"
                        + "{\"suit_balance\":\"1000\",\"send_balance\":\"100\",\"send_integral\":\"20\",\"is_send_balance\":1,\"is_send_integral\":1}]");
        // The whole JSON answer is the failure message, so a rejected gift setup shows the
        // server's reply rather than only a wrong code.
        assertEquals(gift.toString(), 200, gift.get("code").getAsInt());
        // Recharge commission with way 1 and value 10; the split screen later reads this as 10% of
        // the paid amount, so 1000 gives 100.00.
        StubServer.call("app/v1/shop/push/Money/save", "token", token, "type", 1, "push_money_way", 1, "push_money", "10");

        Activity host = Screens.host();
        // Opens the screen with the member's name, the balance text "0.00" and the member id; the
        // balance text is what tvPrice shows below.
        StoredChargeActivity.launch(host, "张三", "0.00", zhang, "");
        StoredChargeActivity charge = started(host, StoredChargeActivity.class);
        View root = charge.getWindow().getDecorView();
        assertEquals("余额：0.00", text(root, R.id.tvPrice));
        ((EditText) charge.findViewById(R.id.etChargePrice)).setText("1000");
        // Advances the main looper's clock by 800 ms, so that work the screen posts with a delay
        // after the amount changes gets to run before the wait.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        // 1000 meets the higher gift tier (suit_balance 1000), which gives 100 balance; the 500
        // tier would give only 30.
        await(() -> "100.00".equals(text(root, R.id.etGivePrice)));
        // The total is the charged 1000 plus the 100 gift. The receivable stays 1000, because only
        // the charged amount is paid.
        assertEquals("1100.00", text(root, R.id.etTotalPrice));
        assertEquals("￥1000.00", text(root, R.id.tvReceivable));

        click(charge.findViewById(R.id.tvStaff));
        SelectYejiMemberActivity split = started(charge, SelectYejiMemberActivity.class);
        View splitRoot = split.getWindow().getDecorView();
        RecyclerView staff = split.findViewById(R.id.rvEmployee);
        // Waits until both staff rows exist in the adapter and are laid out as children, and the
        // header shows the amount carried over from the charge screen.
        await(() -> staff.getAdapter().getItemCount() == 2 && rows(staff) == 2
                && "充值金额: 1000.00".equals(text(splitRoot, R.id.tv_shouId_money)));
        assertEquals("客户支付金额10%，给员工提成计：100.00元", text(splitRoot, R.id.tvIntroduce));
        // Picking both staff creates two share rows, and the first row's share defaults to 50, so
        // the 100.00 commission splits in two.
        click(staff.getChildAt(0));
        click(staff.getChildAt(1));
        RecyclerView shares = split.findViewById(R.id.rvCommission);
        await(() -> rows(shares) == 2);
        assertEquals("50", ((EditText) shares.getChildAt(0).findViewById(R.id.et_share_pct)).getText().toString());
        click(split.findViewById(R.id.btn_keep));
        // Saving closes the split screen. Its result comes back to the charge screen as the staff
        // summary 50 yuan each, which is half of 100.
        await(split::isFinishing);
        await(() -> "王芳50元,李娜50元".equals(text(root, R.id.tvStaff)));

        ((EditText) charge.findViewById(R.id.etMark)).setText("活动充值");
        click(charge.findViewById(R.id.tvMakeCollections));
        // Collecting first shows an AlertDialog; the sale is only submitted once its positive
        // button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(charge::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());

        JsonObject m = Members.byId(Members.shop().members, zhang);
        assertEquals("1100.00", m.get("balance").getAsString());
        // The 1000 tier's send_integral of 20 becomes the member's points, and the balance 1100.00
        // is the 1000 paid plus the 100 gift.
        assertEquals("20", m.get("point").getAsString());
        JsonObject sale = Members.shop().sales.get(0);
        assertEquals("recharge", sale.get("type").getAsString());
        assertEquals("1000.00", sale.get("pay_price").getAsString());
        assertEquals("2", sale.get("pay_type").getAsString());
        // compareTo is used instead of equals, because BigDecimal.equals would also compare scale,
        // so "50.00" would not equal "50".
        assertEquals(0, Members.shop().commission(wang).compareTo(new BigDecimal("50")));
        assertEquals(0, Members.shop().commission(li).compareTo(new BigDecimal("50")));
    }

    @Test
    public void aChangedAmountIsNotCollectedOnTheOldQuote() throws Exception {
        int free = Members.card(token, "普通卡", "0", "0");
        int zhang = Members.member(token, "张三", "13911110001", free);
        Activity host = Screens.host();
        StoredChargeActivity.launch(host, "张三", "0.00", zhang, "");
        StoredChargeActivity charge = started(host, StoredChargeActivity.class);
        View root = charge.getWindow().getDecorView();
        EditText price = charge.findViewById(R.id.etChargePrice);
        price.setText("1000");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        // The receivable confirms that the quote for 1000 has arrived before the amount is
        // changed.
        await(() -> "￥1000.00".equals(text(root, R.id.tvReceivable)));
        // The amount changes to 500 and collect is pressed at once, without idling, so no new
        // quote exists for 500.
        price.setText("500");
        click(charge.findViewById(R.id.tvMakeCollections));
        // No confirmation dialog may appear. getLatestDialog gives null when none was shown, and
        // instanceof is false on null.
        assertFalse(ShadowAlertDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
    }
}
