/*
 * Tests the staff list: two members are created through the API, the list screen is opened and
 * both rows are checked. A name search sent through the search field's editor action is then
 * checked against the filtered rows. addStaff is also used by AddStaffActivityTest to seed
 * members.
 */
package com.eb.meiye.view.index.staff;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Shop;
import stub.server.StubServer;

/** The staff list, and a search by name. */
@RunWith(RobolectricTestRunner.class)
public class StaffManageActivityTest {

    private String token;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop("13800138001", true, true);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /** A staff member made through the API, as AddStaffActivity makes one. */
    static void addStaff(String token, String name, String phone) throws Exception {
        // Fixed values that other tests rely on: duty is shown in the list's tvTime view, and the
        // edit test reads back the birthday and toggles is_duty from 1. The image is given as an
        // absolute stub-server URL.
        StubServer.call("app/v1/shop/staffs/add", "token", token, "name", name, "phone", phone,
                "duty", "美容师", "birthday", "1990-05-07", "sex", 0, "base_pay", "3000",
                "hiredate", "2020-01-01", "is_duty", 1, "image", StubServer.absolute("static/staff.png"),
                "remark", "", "is_make", 1);
    }

    @Test
    public void listsTheStaffAndSearchesByName() throws Exception {
        addStaff(token, "王芳", "13900000001");
        addStaff(token, "李娜", "13900000002");
        Activity host = Screens.host();
        StaffManageActivity.launch(host);
        StaffManageActivity activity = started(host, StaffManageActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Both adapter count and child count are checked, since rows are laid out only after the
        // data arrives.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("王芳", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("13900000002", ((TextView) list.getChildAt(1).findViewById(R.id.tvPhone)).getText().toString());
        // Rows are in creation order here, and the tvTime view shows the duty, not a time.
        assertEquals("美容师", ((TextView) list.getChildAt(1).findViewById(R.id.tvTime)).getText().toString());

        EditText et = activity.findViewById(R.id.et);
        et.setText("李");
        // Firing IME_ACTION_SEARCH on the field starts the search without a soft keyboard.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("李娜", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        // The search narrows only what is shown; the server still holds both members.
        assertEquals(2, Shop.of(StubServer.store().account("13800138001")).staff.size());
    }
}
