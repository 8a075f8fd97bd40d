/*
 * Tests the after-sale list and the detail screen for a return the supplier has agreed to. setUp
 * builds two refund requests through the order API: a refund-only one on a paid order, and a
 * return on a shipped order that the supplier then agrees to. It opens the list, checks the two
 * statuses, and opens the agreed return's detail. The tests pick a courier from the wheel dialog,
 * fill the waybill and note, attach a photo and submit. Each test then reads the refund's status
 * and fields back from the server, or checks the order of the refusals when fields are missing.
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
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.List;

import stub.server.OrderRoutes;
import stub.server.StubServer;

/**
 * The after-sale list and a request's detail; sending the return's logistics once the
 * supplier agreed to the return, and the checks made before sending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AfterSaleTest {

    /**
     * The id of the shipped order whose return the supplier agreed to. refund reaches that refund
     * through this order.
     */
    private int returned;
    private AfterSaleDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        Orders.shopWithAddress();
        // Index arguments pick which stub orders are used; this one is paid but not shipped.
        int refundOnly = Orders.paidOrder(0);
        apply(refundOnly, 2, 2, "拍错了");
        returned = Orders.shippedOrder(1);
        int refundId = apply(returned, 1, 1, "不喜欢");
        // Agreeing gives the return the supplier's name, phone and address that the detail shows.
        OrderRoutes.answerRefund(refundId, true, "王供应", "13800001111", "浙江省杭州市西湖区文三路8号");

        Activity host = Screens.host();
        AfterSaleOrderActivity.launch(host);
        AfterSaleOrderActivity list = Screens.started(host, AfterSaleOrderActivity.class);
        List<View> rows = rows(list.findViewById(R.id.recyclerView));
        assertEquals(2, rows.size());
        // The agreed return is listed first, and the refund-only request still waiting for review
        // second.
        assertEquals("待买家完善物流", text(rows.get(0), R.id.tvStatus));
        assertEquals("商家审核中", text(rows.get(1), R.id.tvStatus));
        Screens.click(rows.get(0).findViewById(R.id.tvConfirm));
        detail = Screens.started(list, AfterSaleDetailActivity.class);
        // the layout already reads 提交; the return address comes with the request's detail
        Screens.await(() -> "收货人   王供应".equals(((OptingView) detail.findViewById(R.id.opName)).getLeftText()));
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Posts a refund request, requiring code 200, then takes refund_id from the first row of page
     * 1. That is the id of the request just made only while the newest request is listed first, as
     * the list order in setUp shows.
     */
    private static int apply(int order, int type, int cargo, String reason) throws Exception {
        assertEquals(200, StubServer.call("app/v1/my/order/assemble/refund", "token", Orders.token, "id", order,
                "after_sale_type", type, "logistics_state", cargo, "reason", reason, "desc", "", "images", "")
                .get("code").getAsInt());
        JsonObject row = StubServer.call("app/v1/my/order/refund/list", "token", Orders.token, "page", 1)
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        return row.get("refund_id").getAsInt();
    }

    /**
     * Looks up the refund id from the returned order's detail, then fetches that refund's detail
     * data.
     */
    private JsonObject refund() throws Exception {
        return StubServer.call("app/v1/my/order/getOrderReturnDetail", "token", Orders.token,
                "refund_id", Orders.detail(returned).get("refund_id").getAsInt()).getAsJsonObject("data");
    }

    /**
     * Opens the courier dialog, sets the first NumberPicker found in its window to the index, and
     * confirms. For example, index 1 gives 中通快递. The looper is idled, so the chosen name is shown
     * before the caller reads it.
     */
    private void pickCompany(int index) throws Exception {
        Screens.click(detail.findViewById(R.id.opCompany));
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker wheel = first(dialog.getWindow().getDecorView());
        wheel.setValue(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first NumberPicker in the view tree, or null when there
     * is none.
     */
    private static NumberPicker first(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = first(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void returnLogisticsAreSent() throws Exception {
        assertEquals("收货人   王供应", ((OptingView) detail.findViewById(R.id.opName)).getLeftText());
        assertEquals("浙江省杭州市西湖区文三路8号", ((OptingView) detail.findViewById(R.id.opArea)).getRightText());
        pickCompany(1);
        assertEquals("中通快递", ((OptingView) detail.findViewById(R.id.opCompany)).getRightText());
        ((EditText) detail.findViewById(R.id.etWaybillNum)).setText("ZT9876543210");
        ((EditText) detail.findViewById(R.id.etExplanation)).setText("已按原包装寄回");
        // Attaches a proof picture through the add image view.
        Orders.photo(detail, detail.findViewById(R.id.ivAdd));
        Screens.click(detail.findViewById(R.id.tvSubmit));
        // A confirm dialog appearing means the submit reached the server.
        Screens.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm) != null);

        JsonObject refund = refund();
        // The refund moves from status 4, as still seen in the next test, to 5.
        assertEquals(5, refund.get("status").getAsInt());
        assertEquals("中通快递", refund.get("delivery").getAsString());
        assertEquals("ZT9876543210", refund.get("delivery_num").getAsString());
        assertEquals("已按原包装寄回", refund.get("desc").getAsString());
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        // Confirming the dialog closes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void logisticsNeedCompanyWaybillAndPicture() throws Exception {
        // The checks run in a fixed order: the courier, then the waybill number, then at least one
        // picture. Each refusal stops the submit.
        Screens.click(detail.findViewById(R.id.tvSubmit));
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        pickCompany(0);
        Screens.click(detail.findViewById(R.id.tvSubmit));
        assertEquals("请输入物流单号", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.etWaybillNum)).setText("SF001");
        Screens.click(detail.findViewById(R.id.tvSubmit));
        assertEquals("请上传最少一张物流凭证", ShadowToast.getTextOfLatestToast());
        // Status is still 4, so none of the refused submits reached the server.
        assertEquals(4, refund().get("status").getAsInt());
    }
}
