/*
 * Tests the VIP screen, the payment choice and the member gate on the goods list. member opens the
 * screen and waits for its three plan rows. gateOpens clicks the gated add button and reports
 * whether it led to the add screen; if it did not, it follows the VIP prompt and checks that it
 * leads to this screen. One test buys plans that stay unpaid and sees the gate refuse, then sets
 * VIP in the store itself and sees the gate open. The other logs in with the second loginShop
 * argument false and sees buying refused. Screens opened along the way are kept in open, so
 * tearDown can unregister them from the default EventBus.
 */
package com.eb.meiye.view.personal.member;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.index.goods.GoodsManageActivity;
import com.eb.meiye.view.index.goods.PublicGoodActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.MeRoutes;
import stub.server.StubServer;
import stub.server.Store;

/**
 * The shop's VIP on MemberActivity: plans and end date; a plan bought through WeChat and
 * through Alipay stays unpaid, so the gates still refuse; once the test sets VIP the state shows
 * and the gates open; a shop without a finished profile cannot buy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MemberActivityTest {

    /**
     * Both tests use this account, so each one starts from its own login.
     */
    private static final String PHONE = "13800138106";
    /**
     * Every activity opened by member and gateOpens, kept so tearDown can take it off the shared
     * default EventBus.
     */
    private final List<Activity> open = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
        // Unregisters only activities that are still registered. Otherwise the default bus keeps
        // them and delivers later tests' events to them.
        for (Activity a : open) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private MemberActivity member() throws Exception {
        Activity host = Screens.host();
        MemberActivity.launch(host);
        MemberActivity member = started(host, MemberActivity.class);
        open.add(member);
        RecyclerView plans = member.findViewById(R.id.recyclerView);
        // Waits for three laid-out child rows. The tall screen in @Config lets all plans be laid
        // out at once, so getChildAt works for each index.
        await(() -> plans.getChildCount() == 3);
        return member;
    }

    /** The gated "+" of the goods list: true when it opens the add screen, false when it asks for VIP. */
    private boolean gateOpens() throws Exception {
        Activity host = Screens.host();
        GoodsManageActivity.launch(host);
        GoodsManageActivity manage = started(host, GoodsManageActivity.class);
        open.add(manage);
        click(manage.findViewById(R.id.tvContentRight));
        // A started intent means the click did not show the VIP prompt. The gate counts as open
        // only if that intent targets the add screen.
        android.content.Intent next = shadowOf(manage).getNextStartedActivity();
        if (next != null) {
            return next.getComponent().getClassName().equals(PublicGoodActivity.class.getName());
        }
        // No activity started, so the prompt must be showing. Its positive button must lead to
        // this screen.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("该功能仅对会员开放，是否前往开通会员？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(MemberActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        return false;
    }

    private static List<JsonObject> orders() {
        return StubServer.store().part(MeRoutes.MeState.class).vipOrders;
    }

    @Test
    public void plansBoughtStayUnpaidUntilTheTestSetsVip() throws Exception {
        Screens.loginShop(PHONE, true, false);
        MemberActivity member = member();
        RecyclerView plans = member.findViewById(R.id.recyclerView);
        assertEquals("测试门店", text(member.getWindow().getDecorView(), R.id.tvName));
        assertEquals("尚未开通会员", text(member.getWindow().getDecorView(), R.id.tvTime));
        // The plan name and its price are joined with three spaces.
        assertEquals("月度会员   99.00元", text(plans.getChildAt(0), R.id.tvName));
        assertEquals(View.GONE, plans.getChildAt(0).findViewById(R.id.tvStatus).getVisibility());
        assertEquals("推荐", text(plans.getChildAt(2), R.id.tvStatus));
        assertEquals("365天", text(plans.getChildAt(2), R.id.tvDetail));

        click(plans.getChildAt(0));
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Item 0 is the WeChat choice. Without the app installed, a toast asks for it to be
        // installed.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        await(() -> "请下载安装微信".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        click(plans.getChildAt(2));
        // Waits for two stored orders together with the next payment choice dialog.
        await(() -> orders().size() == 2 && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // Item 1 is the Alipay choice, which here ends with the cancelled-payment toast.
        await(() -> "支付取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("99.00", orders().get(0).get("pay_price").getAsString());
        assertEquals(6, orders().get(0).get("pay_type").getAsInt());
        assertEquals("898.00", orders().get(1).get("pay_price").getAsString());
        assertEquals(2, orders().get(1).get("pay_type").getAsInt());
        // The second order stays at status 0, and the account and the local member flag stay
        // non-VIP, so the gate still refuses.
        assertEquals(0, orders().get(1).get("status").getAsInt());
        assertFalse(StubServer.store().account(PHONE).vip);
        assertFalse(UserUtil.getInstanse().getIsMember());
        assertFalse(gateOpens());

        // The payment is taken as made: the test alone sets the VIP and its end date.
        Store.Account account = StubServer.store().account(PHONE);
        // The test writes VIP and an end date straight into the store. A fresh member call then
        // reloads them.
        account.vip = true;
        account.shop.addProperty("end_vip_date", "2027-12-17");
        MemberActivity again = member();
        // The end date is shown with the suffix 到期 appended.
        await(() -> "2027-12-17到期".equals(text(again.getWindow().getDecorView(), R.id.tvTime)));
        assertTrue(UserUtil.getInstanse().getIsMember());
        assertTrue(gateOpens());
    }

    @Test
    public void anUnfinishedProfileCannotBuy() throws Exception {
        // Logged in with the second argument false, the plan click shows the profile prompt
        // instead of a payment choice, and no order is stored.
        Screens.loginShop(PHONE, false, false);
        MemberActivity member = member();
        click(((RecyclerView) member.findViewById(R.id.recyclerView)).getChildAt(1));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertEquals("请先完善店铺资料", content.getText().toString());
        assertTrue(orders().isEmpty());
    }
}
