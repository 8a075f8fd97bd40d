/*
 * Tests ordering from the mall: checking out the cart and buying a single goods item at once, both
 * ending in MallConfrimOrderActivity. It reuses the cart helpers of ShoppingCartTest and the
 * detail helpers of CommodityDetailTest, and reads placed orders straight from the stub server's
 * order state. The checkout test picks an address, checks totals and freight, places the order and
 * finds it stored unpaid, then marks it paid and follows the success screen. The buy-now test
 * shows that an order without an address is refused and nothing is stored.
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
import static com.eb.meiye.view.yun.ShoppingCartTest.add;
import static com.eb.meiye.view.yun.ShoppingCartTest.cart;
import static com.eb.meiye.view.yun.ShoppingCartTest.openCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.personal.address.AddressActivity;
import com.eb.meiye.view.personal.order.OrderActivity;
import com.eb.meiye.view.yun.pay.MallPaySuccessActivity;
import com.eb.meiye.view.yun.search.CommodityDetailActivity;
import com.eb.meiye.widget.OptingView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.eb.meiye.view.personal.order.Orders;
import stub.server.OrderRoutes;
import stub.server.StubServer;

/** Buying now or checking out the cart; the order placed, unpaid until paid. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest {

    /**
     * Token of the logged-in shop, needed by the stub endpoints that the test calls directly.
     */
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

    private int address() throws Exception {
        JsonObject answer = StubServer.call("app/v1/mall/address/add", "token", token, "name", "张丽", "province", "广东省",
                "city", "广州市", "area", "天河区", "address", "体育西路1号", "phone", "13900000002", "status", 1);
        // The stub answers with the new address under data; its id is what the picker hands back.
        return answer.getAsJsonObject("data").get("id").getAsInt();
    }

    /** Picks the address as AddressActivity answers its caller. */
    private static void pickAddress(MallConfrimOrderActivity a, int id) throws Exception {
        click(a.findViewById(R.id.rlAddress));
        // The address screen is not run; the test answers the recorded intent itself with the
        // addressId extra that the confirm screen reads.
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("addressId", id));
        // The address block shows once the chosen address has loaded.
        await(() -> a.clAddress.getVisibility() == View.VISIBLE);
    }

    private static JsonObject lastOrder() {
        // The last stored order is the one placed most recently.
        java.util.List<JsonObject> orders = StubServer.store().part(OrderRoutes.State.class).orders;
        return orders.get(orders.size() - 1);
    }

    /** The cart's two goods checked out: the address picked, the stand-in's totals, the order placed and left unpaid. */
    @Test
    public void checksOutTheCart() throws Exception {
        // Two of the 68.00 spec and one of the 198.00 spec: 136.00 plus 198.00.
        add(1, "10片装", "68.00", 2);
        add(3, "三瓶装", "198.00", 1);
        int addressId = address();
        ShoppingCartActivity cart = openCart();
        awaitRows(cart.findViewById(R.id.recyclerView), R.id.tvName, "精油按摩套装|玻尿酸补水面膜");
        // Select-all puts both goods into the checkout.
        click(cart.findViewById(R.id.ll_seleactAll));
        click(cart.findViewById(R.id.tvBottom));
        MallConfrimOrderActivity a = started(cart, MallConfrimOrderActivity.class);
        // is_cart is 1 when the confirm screen comes from the cart and 2 from buy now; -1 would
        // mean the extra is missing.
        assertEquals(1, a.getIntent().getIntExtra("is_cart", -1));
        RecyclerView goods = a.findViewById(R.id.recyclerView);
        // The confirm screen lists the two goods the other way round from the cart.
        awaitRows(goods, R.id.tvName, "玻尿酸补水面膜|精油按摩套装");

        pickAddress(a, addressId);
        // The phone is masked, keeping its first three and last four digits.
        assertEquals("张丽    139****0002", a.tvName.getText().toString());
        assertEquals("快递 ¥ 10.00", ((OptingView) a.findViewById(R.id.opFreight)).getRightText());
        // Three pieces come to 334.00; adding 10.00 freight gives the 344.00 to pay.
        assertEquals("共3件商品 小计: ¥334.00", a.tvTotalPrice.getText().toString());
        assertEquals("344.00", a.tvPrice.getText().toString());

        ((EditText) a.findViewById(R.id.etLeaveMessage)).setText("周五前送到");
        click(a.findViewById(R.id.tvBottom));
        // The order is awaited until it carries a pay request, the point where placing it has
        // finished.
        await(() -> !StubServer.store().part(OrderRoutes.State.class).orders.isEmpty()
                && lastOrder().has("pay_request"));
        shadowOf(getMainLooper()).idle();
        JsonObject order = lastOrder();
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("344.00", order.get("pay_price").getAsString());
        // Placing the order emptied the cart.
        assertEquals("", cart(token));
        // Payment is not completed here, so the screen neither moves on nor closes.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        // Marks the order paid on the stub, so the status read at the end is 2, up from 1 while
        // unpaid.
        Orders.paid(order.get("order_sn").getAsString());
        MallPaySuccessActivity.launch(a, "¥" + order.get("pay_price").getAsString(), 6);
        MallPaySuccessActivity success = started(a, MallPaySuccessActivity.class);
        assertEquals("¥344.00", ((TextView) success.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("微信支付", ((TextView) success.findViewById(R.id.tvPayWay)).getText().toString());
        click(success.findViewById(R.id.tvOrder));
        assertEquals(OrderActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, lastOrder().get("status").getAsInt());
    }

    /** Buy now from the detail's spec dialog; without an address the order is refused. */
    @Test
    public void buysNowAndNeedsAnAddress() throws Exception {
        CommodityDetailActivity detail = open(4);
        Dialog dialog = spec(detail, R.id.tvPay, "1000ml");
        await(() -> "99.00".equals(price(dialog)));
        click(dialog.findViewById(R.id.bt_pay));
        // The confirm screen is started only after the spec dialog's request answers, so its
        // intent is awaited.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        MallConfrimOrderActivity a = started(detail, MallConfrimOrderActivity.class);
        assertEquals(2, a.getIntent().getIntExtra("is_cart", -1));
        awaitRows(a.findViewById(R.id.recyclerView), R.id.tvName, "修护洗发水");
        // The chosen spec is shown as the row's parameters.
        assertEquals("1000ml", ((TextView) row(a.findViewById(R.id.recyclerView), R.id.tvName, "修护洗发水").findViewById(R.id.tv_params)).getText().toString());
        click(a.findViewById(R.id.tvBottom));
        // No address was added, so the order is refused before anything reaches the stub.
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.store().part(OrderRoutes.State.class).orders.size());
    }
}
