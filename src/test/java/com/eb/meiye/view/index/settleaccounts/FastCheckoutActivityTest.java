/*
 * Tests the quick-sale flow from the calculator fragment through FastCheckoutActivity and its pay
 * dialog, checking the sale records the stub server keeps. One test types an amount and pays in
 * cash with no member. Another opens the checkout directly, picks a member through the member
 * picker's result, and pays from the balance at the card level's discount. The last two cover the
 * calculator's refusals and the dialog's need for a tender and, for balance, a member. Each
 * checkout is passed through Checkout.kept, so that tearDown can unregister it from EventBus.
 */
package com.eb.meiye.view.index.settleaccounts;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.index.settleaccounts.Checkout.right;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.Shop;
import stub.server.StubServer;

/**
 * A quick sale typed on the calculator and settled in cash without a member, or from a
 * member's balance at the member's level discount; the calculator's and the pay dialog's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class FastCheckoutActivityTest {

    private static final String PHONE = "13800138003";
    private String token;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(PHONE, true, true);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
        // Unregisters every kept checkout from the default EventBus, so a finished test's screens
        // do not receive events posted by later tests.
        Checkout.release();
    }

    /**
     * Current view of this shop's data in the stub store; it is read again on each call, so it
     * reflects sales made since.
     */
    private static Shop shop() {
        return Shop.of(StubServer.store().account(PHONE));
    }

    /** The calculator tab as SettleAccountsActivity shows it (tab 0). */
    private static FastConsumptionFragment calculator() {
        // A bare FragmentActivity hosts the calculator fragment in place of the settle screen, and
        // commitNow attaches it at once, so its view exists on return.
        FragmentActivity settle = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FastConsumptionFragment fragment = new FastConsumptionFragment();
        settle.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void keys(FastConsumptionFragment f, int... ids) {
        for (int id : ids) {
            f.getView().findViewById(id).performClick();
            // Idles the main looper after each key, so anything the click posts has run before the
            // next key is pressed.
            shadowOf(getMainLooper()).idle();
        }
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void typedAmountIsTakenInCashWithoutAMember() throws Exception {
        FastConsumptionFragment calc = calculator();
        // The keys type 12.5+3, and the result shown is 12.5 + 3 = 15.5.
        keys(calc, R.id.tv1, R.id.tv2, R.id.tvPoint, R.id.tv5, R.id.tvAdd, R.id.tv3);
        assertEquals("15.5", text(calc.getView().findViewById(R.id.tvResult)));
        assertEquals("¥ 15.5", text(calc.getView().findViewById(R.id.tvPrice)));
        keys(calc, R.id.tvSubmit);
        // Submitting starts FastCheckoutActivity from the fragment's activity. started picks it up
        // and Checkout.kept registers it for cleanup.
        FastCheckoutActivity checkout = Checkout.kept(started(calc.getActivity(), FastCheckoutActivity.class));
        await(() -> "15.50".equals(right(checkout.findViewById(R.id.op_price))));
        assertEquals("￥15.50", text(checkout.findViewById(R.id.tvBottomPrice)));

        // Tender index 1 is chosen; the sale below is stored with pay_type "2" and the toast
        // reports a cash payment.
        Dialog dialog = Checkout.payDialog(checkout, 1);
        click(dialog.findViewById(R.id.tvConfirm));
        await(checkout::isFinishing);
        assertEquals("现金收款成功", ShadowToast.getTextOfLatestToast());
        JsonObject sale = shop().sales.get(0);
        assertEquals("quick", sale.get("type").getAsString());
        assertEquals("2", sale.get("pay_type").getAsString());
        // No member was picked, so the sale is stored with a member id of 0 and pays the full
        // 15.50.
        assertEquals(0, sale.get("shop_user_id").getAsInt());
        assertEquals("15.50", sale.get("pay_price").getAsString());
    }

    @Test
    public void memberPaysFromTheBalanceAtTheLevelDiscount() throws Exception {
        // Card value 100 becomes the member's opening balance, and 0.9 is both discounts of the
        // level.
        Checkout.addCard(token, "金卡", "100", "0.9");
        int memberId = Checkout.addMember(token, "张丽", "13700000001", shop().cards.get(0).get("id").getAsInt());
        Activity host = Screens.host();
        FastCheckoutActivity.launch(host, "50");
        FastCheckoutActivity checkout = Checkout.kept(started(host, FastCheckoutActivity.class));
        await(() -> "50.00".equals(right(checkout.findViewById(R.id.op_price))));

        click(checkout.findViewById(R.id.rlMember));
        // The member picker is started for a result that Robolectric does not run. The test builds
        // the picker from the captured intent and hands its result back to the checkout with
        // receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(checkout).getNextStartedActivityForResult();
        FastSelectMemberActivity select = Robolectric.buildActivity(FastSelectMemberActivity.class, pick.intent).setup().get();
        RecyclerView members = select.findViewById(R.id.recyclerView);
        // Waits until the single member row is laid out and its balance view is present before the
        // row is read.
        await(() -> members.getChildCount() == 1 && members.getChildAt(0).findViewById(R.id.tvBalance) != null);
        assertEquals("余额：100.00", text(members.getChildAt(0).findViewById(R.id.tvBalance)));
        click(members.getChildAt(0));
        assertTrue(select.isFinishing());
        shadowOf(checkout).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        await(() -> "金卡".equals(right(checkout.findViewById(R.id.op_level))));
        assertEquals("张丽", text(checkout.findViewById(R.id.tvName)));
        // After picking the member, the bottom price is 50 × 0.9 = 45.00.
        assertEquals("￥45.00", text(checkout.findViewById(R.id.tvBottomPrice)));

        Dialog dialog = Checkout.payDialog(checkout, 0);
        click(dialog.findViewById(R.id.tvConfirm));
        await(checkout::isFinishing);
        JsonObject member = Shop.byId(shop().members, memberId);
        // Paying from the balance with tender 0 takes 45.00 off the opening 100, which leaves
        // 55.00.
        assertEquals("55.00", member.get("balance").getAsString());
        JsonObject sale = shop().sales.get(0);
        assertEquals("1", sale.get("pay_type").getAsString());
        assertEquals(memberId, sale.get("shop_user_id").getAsInt());
        assertEquals("50.00", sale.get("total_price").getAsString());
        // The sale keeps the undiscounted 50.00 as total_price and the charged 45.00 as pay_price,
        // with pay_type "1".
        assertEquals("45.00", sale.get("pay_price").getAsString());
    }

    @Test
    public void theCalculatorRefusesAnEmptyOrNegativeAmount() throws Exception {
        FastConsumptionFragment calc = calculator();
        keys(calc, R.id.tvSubmit);
        assertEquals("请输入收款金额", ShadowToast.getTextOfLatestToast());
        // With no amount typed, submit only toasts. The keys −, 5 then type −5, which is refused
        // as negative.
        keys(calc, R.id.tvSub, R.id.tv5, R.id.tvSubmit);
        assertEquals("收款金额不能为负数", ShadowToast.getTextOfLatestToast());
        // Neither refusal started an activity, so no checkout opened.
        assertEquals(null, shadowOf(calc.getActivity()).getNextStartedActivity());
    }

    @Test
    public void thePayDialogNeedsATenderAndBalanceNeedsAMember() throws Exception {
        Activity host = Screens.host();
        FastCheckoutActivity.launch(host, "20");
        FastCheckoutActivity checkout = Checkout.kept(started(host, FastCheckoutActivity.class));
        await(() -> "20.00".equals(right(checkout.findViewById(R.id.op_price))));
        // A null tender opens the dialog without picking a pay type, so confirm only asks for one.
        Dialog dialog = Checkout.payDialog(checkout, null);
        click(dialog.findViewById(R.id.tvConfirm));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(((RecyclerView) dialog.findViewById(R.id.recyclerView)).getChildAt(0));
        // The dialog's confirm takes one click a second (by the device clock).
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(dialog.findViewById(R.id.tvConfirm));
        // String.valueOf guards against a null toast text while waiting for the member warning.
        await(() -> "余额支付请先选择会员".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!checkout.isFinishing());
        // After both refusals the checkout is still open and the store has recorded no sale.
        assertTrue(shop().sales.isEmpty());
    }
}
