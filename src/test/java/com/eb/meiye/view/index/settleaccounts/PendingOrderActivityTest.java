/*
 * Robolectric test of held (挂单) goods sales against a stub server. setUp seeds two items and one
 * staff member. held() reads page 1 of the held orders from the server, and pay() picks a tender,
 * advances the looper a second and confirms. The test holds a basket with a remark and a staff
 * split, and adds a second held order for a member through a direct goods/buy call. It then lists
 * both in PendingOrderActivity, resumes the walk-in one into a new goods checkout and settles it.
 * The last checks cover the sale, the commission ledger and the held list.
 */
package com.eb.meiye.view.index.settleaccounts;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.index.settleaccounts.GoodsSale.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.MeiYeApplication;
import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.index.goods.GoodsFixtures;
import com.eb.meiye.view.index.settleaccounts.bean.GoodsBuyBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.Shop;
import stub.server.StubServer;

/**
 * A goods sale held for later (挂单) with its remark and staff split, a second one held for a
 * member; the held orders listed; one resumed into the goods checkout and settled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PendingOrderActivityTest {

    private static final String PHONE = "13800138104";
    private String token;
    private int care;
    private int massage;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(PHONE, true, true);
        care = GoodsFixtures.item(token, PHONE, "补水护理", "100", 1);
        massage = GoodsFixtures.item(token, PHONE, "肩颈按摩", "80", 1);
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

    private JsonArray held() throws Exception {
        return StubServer.call("app/v1/goods/entry/order", "token", token, "page", 1)
                .getAsJsonObject("data").getAsJsonArray("data");
    }

    private static void pay(Integer tender) throws Exception {
        Dialog dialog = GoodsSale.payDialog(tender);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(dialog.findViewById(R.id.tvConfirm));
    }

    @Test
    public void holdsSalesListsThemAndSettlesOneLater() throws Exception {
        GoodsBuyBean line = GoodsSale.line(care, 1, "100.00");
        GoodsSale.line(massage, 2, "80.00");
        GoodsBuyBean.Goods split = new GoodsBuyBean.Goods();
        int staffId = shop().staff.get(0).get("id").getAsInt();
        split.setId(staffId);
        split.setStaffs_id(staffId);
        split.setName("王芳");
        split.setTotal_push_money("10.00");
        split.setShare_pct("100");
        split.setPush_money("10.00");
        List<GoodsBuyBean.Goods> splits = new ArrayList<>();
        splits.add(split);
        line.setGoods(splits);
        Activity host = Screens.host();
        GoodsSettleAccountsActivity.launch(host, false, 0);
        GoodsSettleAccountsActivity settle = GoodsSale.kept(started(host, GoodsSettleAccountsActivity.class));
        await(() -> ((RecyclerView) settle.findViewById(R.id.recyclerView)).getChildCount() == 2);
        ((EditText) settle.findViewById(R.id.et_remark)).setText("下午来取");

        // Holding asks for confirmation first, then still passes through the pay dialog before the
        // order is held.
        click(settle.findViewById(R.id.tvHangingList));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否挂起稍后结算", text(ask.findViewById(R.id.tv_dialog_content), R.id.tv_dialog_content));
        click(ask.findViewById(R.id.tv_dialog_confirm));
        pay(1);
        await(settle::isFinishing);
        assertEquals("挂单成功", ShadowToast.getTextOfLatestToast());
        // A held order starts no success page and records no sale.
        assertNull(shadowOf(settle).getNextStartedActivity());
        assertTrue(shop().sales.isEmpty());

        // A second sale held for a member (as a later checkout sends it).
        Checkout.addCard(token, "普通卡", "0", "1");
        int memberId = Checkout.addMember(token, "张丽", "13700000001", shop().cards.get(0).get("id").getAsInt());
        // Status 1 with entry_id 0 stores this as a held order, not a sale, which is why the held
        // list then shows two rows.
        GoodsFixtures.ok(StubServer.call("app/v1/goods/buy", "token", token, "entry_id", 0, "staffs_push_money", "{}",
                "goods", "[{\"id\":" + massage + ",\"num\":1}]", "pay_type", 2, "status", 1, "shop_user_id", memberId,
                "is_integral", 0, "remark", "", "sell_date", ""));

        PendingOrderActivity.launch(host);
        PendingOrderActivity pending = started(host, PendingOrderActivity.class);
        RecyclerView list = pending.findViewById(R.id.recyclerView);
        // Waits for both rows to be bound, not just created, before reading their names.
        await(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.tvName) != null);
        // The member's order comes first and the walk-in (散客) second, and each row joins item name
        // and count with 、.
        assertEquals("张丽", text(list.getChildAt(0), R.id.tvName));
        assertEquals("肩颈按摩x1", text(list.getChildAt(0), R.id.tvText));
        assertEquals("散客", text(list.getChildAt(1), R.id.tvName));
        assertEquals("补水护理x1、肩颈按摩x2", text(list.getChildAt(1), R.id.tvText));

        click(list.getChildAt(1));
        // In the dialog opened by tapping a held row, the cancel button is what resumes the order
        // and finishes the list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel));
        await(pending::isFinishing);
        Intent resume = shadowOf(pending).getNextStartedActivity();
        assertTrue(resume.getBooleanExtra("is_entry", false));
        // entry_id is the server id of the second held order, the walk-in one, so settling it
        // updates that record.
        assertEquals(held().get(1).getAsJsonObject().get("id").getAsInt(), resume.getIntExtra("entry_id", 0));
        // Resuming refills the application's basket with the held order's two lines.
        assertEquals(2, MeiYeApplication.getInstance().getGoodList().size());

        GoodsSettleAccountsActivity again = GoodsSale.kept(Robolectric.buildActivity(GoodsSettleAccountsActivity.class, resume).setup().get());
        RecyclerView lines = again.findViewById(R.id.recyclerView);
        await(() -> lines.getChildCount() == 2);
        // The resumed checkout brings back the staff split, the line count and the remark saved
        // when the order was held.
        assertEquals("王芳10.00元", text(lines.getChildAt(0), R.id.tv_push));
        assertEquals("x 2", text(lines.getChildAt(1), R.id.tvNum));
        assertEquals("下午来取", text(again, R.id.et_remark));
        click(again.findViewById(R.id.tvSubmit));
        pay(5);
        await(again::isFinishing);
        JsonObject sale = shop().sales.get(0);
        // 100.00 + 2 × 80.00 = 260.00; the hold's tender was not used, since this sale was paid
        // with tender 5.
        assertEquals("260.00", sale.get("pay_price").getAsString());
        assertEquals("下午来取", sale.get("remark").getAsString());
        // The staff member is credited the split's 10.00 once the held order is settled.
        assertEquals("10.00", shop().commission(staffId).toPlainString());
        JsonArray left = held();
        assertEquals(1, left.size());
        // Only the member's order is left, shopUserIdDup carrying the member's name.
        assertEquals("张丽", left.get(0).getAsJsonObject().get("shopUserIdDup").getAsString());
    }
}
