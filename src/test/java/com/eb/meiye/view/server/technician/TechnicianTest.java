/*
 * Tests the staff list screen, its search and one staff member's service items against a stub
 * shop. setUp adds three staff and two items: the first staff member serves both items, the second
 * serves only the first item and the third serves none, which sets the per-row counts the list is
 * checked for. The test launches TechnicianActivity, searches by one name character, opens the
 * single match and reads its items in TechnicianManagerActivity. tearDown idles the main looper.
 */
package com.eb.meiye.view.server.technician;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.server.ServiceShop.awaitRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.server.ServiceShop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The staff list ("选技师") and its search, and one staff member's service items. */
@RunWith(RobolectricTestRunner.class)
public class TechnicianTest {

    private ServiceShop shop;

    @Before
    public void setUp() throws Exception {
        shop = ServiceShop.open();
        // staff returns the new member's id; item takes those ids as a comma-separated list.
        int zhang = shop.staff("张三", "13800000011");
        int li = shop.staff("李四", "13800000012");
        shop.staff("王五", "13800000013");
        shop.item("面部护理", "88", zhang + "," + li);
        shop.item("肩颈按摩", "128", String.valueOf(zhang));
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void staffAreListedSearchedAndShowTheirServiceItems() throws Exception {
        Activity host = Screens.host();
        TechnicianActivity.launch(host);
        TechnicianActivity list = started(host, TechnicianActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // All three staff appear, in the order they were added.
        awaitRows(rows, 3);
        assertEquals("张三", text(rows.getChildAt(0), R.id.tvName));
        // tvNum counts the items a member serves: 2 for the first member and 0 for the third, who
        // is named on no item.
        assertEquals("2", text(rows.getChildAt(0), R.id.tvNum));
        assertEquals("13800000012", text(rows.getChildAt(1), R.id.tvPhone));
        assertEquals("0", text(rows.getChildAt(2), R.id.tvNum));

        EditText search = list.findViewById(R.id.et);
        search.setText("张");
        // The search is submitted by an Enter key-down event sent to the field after its text is
        // set.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Only one name contains the searched character, so the same list shrinks to one row.
        awaitRows(rows, 1);
        assertEquals("张三", text(rows.getChildAt(0), R.id.tvName));

        click(rows.getChildAt(0));
        TechnicianManagerActivity items = started(list, TechnicianManagerActivity.class);
        RecyclerView services = items.findViewById(R.id.recyclerView);
        awaitRows(services, 2);
        // The header is filled asynchronously, so its name is awaited before the phone is read.
        await(() -> "张三".equals(((TextView) items.findViewById(R.id.tvName)).getText().toString()));
        assertEquals("13800000011", ((TextView) items.findViewById(R.id.tvPhone)).getText().toString());
        assertEquals("面部护理", text(services.getChildAt(0), R.id.tv_name));
        assertEquals("服务时长:60分钟/可预约", text(services.getChildAt(0), R.id.tv_num));
        // The second row is the item priced 128 in setUp, shown with two decimals.
        assertEquals("¥128.00", text(services.getChildAt(1), R.id.tv_price));
        assertEquals("上架中", text(services.getChildAt(1), R.id.tv_status));
    }
}
