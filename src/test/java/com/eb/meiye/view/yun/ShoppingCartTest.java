/*
 * Tests the mall cart end to end. add goes through a goods detail's spec dialog, using helpers
 * from CommodityDetailTest, to put rows in the logged-in shop's cart, and cart reads the server's
 * rows back as a short string. The tests then drive ShoppingCartActivity's count buttons, row
 * selection, select-all, manage mode and bottom button, checking both the bottom total and the
 * server rows. Each test starts the server, clears preferences and logs in again.
 */
package com.eb.meiye.view.yun;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.yun.CommodityDetailTest.open;
import static com.eb.meiye.view.yun.CommodityDetailTest.price;
import static com.eb.meiye.view.yun.CommodityDetailTest.spec;
import static com.eb.meiye.view.yun.MallScreens.awaitRows;
import static com.eb.meiye.view.yun.MallScreens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Adding to the cart with a spec and count; the cart's counts, selection and deletion. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    private String token;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        PreferenceManager.getInstance().clear();
        token = Screens.loginShop("13800000001", true, false);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /** The cart's rows in the stand-in: "goods_id:spec_id:num", newest first. */
    static String cart(String token) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Rows are joined across every group of the returned list in the server's order, commas
        // between rows; two rows give for example 3:301:1,1:102:2.
        JsonObject data = StubServer.call("app/v1/mall/cart/all", "token", token, "page", -1).getAsJsonObject("data");
        for (com.google.gson.JsonElement group : data.getAsJsonArray("list")) {
            JsonArray goods = group.getAsJsonObject().getAsJsonArray("goods");
            for (com.google.gson.JsonElement row : goods) {
                JsonObject r = row.getAsJsonObject();
                // Each field is appended as a JsonElement, so numbers print bare while a string
                // field would keep its quotes.
                sb.append(sb.length() == 0 ? "" : ",").append(r.get("goods_id")).append(':').append(r.get("spec_id")).append(':').append(r.get("num"));
            }
        }
        return sb.toString();
    }

    /** Adds a goods with one spec and a count through the detail's spec dialog. */
    static void add(int goodsId, String option, String expectPrice, int count) throws Exception {
        Activity a = open(goodsId);
        // The price is awaited so the chosen spec has taken effect before the count is typed and
        // the dialog confirmed.
        Dialog dialog = spec(a, R.id.tvAdd, option);
        await(() -> expectPrice.equals(price(dialog)));
        ((EditText) dialog.findViewById(R.id.tv_select_num)).setText(String.valueOf(count));
        click(dialog.findViewById(R.id.bt_pay));
        await(() -> "添加成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Resetting the toasts lets the next add wait for its own success toast rather than this
        // one.
        ShadowToast.reset();
    }

    static ShoppingCartActivity openCart() {
        Activity host = Screens.host();
        ShoppingCartActivity.launch(host);
        return started(host, ShoppingCartActivity.class);
    }

    /** The bottom bar's total (the rows have price views of the same id). */
    private static String total(ShoppingCartActivity a) {
        // The field is read directly because findViewById could return a row's price view of the
        // same id.
        return a.tvPrice.getText().toString();
    }

    @Test
    public void addsToTheCartThenCountsSelectsAndDeletes() throws Exception {
        add(1, "20片装", "128.00", 2);
        add(3, "三瓶装", "198.00", 1);
        // The goods added last comes first: goods 3 with spec 301, then goods 1 with spec 102 and
        // count 2.
        assertEquals("3:301:1,1:102:2", cart(token));

        ShoppingCartActivity a = openCart();
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        awaitRows(rows, R.id.tvName, "精油按摩套装|玻尿酸补水面膜");
        assertEquals("20片装", ((TextView) row(rows, R.id.tvName, "玻尿酸补水面膜").findViewById(R.id.tv_params)).getText().toString());

        // One tap on the add button raises the mask row from 2 to 3, so the count views read 1|3
        // from top to bottom.
        click(row(rows, R.id.tvName, "玻尿酸补水面膜").findViewById(R.id.ivAdd));
        awaitRows(rows, R.id.tvNum, "1|3");
        assertEquals("3:301:1,1:102:3", cart(token));
        click(row(rows, R.id.tvName, "精油按摩套装").findViewById(R.id.ivReduce));
        // Reducing the row whose count is 1 is refused with a toast.
        assertEquals("数量低于范围", ShadowToast.getTextOfLatestToast());

        click(row(rows, R.id.tvName, "玻尿酸补水面膜"));
        // Selecting the mask row alone gives 3 × 128.00 = 384.00, a second tap deselects it
        // (0.00), and select-all adds 198.00 for 582.00.
        assertEquals("384.00", total(a));
        click(row(rows, R.id.tvName, "玻尿酸补水面膜"));
        assertEquals("0.00", total(a));
        click(a.findViewById(R.id.ll_seleactAll));
        assertEquals("582.00", total(a));

        click(a.findViewById(R.id.btManager));
        assertEquals(View.GONE, a.findViewById(R.id.rlPrice).getVisibility());
        // Everything was selected, so this select-all clears the selection; the row tap then
        // selects only the oil set, which the bottom button deletes.
        click(a.findViewById(R.id.ll_seleactAll));
        click(row(rows, R.id.tvName, "精油按摩套装"));
        click(a.findViewById(R.id.tvBottom));
        awaitRows(rows, R.id.tvName, "玻尿酸补水面膜");
        assertEquals("1:102:3", cart(token));
    }

    /** A row selected before select-all goes into the order once. */
    @Test
    public void selectAllOrdersAnAlreadySelectedRowOnce() throws Exception {
        add(1, "20片装", "128.00", 2);
        add(3, "三瓶装", "198.00", 1);
        ShoppingCartActivity a = openCart();
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        awaitRows(rows, R.id.tvName, "精油按摩套装|玻尿酸补水面膜");
        click(row(rows, R.id.tvName, "玻尿酸补水面膜"));
        click(a.findViewById(R.id.ll_seleactAll));
        click(a.findViewById(R.id.tvBottom));
        String goods = shadowOf(a).getNextStartedActivity().getStringExtra("goods");
        // Splitting on the key gives one piece more than there are keys, so 2 means each of the
        // two rows went into the order once.
        assertEquals(2, goods.split("\"goods_id\"").length - 1);
    }

    /** Checking out or deleting with nothing selected only asks for a choice. */
    @Test
    public void nothingSelectedIsRefused() throws Exception {
        // The 10片装 option puts spec 101 in the cart.
        add(1, "10片装", "68.00", 1);
        ShoppingCartActivity a = openCart();
        awaitRows(a.findViewById(R.id.recyclerView), R.id.tvName, "玻尿酸补水面膜");
        click(a.findViewById(R.id.tvBottom));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.btManager));
        click(a.findViewById(R.id.tvBottom));
        assertEquals("请选择需要删除的商品", ShadowToast.getTextOfLatestToast());
        // Neither refused action changes the server's cart.
        assertEquals("1:101:1", cart(token));
    }
}
