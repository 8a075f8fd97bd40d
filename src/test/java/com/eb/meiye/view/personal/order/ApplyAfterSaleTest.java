package com.eb.meiye.view.personal.order;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.widget.OptingView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Applying for an after-sale (return with refund, reason, text, picture), and its checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ApplyAfterSaleTest {

    /**
     * The paid order under test, created anew in every setUp.
     */
    private int id;
    private ApplyAfterSaleActivity activity;

    @Before
    public void setUp() throws Exception {
        Orders.shopWithAddress();
        id = Orders.paidOrder(0, 1);
        Activity host = Screens.host();
        ApplyAfterSaleActivity.launch(host, id);
        activity = Screens.started(host, ApplyAfterSaleActivity.class);
        String total = Orders.detail(id).get("total_price").getAsString();
        // The refund row is filled only after the order detail loads; waiting for it, for example
        // "¥ " followed by the total_price string, keeps the tests from tapping an empty screen.
        Screens.await(() -> ("¥ " + total).equals(option(R.id.opRefundMoney).getRightText()));
    }

    @After
    public void tearDown() {
        // Runs work still posted to the main looper, so nothing left over reaches the next test,
        // whose setUp starts StubServer again.
        shadowOf(getMainLooper()).idle();
    }

    private OptingView option(int id) {
        return activity.findViewById(id);
    }

    /** Taps the row, then the item of the list dialog it opens. */
    private void choose(int row, int item) throws Exception {
        Screens.click(option(row));
        // The row must have opened an AlertDialog; the item index is the zero-based position in
        // its list.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    private static JsonObject refunds() throws Exception {
        return StubServer.call("app/v1/my/order/refund/list", "token", Orders.token, "page", 1).getAsJsonObject("data");
    }

    @Test
    public void returnWithRefundIsApplied() throws Exception {
        // Item 1 of each list; the asserts below tie the choices to stored values: type item 1
        // shows 退货退款 and is stored as after_sale_type 1, and reason item 1 is stored as 包装破损.
        choose(R.id.opType, 1);
        choose(R.id.opCargoStatus, 1);
        choose(R.id.opReason, 1);
        assertEquals("退货退款", option(R.id.opType).getRightText());
        ((EditText) activity.findViewById(R.id.et)).setText("外盒压坏了");
        Orders.photo(activity, activity.findViewById(R.id.ivAdd));
        Screens.click(activity.findViewById(R.id.tvSubmit));
        // The submit answer arrives asynchronously, so success is detected by the confirm dialog
        // appearing.
        Screens.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm) != null);

        // The newest refund record is first; its id field holds the order id, not a refund id.
        JsonObject row = refunds().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(id, row.get("id").getAsInt());
        // A new application must leave refund_status 3, and the order itself must move to status 7
        // (checked below).
        assertEquals(3, row.get("refund_status").getAsInt());
        JsonObject refund = StubServer.call("app/v1/my/order/getOrderReturnDetail", "token", Orders.token,
                "refund_id", row.get("refund_id").getAsInt()).getAsJsonObject("data");
        assertEquals(1, refund.get("after_sale_type").getAsInt());
        assertEquals("包装破损", refund.get("reason").getAsString());
        assertEquals("外盒压坏了", refund.get("desc").getAsString());
        assertEquals(1, refund.getAsJsonArray("images").size());
        // No amount is typed in, so the refund equals the whole order total.
        assertEquals(Orders.detail(id).get("total_price").getAsString(), refund.get("money").getAsString());
        assertEquals(7, Orders.status(id));

        Dialog ok = ShadowDialog.getLatestDialog();
        Screens.click(ok.findViewById(R.id.tv_dialog_confirm));
        // Confirming the success dialog must close the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cargoStatusIsRequired() throws Exception {
        // Only the reason is chosen and the cargo status stays unset, so submit must be refused
        // with this toast and no refund record created.
        choose(R.id.opReason, 0);
        Screens.click(activity.findViewById(R.id.tvSubmit));
        assertEquals("请选择货物状态", ShadowToast.getTextOfLatestToast());
        assertEquals(0, refunds().getAsJsonArray("data").size());
    }

    @Test
    public void reasonIsRequired() throws Exception {
        choose(R.id.opCargoStatus, 0);
        Screens.click(activity.findViewById(R.id.tvSubmit));
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        // Status 2 (paid) is unchanged, proving nothing was applied.
        assertEquals(2, Orders.status(id));
    }
}
