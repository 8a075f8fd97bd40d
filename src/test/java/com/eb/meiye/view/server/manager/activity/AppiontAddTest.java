/*
 * Tests the service-item editor in create and edit modes. Images are fed in by answering the
 * picker's activity request with LocalMedia results. Staff are chosen by running the staff-picking
 * screen for real and returning its result intent. After saving, the stored item is read back
 * through ServiceRoutes. drain clears Robolectric's record of started activities, so each check on
 * the next start sees only the start it caused.
 */
package com.eb.meiye.view.server.manager.activity;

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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.server.ServiceShop;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.server.ServiceRoutes;

/** A service item created with its images and staff, then edited and taken off the shelf. */
@RunWith(RobolectricTestRunner.class)
public class AppiontAddTest {

    private ServiceShop shop;
    /**
     * Ids of the two staff created in setUp, in that order; the create test expects the saved
     * staffs array to list them the same way.
     */
    private int zhang;
    private int li;

    @Before
    public void setUp() throws Exception {
        shop = ServiceShop.open();
        zhang = shop.staff("张三", "13800000011");
        li = shop.staff("李四", "13800000012");
        // Storage and camera permissions are granted up front so the editor can open the image
        // picker.
        shadowOf(Screens.host().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /** Picks n images in the picker the view opens, as PictureSelector hands them back. */
    private static void pick(AppiontAddActivity screen, View opener, int n) throws Exception {
        // Clearing earlier starts first lets the lines below take the request that this click
        // makes.
        drain(screen);
        Thread.sleep(400); // PictureSelector opens at most once in 800 ms
        click(opener);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File photo = File.createTempFile("item", ".png");
            // A PNG signature start plus the loop index makes each temporary file's content
            // different.
            Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getPath());
            // Marking each image as compressed, with its own path as the compressed path, hands
            // the screen files it can upload as they are.
            media.setCompressed(true);
            media.setCompressPath(photo.getPath());
            picked.add(media);
        }
        // The picked list goes back as an OK result to the same intent, as if the picker had
        // returned.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** Forgets the screens started so far (the record is shared by all activities). */
    static void drain(Activity a) {
        // A start for result is recorded in both lists, so each one popped here also pops its
        // plain entry; the second loop then empties the plain starts that remain.
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
            shadowOf(a).getNextStartedActivity();
        }
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void itemIsCreatedWithImagesAndLinkedStaff() throws Exception {
        Activity host = Screens.host();
        // Id 0 with true opens an empty editor for a new item.
        AppiontAddActivity.launch(host, 0, true);
        AppiontAddActivity add = started(host, AppiontAddActivity.class);
        pick(add, add.findViewById(R.id.iv_image), 1);
        RecyclerView slides = add.findViewById(R.id.rv_goods);
        // Before any slide is picked, the slide list has one row, and that first row opens the
        // picker.
        awaitRows(slides, 1);
        pick(add, slides.getChildAt(0), 2);
        // Three rows after picking two images, while the saved slide array later holds two, so one
        // row is the picking row.
        awaitRows(slides, 3);
        RecyclerView details = add.findViewById(R.id.rv_detail);
        awaitRows(details, 1);
        pick(add, details.getChildAt(0), 1);
        awaitRows(details, 2);
        type(add, R.id.et_name, "玻尿酸补水");
        type(add, R.id.et_sell_price, "299");
        type(add, R.id.et_num, "45");

        // Cleared so that the next for-result start is the staff screen's.
        drain(add);
        click(add.findViewById(R.id.tv_Related));
        Intent link = shadowOf(add).getNextStartedActivityForResult().intent;
        // The staff screen is built from the very intent the editor sent, so its result answers
        // the editor's request.
        AssTechnicianActivity staff = Robolectric.buildActivity(AssTechnicianActivity.class, link).setup().get();
        RecyclerView people = staff.findViewById(R.id.recyclerView);
        awaitRows(people, 2);
        click(people.getChildAt(0));
        click(people.getChildAt(1));
        click(staff.findViewById(R.id.tvConfirm));
        assertTrue(staff.isFinishing());
        // Returning the staff screen's result intent updates the label to two linked staff.
        shadowOf(add).receiveResult(link, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
        assertEquals("关联2名人员", ((TextView) add.findViewById(R.id.tv_Related)).getText().toString());

        // Cleared so that after saving, the next started activity is the one the save opens.
        drain(add);
        click(add.findViewById(R.id.btn_keep));
        await(add::isFinishing);
        JsonObject item = ServiceRoutes.items(shop.account).get(0);
        assertEquals("玻尿酸补水", item.get("name").getAsString());
        // The price comes back with two decimals, and the 45 typed in the duration field is stored
        // as service_time.
        assertEquals("299.00", item.get("sales_price").getAsString());
        assertEquals(45, item.get("service_time").getAsInt());
        assertEquals(1, item.get("is_appointment").getAsInt());
        // The cover path contains /files/, so the image was uploaded and not stored as the local
        // temp path.
        assertTrue(item.get("image").getAsString().contains("/files/"));
        assertEquals(2, item.getAsJsonArray("slide").size());
        assertEquals(1, item.getAsJsonArray("content").size());
        assertEquals("[" + zhang + "," + li + "]", item.getAsJsonArray("staffs").toString());
        Intent plans = shadowOf(add).getNextStartedActivity();
        // Saving a new item goes on to the arrangement screen for that item's id.
        assertEquals(ArrangementActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals(item.get("id").getAsInt(), plans.getIntExtra("id", 0));
    }

    @Test
    public void itemIsEditedAndTakenOffTheShelf() throws Exception {
        int id = shop.item("面部护理", "88", String.valueOf(zhang));
        Activity host = Screens.host();
        // An existing id with false loads the item for viewing, with the fields filled from the
        // server.
        AppiontAddActivity.launch(host, id, false);
        AppiontAddActivity detail = started(host, AppiontAddActivity.class);
        EditText price = detail.findViewById(R.id.et_sell_price);
        await(() -> "88.00".equals(price.getText().toString()));
        assertEquals("面部护理", ((EditText) detail.findViewById(R.id.et_name)).getText().toString());
        assertEquals("关联1名人员", ((TextView) detail.findViewById(R.id.tv_Related)).getText().toString());
        // The item was made through the API with is_appointment 1, which shows as a checked
        // switch.
        assertTrue(((Switch) detail.findViewById(R.id.switchs_technician)).isChecked());
        Button right = detail.findViewById(R.id.btn_right);
        assertEquals("下架", right.getText().toString());

        click(right);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        await(() -> "上架".equals(right.getText().toString()));
        // Confirming the dialog stores status 5, and the button then offers to put the item back
        // on the shelf.
        assertEquals(5, ServiceRoutes.items(shop.account).get(0).get("status").getAsInt());

        click(detail.findViewById(R.id.btn_left));
        // The left button switches to editing, and the right button becomes save.
        assertEquals("保存", right.getText().toString());
        price.setText("98");
        ((Switch) detail.findViewById(R.id.switchs_technician)).setChecked(false);
        click(right);
        await(detail::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject item = ServiceRoutes.items(shop.account).get(0);
        assertEquals("98.00", item.get("sales_price").getAsString());
        // Unchecking the switch stores is_appointment 2, not 0.
        assertEquals(2, item.get("is_appointment").getAsInt());
    }

    @Test
    public void coverImageIsAskedForFirst() throws Exception {
        Activity host = Screens.host();
        AppiontAddActivity.launch(host, 0, true);
        AppiontAddActivity add = started(host, AppiontAddActivity.class);
        type(add, R.id.et_name, "玻尿酸补水");
        click(add.findViewById(R.id.btn_keep));
        // Saving without a cover image is stopped with a toast, and no item reaches the server.
        assertEquals("上传项目封面图", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ServiceRoutes.items(shop.account).size());
    }
}
