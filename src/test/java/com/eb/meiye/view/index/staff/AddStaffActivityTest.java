/*
 * Tests the staff form, which opens with id 0 as an empty add form or with an existing id to load
 * that member. Each test fills the EditText fields directly, clicks a button and then reads the
 * staff records the stub server keeps for the shop. The photo test hands a temporary image back
 * through the picker's result intent. It waits for the screen's imgUrl to be set before saving.
 * The validation test fills required fields one by one and checks the toast that each save attempt
 * raises.
 */
package com.eb.meiye.view.index.staff;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.Shop;
import stub.server.StubServer;

/** Add a staff member with a photo, view and edit one, delete one; the add form's checks. */
@RunWith(RobolectricTestRunner.class)
public class AddStaffActivityTest {

    private static final String PHONE = "13800138002";
    /**
     * Login token kept so the edit and delete tests can create staff through the API first.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(PHONE, true, true);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Staff records the stub server holds for this shop; tests check saves here rather than on
     * screen.
     */
    private static List<JsonObject> staff() {
        return Shop.of(StubServer.store().account(PHONE)).staff;
    }

    private static AddStaffActivity open(int id) {
        Activity host = Screens.host();
        // An id of 0 gives the add form; any other id makes the screen load that member for
        // editing.
        AddStaffActivity.launch(host, id, false);
        return started(host, AddStaffActivity.class);
    }

    /**
     * Text is set directly, which also fills fields such as birthday and start date without their
     * pickers.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void addsAStaffMemberWithAPhoto() throws Exception {
        AddStaffActivity a = open(0);
        // The work-number row stays hidden on the add form; the edit test below finds it filled.
        assertEquals(View.GONE, a.findViewById(R.id.layout_work_num).getVisibility());
        type(a, R.id.tv_name, "王芳");
        type(a, R.id.tv_phone, "13900000001");
        type(a, R.id.tv_position, "店长");
        type(a, R.id.tv_birthday, "1990-05-07");
        type(a, R.id.tv_pay, "5000");
        type(a, R.id.tv_start_date, "2021-03-01");
        type(a, R.id.tv_beizhu, "老员工");
        click(a.findViewById(R.id.radioWomen));
        click(a.findViewById(R.id.switchs_technician));

        // Permissions are granted before the thumbnail click so the click starts the picker for a
        // result, which the next line captures.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(a.findViewById(R.id.img_thumb));
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("staff", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Path and compress path both point at the temp file and the entry is marked compressed,
        // so either path the screen reads leads to a real file.
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        // Delivers RESULT_OK with PictureSelector's own result intent to the pending picker
        // request, as a real pick would.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // imgUrl is filled once the picked image is uploaded, so await polls for it before saving.
        await(() -> a.imgUrl != null);

        click(a.findViewById(R.id.btn_keep));
        await(a::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject s = staff().get(0);
        assertEquals("王芳", s.get("name").getAsString());
        assertEquals("13900000001", s.get("phone").getAsString());
        // The women radio button is stored as sex 0, and the technician switch click as is_make 1.
        assertEquals(0, s.get("sex").getAsInt());
        assertEquals(1, s.get("is_make").getAsInt());
        assertEquals("老员工", s.get("remark").getAsString());
        assertEquals(a.imgUrl, s.get("image").getAsString());
        // The saved image is the uploaded absolute http URL, the same value the screen held in
        // imgUrl.
        assertTrue(s.get("image").getAsString().startsWith("http://"));
    }

    @Test
    public void showsAndEditsAStaffMember() throws Exception {
        // addStaff sets birthday 1990-05-07 and is_duty 1, which this test reads back and toggles.
        StaffManageActivityTest.addStaff(token, "李娜", "13900000002");
        int id = staff().get(0).get("id").getAsInt();
        AddStaffActivity a = open(id);
        await(() -> "李娜".equals(text(a, R.id.tv_name)));
        assertEquals("员工修改", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_keep).getVisibility());
        // addStaff sends no job_number, so this "0001" comes from the stub server for the shop's
        // first member.
        assertEquals("0001", text(a, R.id.tv_work_num));
        assertEquals("1990-05-07", text(a, R.id.tv_birthday));

        type(a, R.id.tv_position, "技师主管");
        type(a, R.id.tv_work_num, "A08");
        // Clicking the switch turns is_duty from the 1 set by addStaff to the 0 asserted below.
        click(a.findViewById(R.id.switchs));
        click(a.findViewById(R.id.btn_update_keep));
        await(a::isFinishing);
        JsonObject s = staff().get(0);
        assertEquals("技师主管", s.get("duty").getAsString());
        assertEquals("A08", s.get("job_number").getAsString());
        assertEquals(0, s.get("is_duty").getAsInt());
        // The name was not retyped but is still stored, so untouched loaded fields are sent back
        // on update.
        assertEquals("李娜", s.get("name").getAsString());
    }

    @Test
    public void deletesAStaffMember() throws Exception {
        StaffManageActivityTest.addStaff(token, "李娜", "13900000002");
        StaffManageActivityTest.addStaff(token, "赵敏", "13900000003");
        // The first of two members is opened and deleted; only the other must remain.
        AddStaffActivity a = open(staff().get(0).get("id").getAsInt());
        await(() -> "李娜".equals(text(a, R.id.tv_name)));
        click(a.findViewById(R.id.btn_delete));
        await(a::isFinishing);
        assertEquals(1, staff().size());
        assertEquals("赵敏", staff().get(0).get("name").getAsString());
    }

    @Test
    public void theAddFormAsksForEachRequiredField() throws Exception {
        AddStaffActivity a = open(0);
        // Each row holds the expected toast, the id name of a field to fill before the save click
        // (null for none) and its value. Fields accumulate, so each toast names the next missing
        // field. For example, step three sets phone "1390000", which is too short and gives the
        // format error, and step four replaces it with a valid number.
        String[][] steps = {
                {"姓名不能为空", null, null},
                {"电话不能为空", "tv_name", "王芳"},
                {"手机号码格式错误", "tv_phone", "1390000"},
                {"请输入员工职务", "tv_phone", "13900000001"},
                {"请选择员工生日", "tv_position", "店长"},
                {"请输入基本工资", "tv_birthday", "1990-05-07"},
                {"请选择员工入职日期", "tv_pay", "5000"},
                {"上传员工头像", "tv_start_date", "2021-03-01"},
        };
        for (String[] step : steps) {
            if (step[1] != null) {
                // getIdentifier turns the id name from the table into its R.id value at runtime.
                type(a, a.getResources().getIdentifier(step[1], "id", a.getPackageName()), step[2]);
            }
            click(a.findViewById(R.id.btn_keep));
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
        }
        // Even after every step, with only the photo missing, no staff member has been saved.
        assertEquals(0, staff().size());
    }
}
