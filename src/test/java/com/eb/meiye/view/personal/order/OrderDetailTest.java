/*
 * Checks the order detail screen for an unpaid order and for a shipped one, and the tracking
 * screen opened from it. Orders builds each order in StubServer before the screen opens, and every
 * assert waits or reads after the detail has loaded, since the screen fills its views
 * asynchronously. open launches OrderDetailActivity from a host and returns it started; text reads
 * a TextView of an activity.
 */
package com.eb.meiye.view.personal.order;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.server.OrderRoutes;

/** An order's detail with its pay-deadline countdown; tracking its shipment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderDetailTest {

    @Before
    public void setUp() throws Exception {
        Orders.shopWithAddress();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private static OrderDetailActivity open(int id) {
        Activity host = Screens.host();
        OrderDetailActivity.launch(host, id);
        return Screens.started(host, OrderDetailActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidOrderShowsItsDeadlineAddressGoodsAndInfo() throws Exception {
        int id = Orders.order(0, 1);
        JsonObject order = Orders.detail(id);
        OrderDetailActivity activity = open(id);
        Screens.await(() -> text(activity, R.id.tvIconText).equals("等待付款"));
        // The countdown changes every second, so only its shape, two-digit minutes and seconds, is
        // matched.
        Screens.await(() -> text(activity, R.id.tvTime).matches("剩余:  \\d\\d分\\d\\d秒等待付款"));
        assertEquals("李店长   137****5678", text(activity, R.id.tvName));
        assertEquals("广东省广州市天河区体育西路1号", text(activity, R.id.tvArea));
        RecyclerView goods = activity.findViewById(R.id.rv_goods_list);
        // Orders.order(0, 1) makes two goods lines with 2 of the first and 1 of the second, hence
        // "x2" here and "共3件商品" below.
        assertEquals(2, goods.getAdapter().getItemCount());
        String spec = ((TextView) goods.getChildAt(0).findViewById(R.id.tvSize)).getText().toString();
        assertTrue(spec, spec.matches("\\S.*   x2"));
        assertEquals("共3件商品  合计: ￥" + order.get("total_price").getAsString(), text(activity, R.id.tvTotal));
        RecyclerView info = activity.findViewById(R.id.rvOrder);
        // An unpaid order shows five info rows, with the order number in the fifth (index 4); the
        // shipped order below shows a sixth, the pay method, at index 5.
        assertEquals(5, info.getAdapter().getItemCount());
        assertEquals("订单编号: " + order.get("order_sn").getAsString(),
                ((TextView) info.getChildAt(4).findViewById(R.id.tv0)).getText().toString());
        assertEquals("立即付款", text(activity, R.id.tvPay));
        assertEquals(1, Orders.status(id));
    }

    @Test
    public void shippedOrderShowsItsTrackingSteps() throws Exception {
        int id = Orders.shippedOrder(0);
        // Adds a tracking step to the shipment; the express screen shows it first, above the step
        // that mentions the tracking number.
        OrderRoutes.track(Orders.sn(id), "快件已到达广州天河营业点");
        OrderDetailActivity detail = open(id);
        Screens.await(() -> text(detail, R.id.tvIconText).equals("卖家已发货"));
        assertEquals("快件已到达广州天河营业点", text(detail, R.id.tvLogisticsText));
        assertEquals("支付方式", ((TextView) ((RecyclerView) detail.findViewById(R.id.rvOrder)).getChildAt(5)
                .findViewById(R.id.tv0)).getText().toString());

        Screens.click(detail.findViewById(R.id.rlLogistics));
        ExpressDetailActivity express = Screens.started(detail, ExpressDetailActivity.class);
        RecyclerView steps = express.findViewById(R.id.recyclerView);
        // Waits for laid-out children as well as the adapter count, because getChildAt returns
        // only rows already laid out.
        Screens.await(() -> steps.getAdapter().getItemCount() == 2 && steps.getChildCount() == 2);
        assertEquals("配送方式: 顺丰速运", text(express, R.id.tvDelivery));
        assertEquals("快递单号: SF1234567890", text(express, R.id.tvNum));
        List<View> rows = List.of(steps.getChildAt(0), steps.getChildAt(1));
        assertEquals("快件已到达广州天河营业点", ((TextView) rows.get(0).findViewById(R.id.tvContent)).getText().toString());
        assertTrue(((TextView) rows.get(1).findViewById(R.id.tvContent)).getText().toString().contains("SF1234567890"));
        // With steps present the no-data view stays hidden.
        assertEquals(View.GONE, express.findViewById(R.id.llNoData).getVisibility());
    }
}
