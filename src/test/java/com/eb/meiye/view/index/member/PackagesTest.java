/*
 * Robolectric tests for a member's service packages: the package list and search, a package's
 * detail and purchase records, using sessions with staff commission, setting the sales staff of a
 * purchase, and the stops when no rule is set or no sessions remain. setUp gives 张三 two purchases,
 * and `facial` keeps the id of the 面部护理 one that most tests open. openPackage and openUse carry a
 * test from the detail screen to the use screen. pickFirstStaff chooses one staff member with the
 * full share, and confirmButton and loaded support the waits.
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
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.index.member.consump.activity.ConsumpOrderActivity;
import com.eb.meiye.view.index.member.consump.activity.PackageConsumpActivity;
import com.eb.meiye.view.index.trade.DeductSettingActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.server.MemberRoutes;
import stub.server.StubServer;

/** A member's packages and their records; using sessions with commission; the sales staff of a purchase. */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {

    private String token;
    private int zhang;
    /**
     * The purchase id returned by buyPackage for 面部护理: 2 × 5 = 10 sessions for 2 × 300 = 600.
     */
    private int facial;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(Members.PHONE, true, true);
        int free = Members.card(token, "普通卡", "0", "0");
        zhang = Members.member(token, "张三", "13911110001", free);
        // the customer bought 2 × 面部护理 (5 uses, 300 each) in cash, and 1 × 肩颈理疗
        facial = MemberRoutes.buyPackage(Members.account(), zhang, "面部护理", "static/p1.png", 5, "300", 2, 2);
        MemberRoutes.buyPackage(Members.account(), zhang, "肩颈理疗", "static/p2.png", 10, "800", 1, 4);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private ConsumpDetailActivity openPackage(Activity host) throws Exception {
        ConsumpDetailActivity.launch(host, facial);
        ConsumpDetailActivity detail = started(host, ConsumpDetailActivity.class);
        // The detail counts as loaded once tv_num shows its remaining-sessions text.
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_num).startsWith("剩余次数"));
        return detail;
    }

    /** Opens the package use screen from the package's detail, one session (60) counted. */
    private static PackageConsumpActivity openUse(ConsumpDetailActivity detail) throws Exception {
        click(detail.findViewById(R.id.tv_consume));
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        PackageConsumpActivity use = started(detail, PackageConsumpActivity.class);
        // One session is worth the price paid per session: 600 / 10 = 60.0.
        await(() -> "消费金额：60.0".equals(text(use.getWindow().getDecorView(), R.id.tv_shouId_money)));
        return use;
    }

    private static void pickFirstStaff(PackageConsumpActivity screen) throws Exception {
        RecyclerView staff = screen.findViewById(R.id.rvEmployee);
        await(() -> staff.getAdapter().getItemCount() > 0 && rows(staff) > 0);
        RecyclerView shares = screen.findViewById(R.id.rvCommission);
        // a count change reloads the staff and drops the choice: choose again until it holds
        for (int i = 0; i < 5 && rows(shares) != 1; i++) {
            click(staff.getChildAt(0));
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(50);
            }
        }
        // One commission row, holding the whole share of "100", is the state every caller relies
        // on.
        assertEquals(1, rows(shares));
        assertEquals("100", ((EditText) shares.getChildAt(0).findViewById(R.id.et_share_pct)).getText().toString());
    }

    /** The confirm button of the two-button dialog on screen, if one shows. */
    private static View confirmButton() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so isShowing skips them.
            if (d.isShowing() && d.findViewById(R.id.tv_dialog_confirm) != null) {
                return d.findViewById(R.id.tv_dialog_confirm);
            }
        }
        return null;
    }

    /** The purchase records have replaced the loading row. */
    private static boolean loaded(RecyclerView records) {
        // The row must also have a tv_num view; this tells a real purchase record apart from the
        // loading row, which also gives a count of 1.
        return records.getAdapter().getItemCount() == 1 && rows(records) == 1
                && records.getChildAt(0).findViewById(R.id.tv_num) != null;
    }

    @Test
    public void listsPackagesTheirRecordsAndOneOrder() throws Exception {
        Activity host = Screens.host();
        MealConsumpActivity.launch(host, zhang);
        MealConsumpActivity meals = started(host, MealConsumpActivity.class);
        RecyclerView list = meals.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2 && rows(list) == 2);
        // 肩颈理疗 comes first because it was bought after 面部护理.
        assertEquals("肩颈理疗", rowText(list, 0, R.id.tv_name));
        // The count bought is 2 purchases × 5 sessions = 10.
        assertEquals("购买次数:10次", rowText(list, 1, R.id.tv_pay_num));
        EditText et = meals.findViewById(R.id.et);
        et.setText("面部");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> list.getAdapter().getItemCount() == 1 && rows(list) == 1);
        assertEquals("10", rowText(list, 0, R.id.tv_num));
        click(list.getChildAt(0));
        ConsumpDetailActivity detail = started(meals, ConsumpDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        await(() -> "剩余次数:10次".equals(text(root, R.id.tv_num)));
        assertEquals("面部护理", text(root, R.id.tv_name));

        RecyclerView bought = detail.findViewById(R.id.recyclerView);
        await(() -> loaded(bought));
        assertEquals("+10", rowText(bought, 0, R.id.tv_num));
        assertEquals("设置销售人员", rowText(bought, 0, R.id.tv));
        click(bought.getChildAt(0));
        Intent order = shadowOf(detail).getNextStartedActivity();
        // Tapping a purchase record opens the order with type 1, while usage records are opened
        // below with type 2.
        assertEquals(1, order.getIntExtra("type", 0));
        ConsumpOrderActivity orderScreen = org.robolectric.Robolectric.buildActivity(ConsumpOrderActivity.class, order).setup().get();
        RecyclerView facts = orderScreen.findViewById(R.id.recyclerView);
        await(() -> rows(facts) == 3);
        // The order shows the 5 sessions of each package, the cash payment in row 1 and the
        // quantity of 2 in row 2.
        assertEquals("使用次数:5次", text(orderScreen.getWindow().getDecorView(), R.id.tv_num));
        assertEquals("现金", rowText(facts, 1, R.id.tv1));
        assertEquals("2件", rowText(facts, 2, R.id.tv1));
    }

    @Test
    public void usesSessionsAndPaysTheCommission() throws Exception {
        int wang = Members.staff(token, "王芳", "13900000001");
        // Rule type 1 at rate 10 is the session commission rule; without a rule, using a session
        // leads to the settings instead.
        StubServer.call("app/v2/service/package/ruleSet", "token", token, "type", 1, "rate", "10");
        Activity host = Screens.host();
        ConsumpDetailActivity detail = openPackage(host);
        PackageConsumpActivity use = openUse(detail);
        View root = use.getWindow().getDecorView();
        click(use.findViewById(R.id.iv_Add));
        await(() -> "2".equals(text(root, R.id.tv_count)) && "消费金额：120.0".equals(text(root, R.id.tv_shouId_money)));
        // 2 sessions × 60 = 120 paid, and 10% of 120 = 12 goes to the staff member.
        assertEquals("客户支付金额10%，给员工提成计：12元", text(root, R.id.tvIntroduce));
        pickFirstStaff(use);
        click(use.findViewById(R.id.btn_keep));
        await(use::isFinishing);
        // Using 2 of the 10 sessions leaves 8, and the detail refreshes after the use screen
        // finishes.
        await(() -> "剩余次数:8次".equals(text(detail.getWindow().getDecorView(), R.id.tv_num)));

        assertEquals(0, Members.shop().commission(wang).compareTo(new BigDecimal("12")));
        // type 2 asks for the usage logs; the newest log records the 2 sessions just used.
        JsonObject used = StubServer.call("app/v2/service/package/userPackageInfo", "token", token, "id", facial, "type", 2, "page", 1);
        JsonObject log = used.getAsJsonObject("data").getAsJsonObject("logs").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(2, log.get("num").getAsInt());
        ConsumpOrderActivity.launch(host, log.get("id").getAsInt(), 2);
        ConsumpOrderActivity record = started(host, ConsumpOrderActivity.class);
        RecyclerView facts = record.findViewById(R.id.recyclerView);
        await(() -> rows(facts) == 4);
        assertEquals("¥300.00", text(record.getWindow().getDecorView(), R.id.tvPrice));
        assertEquals("张三", rowText(facts, 2, R.id.tv1));
        assertEquals("王芳", rowText(facts, 3, R.id.tv1));
    }

    @Test
    public void aLoneDecimalPointInTheShareCountsAsZero() throws Exception {
        Members.staff(token, "王芳", "13900000001");
        StubServer.call("app/v2/service/package/ruleSet", "token", token, "type", 1, "rate", "10");
        Activity host = Screens.host();
        ConsumpDetailActivity detail = openPackage(host);
        PackageConsumpActivity use = openUse(detail);
        pickFirstStaff(use);
        RecyclerView shares = use.findViewById(R.id.rvCommission);
        ((EditText) shares.getChildAt(0).findViewById(R.id.et_share_pct)).setText(".");
        // A share of "." is read as zero, so the push money shows "0" instead of the input failing
        // to parse.
        assertEquals("0", rowText(shares, 0, R.id.et_push_money));
    }

    @Test
    public void aSessionIsWorthWhatWasPaidForIt() throws Exception {
        // 600 paid for 10 uses; 3 used leave 7 uses worth 420
        StubServer.call("app/v2/service/package/ruleSet", "token", token, "type", 1, "rate", "20");
        StubServer.call("app/v2/service/package/userPackageConsumption", "token", token, "id", facial, "num", 3);
        ConsumpDetailActivity detail = openPackage(Screens.host());
        View root = openUse(detail).getWindow().getDecorView();
        // One session is 420 / 7 = 60, and 20% of 60 = 12.
        assertEquals("客户支付金额20%，给员工提成计：12元", text(root, R.id.tvIntroduce));
    }

    @Test
    public void setsTheSalesStaffOfAPurchase() throws Exception {
        int wang = Members.staff(token, "王芳", "13900000001");
        // saleRuleSet sets the sales commission, separate from the session rule: type 1 at 5
        // percent.
        StubServer.call("app/v2/service/package/saleRuleSet", "token", token, "type", 1, "rate", "5");
        Activity host = Screens.host();
        ConsumpDetailActivity detail = openPackage(host);
        RecyclerView bought = detail.findViewById(R.id.recyclerView);
        await(() -> loaded(bought));
        click(bought.getChildAt(0).findViewById(R.id.ll));
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        PackageConsumpActivity sale = started(detail, PackageConsumpActivity.class);
        View root = sale.getWindow().getDecorView();
        await(() -> "2件".equals(text(root, R.id.tv_count)));
        // The sales screen counts the whole purchase, 2 packages = 600.0, rather than one session.
        assertEquals("消费金额：600.0", text(root, R.id.tv_shouId_money));
        click(sale.findViewById(R.id.btn_keep));
        // Saving is refused until a staff member is chosen.
        assertEquals("请选择员工", ShadowToast.getTextOfLatestToast());
        pickFirstStaff(sale);
        click(sale.findViewById(R.id.btn_keep));
        await(sale::isFinishing);
        // The purchase record's label changes once its sales staff is set.
        await(() -> loaded(bought) && "已设置".equals(rowText(bought, 0, R.id.tv)));
        // 5% of 600 = 30 is credited to the staff member.
        assertEquals(0, Members.shop().commission(wang).compareTo(new BigDecimal("30")));
    }

    @Test
    public void noRuleLeadsToTheSettingsAndNoSessionsLeftStops() throws Exception {
        Activity host = Screens.host();
        ConsumpDetailActivity detail = openPackage(host);
        click(detail.findViewById(R.id.tv_consume));
        // With no rule set, using a session shows a two-button dialog; its confirm button leads to
        // DeductSettingActivity.
        await(() -> confirmButton() != null);
        confirmButton().performClick();
        assertEquals(DeductSettingActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        StubServer.call("app/v2/service/package/ruleSet", "token", token, "type", 1, "rate", "10");
        // All 10 sessions are used through the server, so none remain.
        JsonObject answer = StubServer.call("app/v2/service/package/userPackageConsumption", "token", token, "id", facial, "num", 10);
        assertEquals(200, answer.get("code").getAsInt());
        // The refresh event is handed to the detail directly so that it reloads the remaining
        // count.
        detail.handlerEventMessage(new com.eb.baselibrary.bean.MessageEvent("fresh consump list"));
        await(() -> "剩余次数:0次".equals(text(detail.getWindow().getDecorView(), R.id.tv_num)));
        click(detail.findViewById(R.id.tv_consume));
        // The detail stops a use when no sessions remain, and the server itself also refuses one
        // more session.
        assertEquals("剩余消费次数不足", ShadowToast.getTextOfLatestToast());
        JsonObject more = StubServer.call("app/v2/service/package/userPackageConsumption", "token", token, "id", facial, "num", 1);
        assertEquals("剩余消费次数不足", more.get("message").getAsString());
    }
}
