/*
 * Robolectric tests of the goods checkout against a stub server. setUp adds a care item that takes
 * points through a raw goods/add call, adds a massage item through GoodsFixtures, sets a point
 * rate and an earning rule, and adds one staff member. Each test builds its basket with
 * GoodsSale.line in the application's goods list, and open then launches the checkout as the goods
 * tab would (is_entry false, entry_id 0) and waits for the rows. Payment goes through
 * GoodsSale.payDialog, and the results are read back from the stub shop's sales, members and
 * goods.
 */
package com.eb.meiye.view.index.settleaccounts;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.index.settleaccounts.Checkout.right;
import static com.eb.meiye.view.index.settleaccounts.GoodsSale.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.MeiYeApplication;
import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.index.MainActivity;
import com.eb.meiye.view.index.goods.GoodsFixtures;
import com.eb.meiye.view.index.settleaccounts.bean.GoodsBuyBean;
import com.eb.meiye.view.personal.order.OrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.Shop;
import stub.server.StubServer;

/**
 * A goods sale settled with a member from the balance, points offsetting part of it and a
 * staff split on a line, then the success page and its buttons; without a member in cash; the
 * checks (the last line cannot be deleted, a tender is needed, an empty basket is refused).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GoodsSettleAccountsActivityTest {

    private static final String PHONE = "13800138103";
    private String token;
    private int care;
    private int massage;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(PHONE, true, true);
        // Points pay up to 50 per piece of the care item, 10 points a yuan; 1 point earned per 10 yuan.
        GoodsFixtures.ok(StubServer.call("app/v1/mall/goods/add", "token", token, "cid", 1, "name", "补水护理", "sort", 0,
                "sales_price", "100", "supply_price", "40", "is_integral", 1, "max_integral", "50", "app_status", 1,
                "push_money_way", 1, "push_money", "10", "image", StubServer.absolute("static/item.png"), "description", ""));
        // The care item is the first goods record, being the first added.
        care = shop().goods.get(0).get("id").getAsInt();
        massage = GoodsFixtures.item(token, PHONE, "肩颈按摩", "80", 1);
        GoodsFixtures.ok(StubServer.call("app/v2/poster/setPointRate", "token", token, "rate", "10"));
        GoodsFixtures.ok(StubServer.call("app/v1/shop/integral/rules/save", "token", token, "consume", "10", "get_integral", "1",
                "subordinates_consume", "0", "subordinates_get_integral", "0", "status", 1));
        Checkout.addStaff(token, "王芳", "13900000001");
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
        GoodsSale.release();
    }

    private static Shop shop() {
        return Shop.of(StubServer.store().account(PHONE));
    }

    /** The goods checkout as the goods tab opens it, its lines shown. */
    private GoodsSettleAccountsActivity open(int lines) throws Exception {
        Activity host = Screens.host();
        GoodsSettleAccountsActivity.launch(host, false, 0);
        GoodsSettleAccountsActivity settle = GoodsSale.kept(started(host, GoodsSettleAccountsActivity.class));
        RecyclerView list = settle.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == lines);
        return settle;
    }

    @Test
    public void memberPaysFromTheBalanceWithPointsAndAStaffSplit() throws Exception {
        // The member's card gives the 0.9 factor seen below, and its starting balance shows as ¥
        // 500.00 once the member is picked.
        Checkout.addCard(token, "金卡", "500", "0.9");
        int memberId = Checkout.addMember(token, "张丽", "13700000001", shop().cards.get(0).get("id").getAsInt());
        // The 300 added here is what the pay dialog later offers as available points.
        GoodsFixtures.ok(StubServer.call("app/v1/user/balancesPoint/Edit", "token", token, "id", memberId,
                "type", 0, "sort", 1, "num", "300"));
        GoodsBuyBean line = GoodsSale.line(care, 2, "100.00");
        GoodsSale.line(massage, 1, "80.00");
        // The split EditGoodsActivity saves on the line: all of its 10% (of 180.00) to one staff member.
        GoodsBuyBean.Goods split = new GoodsBuyBean.Goods();
        int staffId = shop().staff.get(0).get("id").getAsInt();
        split.setId(staffId);
        split.setStaffs_id(staffId);
        split.setName("王芳");
        split.setTotal_push_money("18.00");
        split.setShare_pct("100");
        split.setPush_money("18.00");
        List<GoodsBuyBean.Goods> splits = new ArrayList<>();
        splits.add(split);
        line.setGoods(splits);

        GoodsSettleAccountsActivity settle = open(2);
        RecyclerView list = settle.findViewById(R.id.recyclerView);
        assertEquals("补水护理", text(list.getChildAt(0), R.id.tvName));
        assertEquals("x 2", text(list.getChildAt(0), R.id.tvNum));
        assertEquals("王芳18.00元", text(list.getChildAt(0), R.id.tv_push));
        assertEquals("未录入员工提成信息,点击进行录入", text(list.getChildAt(1), R.id.tv_push));
        // Before a member is chosen the lines sum at full price: 2 × 100.00 + 80.00 = 280.00.
        assertEquals("¥ 280.00", right(settle.findViewById(R.id.op_pay_price)));

        click(settle.findViewById(R.id.rlMember));
        // Robolectric does not run the activity started for a result, so the test builds the
        // member picker from that intent and feeds its result back by hand.
        ShadowActivity.IntentForResult pick = shadowOf(settle).getNextStartedActivityForResult();
        FastSelectMemberActivity select = Robolectric.buildActivity(FastSelectMemberActivity.class, pick.intent).setup().get();
        RecyclerView members = select.findViewById(R.id.recyclerView);
        await(() -> members.getChildCount() == 1 && members.getChildAt(0).findViewById(R.id.tvBalance) != null);
        click(members.getChildAt(0));
        shadowOf(settle).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        await(() -> "张丽".equals(text(settle, R.id.tvName)));
        assertEquals("金卡", right(settle.findViewById(R.id.op_level)));
        // The card's 0.9 factor applies to the whole basket: 280.00 × 0.9 = 252.00.
        assertEquals("¥ 252.00", right(settle.findViewById(R.id.op_pay_price)));
        assertEquals("¥ 500.00", text(settle, R.id.tvMemberIntegral));

        click(settle.findViewById(R.id.tvSubmit));
        Dialog dialog = GoodsSale.payDialog(0);
        await(() -> "￥252.00".equals(text(dialog.findViewById(R.id.tvPrice), R.id.tvPrice)));
        assertEquals("300", text(dialog.findViewById(R.id.tvIntegral), R.id.tvIntegral));
        ((Switch) dialog.findViewById(R.id.is_integral)).setChecked(true);
        // Points offset up to 50 per care piece, so 2 pieces allow 100 points, which at 10 points
        // a yuan is 10.00, leaving 252.00 − 10.00 = 242.00.
        await(() -> "抵现后需收款242.00元".equals(text(dialog.findViewById(R.id.tvPriceText), R.id.tvPriceText)));
        // Advances the looper clock a second before confirming, as every confirm in these tests
        // does.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(dialog.findViewById(R.id.tvConfirm));
        await(settle::isFinishing);
        assertEquals("余额收款成功", ShadowToast.getTextOfLatestToast());

        JsonObject member = Shop.byId(shop().members, memberId);
        // Balance 500.00 − 242.00 = 258.00; points 300 − 100 spent + 24 earned (242 at 1 per 10
        // yuan, rounded down) = 224.
        assertEquals("258.00", member.get("balance").getAsString());
        assertEquals("224", member.get("point").getAsString());
        JsonObject sale = shop().sales.get(0);
        assertEquals("goods", sale.get("type").getAsString());
        assertEquals("280.00", sale.get("total_price").getAsString());
        assertEquals("242.00", sale.get("pay_price").getAsString());
        JsonArray staffs = sale.getAsJsonArray("staffs");
        assertEquals(1, staffs.size());
        assertEquals("18.00", staffs.get(0).getAsJsonObject().get("money").getAsString());
        // The care item's sales count rises by the line's quantity of 2.
        assertEquals(2, Shop.byId(shop().goods, care).get("sales").getAsInt());

        Intent success = shadowOf(settle).getNextStartedActivity();
        SettleAccountsSuccessActivity done = Robolectric.buildActivity(SettleAccountsSuccessActivity.class, success).setup().get();
        assertEquals("余额支付", text(done, R.id.tvType));
        assertEquals("¥ 242.00", text(done, R.id.tvPrice));
        click(done.findViewById(R.id.tvOrder));
        assertEquals(OrderActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
        // The first success page finished after tvOrder, so a second one is built from the same
        // intent to test tvIndex.
        SettleAccountsSuccessActivity again = Robolectric.buildActivity(SettleAccountsSuccessActivity.class, success).setup().get();
        click(again.findViewById(R.id.tvIndex));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walkInPaysInCashWithoutAMember() throws Exception {
        GoodsSale.line(care, 1, "100.00");
        GoodsSale.line(massage, 2, "80.00");
        GoodsSettleAccountsActivity settle = open(2);
        // No member, no discount: 100.00 + 2 × 80.00 = 260.00.
        assertEquals("¥ 260.00", right(settle.findViewById(R.id.op_pay_price)));
        click(settle.findViewById(R.id.tvSubmit));
        Dialog dialog = GoodsSale.payDialog(1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(dialog.findViewById(R.id.tvConfirm));
        await(settle::isFinishing);
        JsonObject sale = shop().sales.get(0);
        // Tender index 1 is recorded as pay_type "2", shop_user_id 0 marks the walk-in, and the
        // success page receives the same type 2.
        assertEquals("2", sale.get("pay_type").getAsString());
        assertEquals(0, sale.get("shop_user_id").getAsInt());
        assertEquals("260.00", sale.get("pay_price").getAsString());
        Intent success = shadowOf(settle).getNextStartedActivity();
        assertEquals(2, success.getIntExtra("type", 0));
        assertEquals("260.00", success.getStringExtra("price"));
    }

    @Test
    public void theSavedSellDateIsSent() throws Exception {
        GoodsSale.line(care, 1, "100.00");
        // A sell date set on the application before the checkout opens is sent with the sale
        // unchanged.
        MeiYeApplication.getInstance().setSell_date("2030-05-01");
        GoodsSettleAccountsActivity settle = open(1);
        click(settle.findViewById(R.id.tvSubmit));
        Dialog dialog = GoodsSale.payDialog(1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(dialog.findViewById(R.id.tvConfirm));
        await(settle::isFinishing);
        assertEquals("2030-05-01", shop().sales.get(0).get("sell_date").getAsString());
    }

    @Test
    public void theLastLineStaysAndATenderIsNeeded() throws Exception {
        GoodsSale.line(care, 1, "100.00");
        GoodsSettleAccountsActivity settle = open(1);
        RecyclerView list = settle.findViewById(R.id.recyclerView);
        // Deleting the only line is refused with a toast and the basket keeps it.
        click(list.getChildAt(0).findViewById(R.id.iv_delete));
        assertEquals("数量低于范围", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MeiYeApplication.getInstance().getGoodList().size());
        click(settle.findViewById(R.id.tvSubmit));
        // Passing null picks no tender, so the confirm only toasts and no sale is recorded.
        Dialog dialog = GoodsSale.payDialog(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(dialog.findViewById(R.id.tvConfirm));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertFalse(settle.isFinishing());
        assertTrue(shop().sales.isEmpty());
    }

    @Test
    public void anEmptyBasketIsRefused() throws Exception {
        Activity host = Screens.host();
        GoodsSettleAccountsActivity.launch(host, false, 0);
        GoodsSettleAccountsActivity settle = GoodsSale.kept(started(host, GoodsSettleAccountsActivity.class));
        // String.valueOf keeps the check from failing on a null toast text before any toast has
        // shown.
        await(() -> "请选择商品".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((RecyclerView) settle.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
