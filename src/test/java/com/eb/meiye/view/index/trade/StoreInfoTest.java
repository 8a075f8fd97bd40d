/*
 * Drives the store profile screen against the in-process stub server. Each test starts from a
 * seeded profile that has no front ID image and no store image. It reaches the screen through the
 * settings hub, or launches it directly, then edits the form and presses save. Map and gallery
 * results are delivered by hand instead of running those screens. The assertions read the seeded
 * JsonObject placed on the stub account to see what the save wrote into it.
 */
package com.eb.meiye.view.index.trade;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.login.MapActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** The settings hub opens the store profile, which is edited (map pick, image upload) and saved. */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoTest {

    /**
     * The profile object on the stub account: tests change it before launching a screen and read
     * it back after saving.
     */
    private JsonObject shop;
    private StoreInfoActivity activity;

    /**
     * The server must run and the shop be logged in before the profile is seeded and the screens
     * launched.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Screens.loginShop(Trade.PHONE, false, true);
        // The profile as the start's /app/v1/shop/add leaves it.
        shop = new JsonObject();
        // Seeded without identity_front_image or image. That is why the third test's save is
        // refused and why the first test's uploads appear as new keys.
        shop.addProperty("name", "丽人坊");
        shop.addProperty("contact", "李四");
        shop.addProperty("phone", "13900139000");
        shop.addProperty("business", "09:00-18:00");
        shop.addProperty("address", "旧地址");
        shop.addProperty("identity_reverse_image", StubServer.absolute("static/back.png"));
        StubServer.store().account(Trade.PHONE).shop = shop;
        // Granted up front so the map and picture flows pass their permission checks without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        Activity host = Screens.host();
        TradeSettingActivity.launch(host);
        TradeSettingActivity hub = started(host, TradeSettingActivity.class);
        // Entering through the hub's store row covers the hub's navigation as well as the profile
        // screen.
        click(hub.findViewById(R.id.rlStoreInfo));
        activity = started(hub, StoreInfoActivity.class);
        // Waits until the loaded name reaches the form, since Trade.text yields "" until the field
        // holds it, so every test begins from a filled form.
        await(() -> Trade.text(activity.findViewById(android.R.id.content), R.id.et_name).equals("丽人坊"));
    }

    @After
    public void tearDown() {
        // Runs main-thread work the test left queued before the next test starts.
        shadowOf(getMainLooper()).idle();
    }

    /** The picked image, as PictureSelector hands it back. */
    private static Intent picked() throws Exception {
        // A real file on disk, so the path handed back points at something readable; its content
        // is a few fixed bytes.
        File png = File.createTempFile("pick", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        // The compress path equals the path, so whichever one the screen reads leads to the same
        // file.
        media.setCompressed(true);
        media.setCompressPath(png.getPath());
        // Wrapped in a mutable ArrayList as the library's own result list.
        return PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media)));
    }

    @Test
    public void profileEditedWithMapAndImagesIsSaved() throws Exception {
        click(activity.findViewById(R.id.tvAddress));
        // The address tap must start MapActivity for a result; the intent is kept so the reply can
        // be matched to it.
        Intent map = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The extras of the map reply; province, city, area, address and coordinates later show up
        // in the saved profile.
        Intent place = new Intent().putExtra("latitude", 30.25).putExtra("longitude", 120.16)
                .putExtra("province", "浙江省").putExtra("city", "杭州市").putExtra("area", "西湖区")
                .putExtra("address", "文三路100号");
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK, place);

        // iv0 first opens a chooser dialog; Trade.dialog waits for the newest showing dialog that
        // holds the gallery option.
        click(activity.findViewById(R.id.iv0));
        click(Trade.dialog(R.id.tvGrallery).findViewById(R.id.tvGrallery));
        // The gallery result goes straight to onActivityResult, with the same request code for
        // both picks.
        activity.onActivityResult(188, Activity.RESULT_OK, picked());
        // Waits for the first upload's success toast, then clears toasts so a stale one cannot
        // satisfy a later check.
        await(() -> "上传成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
        // The thumbnail is tapped without a dialog; its upload shows as imgUrl turning into a stub
        // files/ URL.
        click(activity.findViewById(R.id.img_thumb));
        activity.onActivityResult(188, Activity.RESULT_OK, picked());
        await(() -> String.valueOf(activity.imgUrl).startsWith(StubServer.absolute("files/")));

        ((EditText) activity.findViewById(R.id.et_name)).setText("丽人坊·文三店");
        // A save finishes the activity, so isFinishing marks that the save reply was handled.
        click(activity.findViewById(R.id.btn_keep));
        await(activity::isFinishing);

        assertEquals("丽人坊·文三店", shop.get("name").getAsString());
        assertEquals("文三路100号", shop.get("address").getAsString());
        assertEquals("西湖区", shop.get("area").getAsString());
        assertEquals(30.25, shop.get("latitude").getAsDouble(), 0);
        // Fields left untouched, such as business, keep their loaded values.
        assertEquals("09:00-18:00", shop.get("business").getAsString());
        // iv0's upload lands in identity_front_image and the thumbnail's in image.
        assertTrue(shop.get("identity_front_image").getAsString().startsWith(StubServer.absolute("files/")));
        assertTrue(shop.get("image").getAsString().startsWith(StubServer.absolute("files/")));
        assertTrue(PreferenceManager.getInstance().spLoadBoolean("isFinished"));
    }

    @Test
    public void theTypedDetailedAddressIsSavedAndTheStoredLocationKept() throws Exception {
        // A front image and a location are seeded so this save passes without a map pick.
        shop.addProperty("identity_front_image", StubServer.absolute("static/front.png"));
        shop.addProperty("latitude", 30.25);
        shop.addProperty("longitude", 120.16);
        Activity host = Screens.host();
        // Launched directly, on top of the screen setUp already opened.
        StoreInfoActivity.launch(host);
        StoreInfoActivity again = started(host, StoreInfoActivity.class);
        await(() -> Trade.text(again.findViewById(android.R.id.content), R.id.et_address).equals("旧地址"));
        ((EditText) again.findViewById(R.id.et_address)).setText("文三路200号");
        click(again.findViewById(R.id.btn_keep));
        await(again::isFinishing);
        // Only the typed address changes; with no map result, latitude and longitude keep 30.25
        // and 120.16.
        assertEquals("文三路200号", shop.get("address").getAsString());
        assertEquals(30.25, shop.get("latitude").getAsDouble(), 0);
        assertEquals(120.16, shop.get("longitude").getAsDouble(), 0);
    }

    @Test
    public void withoutTheIdCardImagesNothingIsSaved() throws Exception {
        click(activity.findViewById(R.id.btn_keep));
        // Checked right after the click with no await, so the refusal happens synchronously on the
        // click and the profile stays unchanged.
        assertEquals("请上传身份证图片", ShadowToast.getTextOfLatestToast());
        assertFalse(shop.has("identity_front_image"));
        assertFalse(activity.isFinishing());
    }
}
