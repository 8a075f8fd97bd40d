/*
 * Tests the shipping address list and editor against the stub server. Most tests first create
 * addresses straight through the address API with add, then open the list and wait for its rows to
 * bind. Changes made on the edit screen are checked twice: in the server's store through stored or
 * MeRoutes.address, and in the list, which reloads on the editor's event. One test opens the list
 * in picking mode and reads the result it returns, and one checks that the editor refuses a
 * malformed phone.
 */
package com.eb.meiye.view.personal.address;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.personal.MeScreens.call;
import static com.eb.meiye.view.personal.MeScreens.row;
import static com.eb.meiye.view.personal.MeScreens.shows;
import static com.eb.meiye.view.personal.MeScreens.text;
import static com.eb.meiye.view.personal.MeScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.MeRoutes;
import stub.server.StubServer;

/** Shipping addresses listed, added with the region picker, edited, made default, deleted, picked. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    /**
     * The login phone. stored looks up the account by it to find the account's addresses.
     */
    private static final String PHONE = "13700137002";
    /**
     * The login token from setUp, which add needs to call the API directly.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(PHONE, true, false);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the account's stored addresses in the order they were added, or null when the
     * account has never had one.
     */
    private List<JsonObject> stored() {
        return StubServer.store().part(MeRoutes.MeState.class).addresses.get(StubServer.store().account(PHONE).id);
    }

    /**
     * Adds an address through the API with a fixed province, city and street, and returns the new
     * id. Status 1 makes the address the default.
     */
    private int add(String name, String phone, String area, int status) throws Exception {
        return call(token, "app/v1/mall/address/add", "name", name, "phone", phone, "province", "浙江省",
                "city", "杭州市", "area", area, "address", "文一路8号", "status", status).get("id").getAsInt();
    }

    private RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Opens the list from a fresh host and returns the started activity.
     */
    private AddressActivity openList() throws Exception {
        Activity me = Screens.host();
        AddressActivity.launch(me);
        return started(me, AddressActivity.class);
    }

    @Test
    public void addWithTheRegionPickerShowsInTheList() throws Exception {
        add("李四", "13900000001", "西湖区", 1);
        AddressActivity addresses = openList();
        // Checks both the item count and row 0, because the adapter can report an item before its
        // row view is laid out.
        await(() -> list(addresses).getAdapter().getItemCount() == 1 && row(list(addresses), 0) != null);
        click(addresses.findViewById(R.id.tvAdd));
        EditAddressActivity edit = started(addresses, EditAddressActivity.class);
        type(edit, R.id.etName, "王五");
        type(edit, R.id.etPhone, "13900000002");
        click(edit.findViewById(R.id.rlArea));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPickerView) dialog.findViewById(R.id.picker0)).smoothScrollToValue(2, true);
        // Lets the scroll settle before the next wheel is moved, since the second wheel's choices
        // follow the first.
        shadowOf(getMainLooper()).idle();
        ((NumberPickerView) dialog.findViewById(R.id.picker1)).smoothScrollToValue(1, true);
        shadowOf(getMainLooper()).idle();
        dialog.findViewById(R.id.tv_Done).performClick();
        assertEquals("广东省深圳市南山区", text(edit, R.id.etArea));
        type(edit, R.id.etDetail, "科技园1号");
        ((CheckBox) edit.findViewById(R.id.checkBox)).setChecked(true);
        click(edit.findViewById(R.id.tvSave));
        await(edit::isFinishing);

        // Index 1 is the new address, because stored keeps the order of adding. The earlier
        // default at index 0 has dropped to status 0.
        JsonObject added = stored().get(1);
        assertEquals("深圳市", added.get("city").getAsString());
        assertEquals("南山区", added.get("area").getAsString());
        assertEquals(1, added.get("status").getAsInt());
        assertEquals(0, stored().get(0).get("status").getAsInt());
        // The list reloads on the editor's event: the new default first, then the other one.
        await(() -> list(addresses).getAdapter().getItemCount() == 2 && row(list(addresses), 1) != null);
        assertTrue(shows(row(list(addresses), 0), "广东省深圳市南山区科技园1号"));
        // The phone 13900000002 is masked to its first three and last four digits.
        assertTrue(shows(row(list(addresses), 0), "139****0002"));
        assertTrue(shows(row(list(addresses), 1), "李四"));
    }

    @Test
    public void editMakesTheAddressDefaultAndDeleteRemovesOne() throws Exception {
        // The first address is the default and the second is not, so the second sits at row 1 of
        // the list.
        int first = add("李四", "13900000001", "西湖区", 1);
        int second = add("赵六", "13900000003", "上城区", 0);
        AddressActivity addresses = openList();
        await(() -> list(addresses).getAdapter().getItemCount() == 2 && row(list(addresses), 1) != null);
        click(row(list(addresses), 1).findViewById(R.id.llRoot));
        EditAddressActivity edit = started(addresses, EditAddressActivity.class);
        await(() -> "赵六".equals(text(edit, R.id.etName)));
        assertEquals("浙江省杭州市上城区", text(edit, R.id.etArea));
        type(edit, R.id.etDetail, "延安路100号");
        ((CheckBox) edit.findViewById(R.id.checkBox)).setChecked(true);
        click(edit.findViewById(R.id.tvSave));
        await(edit::isFinishing);
        assertEquals("延安路100号", MeRoutes.address(StubServer.store().account(PHONE), second).get("address").getAsString());
        assertEquals(1, MeRoutes.address(StubServer.store().account(PHONE), second).get("status").getAsInt());
        assertEquals(0, MeRoutes.address(StubServer.store().account(PHONE), first).get("status").getAsInt());

        // After the reload the new default is at row 0, so the delete at row 1 removes the first
        // address, and only the second remains.
        await(() -> shows(row(list(addresses), 0), "赵六"));
        click(row(list(addresses), 1).findViewById(R.id.tvDelete));
        await(() -> list(addresses).getAdapter().getItemCount() == 1);
        assertEquals(1, stored().size());
        assertEquals(second, stored().get(0).get("id").getAsInt());
    }

    @Test
    public void theMallOrderPicksAnAddress() throws Exception {
        add("李四", "13900000001", "西湖区", 1);
        int other = add("赵六", "13900000003", "上城区", 0);
        Activity order = Screens.host();
        AddressActivity.launchForResult(order, -1, 1, true);
        AddressActivity addresses = started(order, AddressActivity.class);
        await(() -> list(addresses).getAdapter().getItemCount() == 2 && row(list(addresses), 1) != null);
        // In picking mode a row click returns its address and finishes, instead of opening the
        // editor.
        click(row(list(addresses), 1).findViewById(R.id.llRoot));
        assertTrue(addresses.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        Intent picked = shadowOf(addresses).getResultIntent();
        assertEquals(other, picked.getIntExtra("addressId", 0));
        // The address is the province, city, area and street joined with no separator.
        assertEquals("浙江省杭州市上城区文一路8号", picked.getStringExtra("address"));
        // The name and the masked phone are separated by four spaces.
        assertEquals("赵六    139****0003", picked.getStringExtra("name"));
    }

    @Test
    public void aWrongPhoneIsRefused() throws Exception {
        Activity list = Screens.host();
        EditAddressActivity.launch(list, true);
        EditAddressActivity edit = started(list, EditAddressActivity.class);
        type(edit, R.id.etName, "王五");
        type(edit, R.id.etPhone, "1390000");
        click(edit.findViewById(R.id.tvSave));
        assertEquals("请输入正确格式的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Null, not empty: the refused save never reached the server.
        assertEquals(null, stored());
    }
}
