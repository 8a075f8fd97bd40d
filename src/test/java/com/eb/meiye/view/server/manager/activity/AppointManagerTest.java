/*
 * Checks the service-item manager's list: default order, price sorting in both directions, a name
 * search and a shelf filter. setUp creates three items through the API and takes the last one off
 * the shelf. Each check waits until the laid-out rows show the expected names.
 */
package com.eb.meiye.view.server.manager.activity;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.server.ServiceShop.awaitRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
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

import stub.server.StubServer;

/** The service items listed, searched, sorted by price and filtered by shelf state. */
@RunWith(RobolectricTestRunner.class)
public class AppointManagerTest {

    private ServiceShop shop;

    @Before
    public void setUp() throws Exception {
        shop = ServiceShop.open();
        shop.item("面部护理", "88", "");
        shop.item("肩颈按摩", "128", "");
        int scalp = shop.item("头皮护理", "58", "");
        // Status 5 takes this item off the shelf; the list marks it and the filter later hides it.
        StubServer.call("app/v2/service/reservation/status", "token", shop.token, "id", scalp, "status", 5);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads only the rows that exist as child views, so callers lay the list out first through
     * awaitRows.
     */
    private static String names(RecyclerView rows) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText());
        }
        return sb.toString();
    }

    @Test
    public void itemsAreListedSortedSearchedAndFiltered() throws Exception {
        Activity host = Screens.host();
        AppointManagerActivity.launch(host);
        AppointManagerActivity manager = started(host, AppointManagerActivity.class);
        RecyclerView rows = manager.findViewById(R.id.recyclerView);
        awaitRows(rows, 3);
        // Default order is newest first, the reverse of creation.
        assertEquals("头皮护理,肩颈按摩,面部护理", names(rows));
        assertEquals("已下架", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        // The first price click sorts 128, 88, 58; the second click sorts 58, 88, 128.
        click(manager.findViewById(R.id.ll_price));
        await(() -> names(rows).equals("肩颈按摩,面部护理,头皮护理"));
        click(manager.findViewById(R.id.ll_price));
        await(() -> names(rows).equals("头皮护理,面部护理,肩颈按摩"));

        EditText search = manager.findViewById(R.id.et);
        search.setText("护理");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        awaitRows(rows, 2);
        // The search results keep the ascending price order.
        assertEquals("头皮护理,面部护理", names(rows));

        click(manager.findViewById(R.id.ll_select));
        RecyclerView shelf = manager.findViewById(R.id.rv_put);
        awaitRows(shelf, 2);
        click(shelf.getChildAt(0));
        click(manager.findViewById(R.id.tv_confirm));
        // Shelf option row 0 leaves only the on-shelf match.
        awaitRows(rows, 1);
        assertEquals("面部护理", names(rows));
    }
}
