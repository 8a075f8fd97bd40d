/*
 * Shared fixtures for the order tests: they build server state in StubServer through the same
 * calls the app makes and read it back. shopWithAddress must run first in every test, since it
 * restarts StubServer and sets token and addressId, which every later call uses. Orders are built
 * in steps, order then paidOrder then shippedOrder then receivedOrder, each calling the one before
 * and adding one state change. The other helpers read orders back by id or number, pick catalogue
 * lines from the mall data, collect a list's loaded rows and hand a screen a camera picture.
 */
package com.eb.meiye.view.personal.order;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.OrderRoutes;
import stub.server.Shop;
import stub.server.StubServer;

/**
 * The mall orders' tests: a shop with an address buys catalogue goods through the mall's own
 * calls (order/buy, order/confirm, order/pay), as MallConfrimOrderActivity does.
 */
public final class Orders {

    static final String PHONE = "13900139000";
    /**
     * Set by each shopWithAddress and sent with every call; static, so it is shared by all tests
     * in a run.
     */
    static String token;
    static int addressId;

    private Orders() {
    }

    /** A fresh stand-in, a logged-in shop and its default address (through the address paths). */
    static void shopWithAddress() throws Exception {
        StubServer.start();
        token = Screens.loginShop(PHONE, true, false);
        // status 1 marks this as the shop's default address.
        JsonObject added = StubServer.call("app/v1/mall/address/add", "token", token, "name", "李店长",
                "phone", "13712345678", "province", "广东省", "city", "广州市", "area", "天河区",
                "address", "体育西路1号", "status", 1);
        assertEquals(added.toString(), 200, added.get("code").getAsInt());
        // StubServer was just restarted and one address added, so the first row of the first page
        // is that address.
        addressId = address();
    }

    private static int address() throws Exception {
        JsonObject all = StubServer.call("app/v1/mall/address/all", "token", token, "page", 1);
        return all.getAsJsonObject("data").getAsJsonObject("list").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** Goods lines of the catalogue: {goods_id, spec_id, sid} of each goods' first spec. */
    static List<int[]> catalogue() {
        // Walks the whole mall data; at least two lines are needed because tests use line indexes
        // 0 and 1.
        List<int[]> lines = new ArrayList<>();
        collect(StubServer.data("stub-data-mall"), false, lines);
        assertTrue("the mall catalogue has no goods", lines.size() >= 2);
        return lines;
    }

    /**
     * An array counts as a goods array only when reached under a key containing "goods" but not
     * "cate", for example "goods_list" but not "goods_cate"; its objects with an id and a name or
     * title become lines, anything else is walked further with the flag cleared, so nested arrays
     * count only under their own goods key.
     */
    private static void collect(JsonElement node, boolean goodsArray, List<int[]> lines) {
        if (node.isJsonArray()) {
            for (JsonElement row : node.getAsJsonArray()) {
                if (goodsArray && row.isJsonObject() && row.getAsJsonObject().has("id")
                        && (row.getAsJsonObject().has("name") || row.getAsJsonObject().has("title"))) {
                    JsonObject goods = row.getAsJsonObject();
                    int spec = sku(goods);
                    if (spec > 0) {
                        // A goods without a priced spec (sku 0) is skipped; a missing sid is sent
                        // as 0.
                        lines.add(new int[]{goods.get("id").getAsInt(), spec,
                                goods.has("sid") ? goods.get("sid").getAsInt() : 0});
                    }
                } else {
                    collect(row, false, lines);
                }
            }
        } else if (node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : node.getAsJsonObject().entrySet()) {
                // Lower-cased so keys such as "GoodsList" match too.
                String key = e.getKey().toLowerCase();
                collect(e.getValue(), key.contains("goods") && !key.contains("cate"), lines);
            }
        }
    }

    /**
     * Returns the id of the first object carrying sales_price and id in any array field of the
     * goods, in the field order of the JSON; 0 means none, so spec ids are taken to be positive.
     */
    private static int sku(JsonObject goods) {
        for (Map.Entry<String, JsonElement> e : goods.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    if (row.isJsonObject() && row.getAsJsonObject().has("sales_price") && row.getAsJsonObject().has("id")) {
                        return row.getAsJsonObject().get("id").getAsInt();
                    }
                }
            }
        }
        return 0;
    }

    /** Buys one of each given catalogue line (2 of the first) as the confirm page does: its id. */
    static int order(int... lineIndexes) throws Exception {
        List<int[]> lines = catalogue();
        JsonArray groups = new JsonArray();
        // Each index becomes its own group with its own sid; a repeated index gives two groups of
        // the same goods.
        for (int i = 0; i < lineIndexes.length; i++) {
            int[] line = lines.get(lineIndexes[i]);
            JsonObject info = new JsonObject();
            info.addProperty("goods_id", line[0]);
            info.addProperty("spec_id", line[1]);
            // The first line buys 2 and the rest 1 each, so order(0, 1) holds 3 items.
            info.addProperty("num", i == 0 ? 2 : 1);
            JsonArray infos = new JsonArray();
            infos.add(info);
            JsonObject group = new JsonObject();
            group.addProperty("sid", line[2]);
            group.add("goods_info", infos);
            groups.add(group);
        }
        // The same goods JSON goes first to buy, which must answer 200, and then to confirm, which
        // creates the order.
        JsonObject preview = StubServer.call("app/v1/mall/order/buy", "token", token, "address_id", addressId,
                "goods", groups.toString());
        assertEquals(preview.toString(), 200, preview.get("code").getAsInt());
        JsonObject made = StubServer.call("app/v1/mall/order/confirm", "token", token, "address_id", addressId,
                "goods", groups.toString(), "is_cart", 2, "remark", "");
        assertEquals(made.toString(), 200, made.get("code").getAsInt());
        // confirm answers with the order number only, so the id is found by searching the full
        // order list.
        return detail(made.getAsJsonObject("data").get("order_sn").getAsString()).get("id").getAsInt();
    }

    /** An order started with WeChat pay and paid (the SDK's notify, test code only). */
    static int paidOrder(int... lineIndexes) throws Exception {
        int id = order(lineIndexes);
        String sn = sn(id);
        // Pay type 6 is recorded on the order as pay_request, which paid then needs.
        assertEquals(200, StubServer.call("app/v1/mall/order/pay", "token", token, "order_sn", sn, "pay_type", 6)
                .get("code").getAsInt());
        paid(sn);
        return id;
    }

    /**
     * The pay SDK's notify, which only a test gives (WeChat and Alipay stay unpaid here): the order
     * is paid with the method last asked for at mall/order/pay (6 WeChat is kept as 1, 2 Alipay as 2).
     */
    public static void paid(String orderSn) {
        // Edits the order object OrderRoutes keeps, so later detail and list calls show the new
        // status and pay time.
        JsonObject order = OrderRoutes.bySn(orderSn);
        // Only an unpaid order (status 1) that went through mall/order/pay can be paid; anything
        // else throws.
        if (order.get("status").getAsInt() != 1 || !order.has("pay_request")) {
            throw new IllegalStateException("order " + orderSn + " is not waiting for a payment");
        }
        order.addProperty("status", 2);
        // A request of 6 is stored as pay_type 1; any other request is stored as 2.
        order.addProperty("pay_type", order.get("pay_request").getAsInt() == 6 ? 1 : 2);
        order.addProperty("payment_at", Shop.now());
    }

    /** A paid order the supplier shipped. */
    static int shippedOrder(int... lineIndexes) throws Exception {
        int id = paidOrder(lineIndexes);
        OrderRoutes.ship(sn(id), "顺丰速运", "SF1234567890");
        return id;
    }

    /** A shipped order the shop received (waiting for its review). */
    static int receivedOrder(int... lineIndexes) throws Exception {
        int id = shippedOrder(lineIndexes);
        // Confirming receipt through the API moves the order to status 4.
        assertEquals(200, StubServer.call("app/v1/user/confirmReceiveOrder", "token", token, "id", id)
                .get("code").getAsInt());
        return id;
    }

    /** The order as the stand-in holds it (through orderDetail), by order number. */
    static JsonObject detail(String sn) throws Exception {
        // Searches the whole list; an unknown number fails the test with an AssertionError.
        for (JsonElement e : list()) {
            if (e.getAsJsonObject().get("order_sn").getAsString().equals(sn)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + sn);
    }

    static JsonObject detail(int id) throws Exception {
        // Fails the test unless the answer's code is 200.
        JsonObject answer = StubServer.call("app/v1/user/orderDetail", "token", token, "id", id);
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data");
    }

    static String sn(int id) throws Exception {
        return detail(id).get("order_sn").getAsString();
    }

    static int status(int id) throws Exception {
        return detail(id).get("status").getAsInt();
    }

    /** All the shop's orders the list path gives. */
    static JsonArray list() throws Exception {
        // type 1 is the value the all-orders tab passes; page -1 is what this helper sends to get
        // the whole list.
        return StubServer.call("app/v1/user/orderList", "token", token, "page", -1, "type", 1)
                .getAsJsonObject("data").getAsJsonArray("data");
    }

    /** The rows a list shows once loaded (the loading placeholder gone): each row's view. */
    static List<View> rows(RecyclerView list) throws InterruptedException {
        // Waits until the first child is no longer the loading row, then drops the empty-view row,
        // so an empty list gives an empty result.
        Screens.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.loadingProgressBar) == null);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tvEmpty) == null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** The camera hands back a picture, as the camera app does (request 909, a file Uri). */
    static void photo(Activity activity, View addButton) throws Exception {
        // Granted first so the picture dialog reaches the camera without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        Screens.click(addButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.click(dialog.findViewById(R.id.tvCamera));
        // The intent the screen started for a result must be a camera capture.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File file = File.createTempFile("photo", ".png", activity.getCacheDir());
        // An 8×8 PNG in the cache directory; the result carries its file Uri, as a camera app
        // returns it.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Lets the screen handle the result and show the picture before the caller goes on.
        shadowOf(getMainLooper()).idle();
    }
}
