/*
 * Tests the commission settings screens against the stub server's shop rules.
 * DeductSettingActivity shows eight rate rows, each edited in a dialog with a percentage field,
 * and the saved rates, range check and empty-value check are verified in the stored rules.
 * CardCommissionActivity gives each card its own sale or top-up commission, checked on the card
 * records. GoodsDeductActivity keeps goods and items on separate tabs and pages.
 */
package com.eb.meiye.view.index.trade;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.index.goods.GoodsFixtures;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The commission settings (rates of DeductSettingActivity, per card, per goods). */
@RunWith(RobolectricTestRunner.class)
public class DeductSettingTest {

    private String token;
    /**
     * Host activity from which each test launches the screen it checks.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(Trade.PHONE, true, true);
        host = Screens.host();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private DeductSettingActivity open() throws Exception {
        DeductSettingActivity.launch(host);
        DeductSettingActivity activity = started(host, DeductSettingActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits until the adapter exists with all eight rows, so row indexes such as 1, 4, 5 and 7
        // are valid.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);
        return activity;
    }

    /** Opens row n's dialog, enters the value and confirms. */
    private Dialog set(DeductSettingActivity activity, int row, String value) throws Exception {
        click(Trade.row(activity.findViewById(R.id.recyclerView), row));
        Dialog dialog = Trade.dialog(R.id.tv_down_price);
        ((EditText) dialog.findViewById(R.id.tv_down_price)).setText(value);
        click(dialog.findViewById(R.id.tv_confirm));
        // The dialog is returned so callers can wait for it to close after a save, or dismiss it
        // after a refusal.
        return dialog;
    }

    @Test
    public void ratesAreSavedAndShown() throws Exception {
        DeductSettingActivity activity = open();
        click(Trade.row(activity.findViewById(R.id.recyclerView), 1));
        Dialog recharge = Trade.dialog(R.id.tv_down_price);
        ((EditText) recharge.findViewById(R.id.tv_down_price)).setText("5");
        ((CheckBox) recharge.findViewById(R.id.ivCheck)).setChecked(true);
        click(recharge.findViewById(R.id.tv_confirm));
        // Each dialog must be closed before the next row is clicked, so edits never overlap.
        await(() -> !recharge.isShowing());
        Dialog reservation = set(activity, 4, "12.5");
        await(() -> !reservation.isShowing());
        Dialog points = set(activity, 7, "100");
        await(() -> !points.isShowing());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Row 1's subtitle builds its sentence from the saved 5 percent.
        assertEquals("按充值5%提成给员工", Trade.text(Trade.row(list, 1), R.id.tvPhone));
        JsonObject rules = Trade.shop().rules;
        assertEquals("5", rules.getAsJsonObject("recharge_push_money").get("push_money").getAsString());
        assertEquals(1, rules.getAsJsonObject("recharge_push_money").get("push_money_way").getAsInt());
        assertEquals(12.5, rules.get("reservation_rate").getAsDouble(), 0);
        assertEquals(100, rules.get("point_rate").getAsDouble(), 0);
        // The reservation rate saved on this screen is also what the reservation getRule endpoint
        // returns.
        assertEquals(12.5, StubServer.call("app/v2/service/reservation/getRule", "token", token)
                .getAsJsonObject("data").get("rate").getAsDouble(), 0);
    }

    @Test
    public void aPercentAbove100IsRefused() throws Exception {
        DeductSettingActivity activity = open();
        // 100.5 is over 100 and refused; package_rate stays absent from the rules, so row 5 is the
        // package rate.
        Dialog dialog = set(activity, 5, "100.5");
        assertEquals("百分比大于范围", ShadowToast.getTextOfLatestToast());
        assertFalse(Trade.shop().rules.has("package_rate"));
        dialog.dismiss();
    }

    @Test
    public void aLoneDecimalPointIsRefused() throws Exception {
        DeductSettingActivity activity = open();
        // A lone "." is not empty text, yet it is refused as if no percentage were given.
        Dialog dialog = set(activity, 1, ".");
        assertEquals("请设置提成百分比", ShadowToast.getTextOfLatestToast());
        assertFalse(Trade.shop().rules.has("recharge_push_money"));
        dialog.dismiss();
    }

    @Test
    public void eachCardGetsItsOwnSaleCommission() throws Exception {
        // The test later polls these objects for push_money, relying on them being the records the
        // stub server updates in place.
        JsonObject gold = Trade.card(token, "金卡", "1000", "900");
        JsonObject silver = Trade.card(token, "银卡", "500", "450");
        CardCommissionActivity.launch(host);
        CardCommissionActivity activity = started(host, CardCommissionActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2 && Trade.row(list, 1) != null
                && Trade.text(Trade.row(list, 1), R.id.tvName).equals("银卡"));

        click(Trade.row(list, 0));
        Dialog first = Trade.dialog(R.id.etSale);
        ((EditText) first.findViewById(R.id.etSale)).setText("8");
        click(first.findViewById(R.id.tv_confirm));
        // The first card's save must land before the second row is opened.
        await(() -> gold.has("push_money"));
        click(Trade.row(list, 1));
        await(() -> !first.isShowing());
        Dialog second = Trade.dialog(R.id.etSale);
        // Ticking the top-up box switches that card to push_money_way 2 with the etTopUp value.
        click(second.findViewById(R.id.ivCheckTopUp));
        ((EditText) second.findViewById(R.id.etTopUp)).setText("30");
        click(second.findViewById(R.id.tv_confirm));
        await(() -> silver.has("push_money"));

        assertEquals(1, gold.get("push_money_way").getAsInt());
        assertEquals("8", gold.get("push_money").getAsString());
        assertEquals(2, silver.get("push_money_way").getAsInt());
        assertEquals("30", silver.get("push_money").getAsString());
    }

    @Test
    public void goodsAndItemsHaveTheirOwnPages() throws Exception {
        GoodsFixtures.item(token, Trade.PHONE, "面部护理", "88", 1);
        GoodsDeductActivity.launch(host);
        GoodsDeductActivity activity = started(host, GoodsDeductActivity.class);
        // listFragment index 0 is the goods tab and index 1 the items tab.
        RecyclerView goods = activity.listFragment.get(0).getView().findViewById(R.id.recyclerView);
        // This goods row comes from the stub server's own data, not from the item fixture created
        // above.
        await(() -> Trade.row(goods, 0) != null && Trade.text(Trade.row(goods, 0), R.id.tvName).equals("玻尿酸补水面膜"));
        click(Trade.row(goods, 0));
        Dialog dialog = Trade.dialog(R.id.rv_goods_list);
        ((EditText) dialog.findViewById(R.id.etSale)).setText("8");
        click(dialog.findViewById(R.id.tv_confirm));
        await(() -> !dialog.isShowing());
        // rbMakeAdd switches to the items tab, whose list holds the fixture item.
        click(activity.findViewById(R.id.rbMakeAdd));
        RecyclerView items = activity.listFragment.get(1).getView().findViewById(R.id.recyclerView);
        await(() -> Trade.row(items, 0) != null && Trade.text(Trade.row(items, 0), R.id.tvName).equals("面部护理")
                && Trade.text(Trade.row(goods, 0), R.id.tvText).isEmpty());
        click(Trade.row(items, 0));
        Dialog item = Trade.dialog(R.id.rv_goods_list);
        // the commission it was published with, which the goods sale reads
        assertEquals("10", ((EditText) item.findViewById(R.id.etSale)).getText().toString());
    }
}
