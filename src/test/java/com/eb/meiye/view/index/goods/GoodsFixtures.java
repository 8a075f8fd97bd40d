package com.eb.meiye.view.index.goods;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import org.robolectric.util.ReflectionHelpers;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stub.server.Shop;
import stub.server.StubServer;

/** Shared steps of the goods, marketing, package and reconciliation tests. */
public final class GoodsFixtures {

    private GoodsFixtures() {
    }

    public static JsonObject ok(JsonObject answer) {
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer;
    }

    public static Shop shop(String phone) {
        return Shop.of(StubServer.store().account(phone));
    }

    /** Grants the picker's permissions, clicks the view and answers the picker with count pictures. */
    public static void pickPictures(Activity a, View view, int count) throws Exception {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // PictureSelector opens nothing within 800 ms of its last opening (DoubleUtils).
        Thread.sleep(800);
        com.eb.meiye.view.Screens.click(view);
        int requestCode = shadowOf(a).getNextStartedActivityForResult().requestCode;
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = File.createTempFile("pic", ".png");
            Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getPath());
            media.setCompressed(true);
            media.setCompressPath(photo.getPath());
            list.add(media);
        }
        // The pickers' intents look alike, so the answer goes to the request code itself.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, PictureSelector.putIntentResult(list)));
        shadowOf(getMainLooper()).idle();
    }

    /** The row view at the position of a laid-out RecyclerView. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A shop item published through the API as PublicGoodActivity sends it; its id. */
    public static int item(String token, String phone, String name, String price, int appStatus) throws Exception {
        ok(StubServer.call("app/v1/mall/goods/add", "token", token, "cid", 1, "name", name, "sort", "1",
                "sales_price", price, "supply_price", "20", "is_integral", 0, "max_integral", "", "app_status", appStatus,
                "push_money_way", 1, "push_money", "10", "image", StubServer.absolute("static/item.png"),
                "description", "," + StubServer.absolute("static/d1.png")));
        return shop(phone).goods.get(0).get("id").getAsInt();
    }

    /** Clicks the view under root that shows the text (a spec option, a list entry). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
