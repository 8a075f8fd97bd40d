/*
 * Tests the write-off screen, which finds a reservation by its code, confirms it and then hands
 * over to the commission split. setUp builds a stub shop with two staff, one item at 100 served by
 * both, a plan on the booked day, and an order for two people with the first staff member chosen,
 * then launches WriteActivity. The main test scans the code through ScanActivity fed a generated
 * camera frame and returns the scan's result to WriteActivity. It then confirms, splits the
 * commission between both staff in OrderConsumpActivity and checks the stored order and the
 * ledger. The other tests cover an unknown code, an empty code and a shop whose commission rate
 * was never set.
 */
package com.eb.meiye.view.server.write.activity;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.server.ServiceShop.awaitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.index.trade.DeductSettingActivity;
import com.eb.meiye.view.server.OrderConsumpActivity;
import com.eb.meiye.view.server.ScanActivity;
import com.eb.meiye.view.server.ServiceShop;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import stub.server.ServiceRoutes;
import stub.server.Shop;

/** A reservation written off by its scanned code, with the commission split among staff. */
@RunWith(RobolectricTestRunner.class)
public class WriteTest {

    private ServiceShop shop;
    private int zhang;
    private int li;
    /**
     * The booked order as ServiceRoutes.reserve returned it; its write_off_code is the code the
     * tests look up.
     */
    private JsonObject order;
    private WriteActivity write;

    @Before
    public void setUp() throws Exception {
        shop = ServiceShop.open();
        zhang = shop.staff("张三", "13800000011");
        li = shop.staff("李四", "13800000012");
        int item = shop.item("肩颈按摩", "100", zhang + "," + li);
        shop.plan(item, "周末", "2026-12-26", "14:00~16:00", 4);
        // The last argument is the chosen staff member's id, which the write-off screen later
        // lists.
        order = ServiceRoutes.reserve(shop.account, item, "2026-12-26", "14:00~16:00", 2, "王芳", "13700000001", "", zhang);
        Activity host = Screens.host();
        WriteActivity.launch(host);
        write = started(host, WriteActivity.class);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /** A camera preview frame (NV21) showing the text as a QR code. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The QR code is encoded as a height-by-height square so it fits the frame's shorter side;
        // pixels to its right are left white.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        // NV21 holds a full luma plane of width*height bytes followed by interleaved chroma of
        // half that size; a 640 by 480 frame takes 307200 plus 153600, that is 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // 128 leaves the chroma neutral, so the frame is greyscale; the luma bytes are overwritten
        // below.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules become luma 0 and everything else 255, giving full contrast.
                nv21[y * width + x] = x < qr.getWidth() && qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        return nv21;
    }

    /** Forgets the screens started so far (the record is shared by all activities). */
    private void drain() {
        // Each pass takes one entry from the for-result queue and one from the plain queue; the
        // second loop then empties what is left of the plain queue, so the next read returns only
        // what the next click starts.
        while (shadowOf(write).getNextStartedActivityForResult() != null) {
            shadowOf(write).getNextStartedActivity();
        }
        while (shadowOf(write).getNextStartedActivity() != null) {
        }
    }

    private void lookUp(String code) throws Exception {
        ((EditText) write.findViewById(R.id.et)).setText(code);
        click(write.findViewById(R.id.tv_verification));
    }

    @Test
    public void scannedCodeIsWrittenOffWithTheCommissionSplit() throws Exception {
        // A rate of 10 percent; without one, confirming shows the settings prompt covered by the
        // last test.
        shop.rate("10");
        // Granted up front so ScanActivity can open the camera without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.INTERNET);
        drain();
        click(write.findViewById(R.id.ivScan));
        Intent scanIntent = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        // ScanActivity is built on its own from the recorded intent; setup runs it through create,
        // start and resume, and its private camera field is then read by reflection.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        String code = order.get("write_off_code").getAsString();
        // The frame is built at the preview size the camera reports, so its byte length matches a
        // real preview frame.
        shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
        assertTrue(scan.isFinishing());
        ShadowActivity scanned = shadowOf(scan);
        assertEquals(Activity.RESULT_OK, scanned.getResultCode());
        // Delivers the scan's result to WriteActivity as the answer to the intent it started,
        // which fills in the code field and runs the lookup.
        shadowOf(write).receiveResult(scanIntent, Activity.RESULT_OK, scanned.getResultIntent());

        View found = write.findViewById(R.id.ll);
        await(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(code, ((EditText) write.findViewById(R.id.et)).getText().toString());
        assertEquals("肩颈按摩", ((TextView) write.findViewById(R.id.tv_GoodName)).getText().toString());
        // The order was booked for two people.
        assertEquals("2人", ((TextView) write.findViewById(R.id.tvNum)).getText().toString());
        RecyclerView chosen = write.findViewById(R.id.rv_technician);
        awaitRows(chosen, 1);
        assertEquals("张三", ((TextView) chosen.getChildAt(0).findViewById(R.id.tv1)).getText().toString());

        click(write.findViewById(R.id.tv_confirm));
        await(write::isFinishing);
        OrderConsumpActivity split = started(write, OrderConsumpActivity.class);
        TextView introduce = split.findViewById(R.id.tvIntroduce);
        // Pay is 100 for each of two people, 200 in all; 10 percent of that is 20.
        await(() -> introduce.getText().toString().equals("客户支付金额10%，给员工提成计：20元"));
        RecyclerView staff = split.findViewById(R.id.rvEmployee);
        awaitRows(staff, 2);
        // Selecting both staff splits the commission between them: 50 percent each, so 10 of the
        // 20 goes to each.
        click(staff.getChildAt(0));
        click(staff.getChildAt(1));
        RecyclerView shares = split.findViewById(R.id.rvCommission);
        awaitRows(shares, 2);
        assertEquals("50", ((TextView) shares.getChildAt(1).findViewById(R.id.et_share_pct)).getText().toString());
        assertEquals("10", ((TextView) shares.getChildAt(1).findViewById(R.id.et_push_money)).getText().toString());
        click(split.findViewById(R.id.btn_keep));
        await(split::isFinishing);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());

        // Status moves from 2, as booked, to 4 once the order is written off.
        assertEquals(4, ServiceRoutes.orders(shop.account).get(0).get("status").getAsInt());
        Shop ledger = Shop.of(shop.account);
        JsonObject sale = ledger.sales.get(ledger.sales.size() - 1);
        assertEquals("reserve", sale.get("type").getAsString());
        assertEquals("200.00", sale.get("pay_price").getAsString());
        // compareTo ignores scale, so 10 matches a ledger amount stored as 10.00, which equals
        // would reject.
        assertEquals(0, new java.math.BigDecimal("10").compareTo(ledger.commission(zhang)));
        assertEquals(0, new java.math.BigDecimal("10").compareTo(ledger.commission(li)));
    }

    @Test
    public void unknownCodeFindsNothing() throws Exception {
        lookUp("00000000");
        // String.valueOf turns the null of a toast not yet shown into text, so the wait keeps
        // polling instead of throwing.
        await(() -> "核销码无效，未找到预约订单".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, write.findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void emptyCodeIsAskedFor() throws Exception {
        click(write.findViewById(R.id.tv_verification));
        // An empty code is refused before any lookup, so the toast is there right after the click.
        assertEquals("请输入核销码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unsetCommissionRateLeadsToTheCommissionSettings() throws Exception {
        // No rate is set in this test, so confirming stops at a dialog instead of writing the
        // order off.
        lookUp(order.get("write_off_code").getAsString());
        View confirm = write.findViewById(R.id.tv_confirm);
        await(() -> write.findViewById(R.id.ll).getVisibility() == View.VISIBLE);
        click(confirm);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertEquals("尚未设置预约服务消费提成\n是否前往设置？", message.getText().toString());
        // Clears earlier starts so the next intent read is the one the dialog's confirm starts.
        drain();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        Intent next = shadowOf(write).getNextStartedActivity();
        assertEquals(DeductSettingActivity.class.getName(), next.getComponent().getClassName());
        // The order keeps status 2 because the write-off never went through.
        assertEquals(2, ServiceRoutes.orders(shop.account).get(0).get("status").getAsInt());
    }
}
