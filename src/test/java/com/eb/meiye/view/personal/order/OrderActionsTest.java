/*
 * Exercises the row buttons of the one-state order list against StubServer: cancel, pay, confirm
 * receipt and delete. Each test creates its orders through Orders, opens OrderTypeActivity with a
 * state title through open, waits for the loaded rows with Orders.rows, taps a row button and then
 * reads the order status back through the detail call. A successful action removes the row, so the
 * tests wait on the adapter's item count rather than on a delay.
 */
package com.eb.meiye.view.personal.order;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.personal.order.Orders.rows;
import static com.eb.meiye.view.personal.order.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.StubServer;

/** Cancel, pay (left unpaid), confirm receipt and delete, from the one-state order lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderActionsTest {

    @Before
    public void setUp() throws Exception {
        Orders.shopWithAddress();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The list may still be loading when returned; callers wait through Orders.rows or an await.
     */
    private static RecyclerView open(String type) {
        Activity host = Screens.host();
        OrderTypeActivity.launch(host, type);
        return Screens.started(host, OrderTypeActivity.class).findViewById(R.id.recyclerView);
    }

    @Test
    public void cancelClosesTheUnpaidOrder() throws Exception {
        // Made first but shown second: the list puts the newest order first, so row 0 below is the
        // cancelled order.
        int kept = Orders.order(0);
        int cancelled = Orders.order(1);
        RecyclerView list = open("待付款");
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("取消订单", text(rows.get(0), R.id.tvCancel));

        Screens.click(rows.get(0).findViewById(R.id.tvCancel));
        Screens.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Orders.sn(kept), text(rows(list).get(0), R.id.tvOrderNum));
        // Cancelling sets status 6; the untouched unpaid order stays at 1.
        assertEquals(6, Orders.status(cancelled));
        assertEquals(1, Orders.status(kept));
    }

    @Test
    public void wechatPayLeavesTheOrderUnpaid() throws Exception {
        int id = Orders.order(0, 1);
        RecyclerView list = open("待付款");
        Screens.click(rows(list).get(0).findViewById(R.id.tvConfirm));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The pay dialog must offer exactly two methods; item 0 ends in this toast here, so no
        // payment is completed.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(0);
        Screens.await(() -> "请下载安装微信".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, Orders.status(id));
        // Only Orders.paid marks an order paid, so status stays 1 and payment_at stays an empty
        // string.
        assertEquals("", Orders.detail(id).get("payment_at").getAsString());
    }

    @Test
    public void confirmReceiptMovesTheOrderToReview() throws Exception {
        int received = Orders.shippedOrder(0);
        int other = Orders.shippedOrder(1);
        RecyclerView list = open("待收货");
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        // Newest first again: the order made first, received, is at index 1.
        assertEquals(Orders.sn(received), text(rows.get(1), R.id.tvOrderNum));

        Screens.click(rows.get(1).findViewById(R.id.tvConfirm));
        Screens.await(() -> list.getAdapter().getItemCount() == 1);
        // Confirming receipt moves that order from 3 to 4 and leaves the other at 3.
        assertEquals(4, Orders.status(received));
        assertEquals(3, Orders.status(other));
    }

    @Test
    public void deleteRemovesTheFinishedOrder() throws Exception {
        int id = Orders.receivedOrder(0);
        String sn = Orders.sn(id);
        // The order is reviewed through the API first, so that it appears in the 已完成 list, where
        // the row offers 删除订单.
        String review = "[{\"id\":" + Orders.catalogue().get(0)[0] + ",\"score\":5,\"content\":\"好用\",\"images\":\"\"}]";
        assertEquals(200, StubServer.call("app/v1/user/orderEvaluate", "token", Orders.token, "id", id,
                "content", review).get("code").getAsInt());
        RecyclerView list = open("已完成");
        View row = rows(list).get(0);
        assertEquals(sn, text(row, R.id.tvOrderNum));
        assertEquals("删除订单", text(row, R.id.tvCancel));

        Screens.click(row.findViewById(R.id.tvCancel));
        // With its only order deleted, the list's first child becomes the empty view.
        Screens.await(() -> list.getChildAt(0).findViewById(R.id.tvEmpty) != null);
        assertTrue(Orders.list().size() == 0);
    }
}
