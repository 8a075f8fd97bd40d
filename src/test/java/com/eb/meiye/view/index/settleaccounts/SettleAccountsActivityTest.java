/*
 * Drives the checkout screen under Robolectric against the stub server. setUp starts the server,
 * logs the shop in and creates two goods items. The single test launches the screen from a host
 * activity and walks its quick and goods tabs, the held-orders button and the goods list. It then
 * posts the event-bus message that ends a goods sale. tearDown drains the main looper before
 * GoodsSale.release, so callbacks still queued run first.
 */
package com.eb.meiye.view.index.settleaccounts;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eb.meiye.MeiYeApplication;
import com.eb.meiye.R;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.index.goods.GoodsFixtures;
import com.eb.meiye.view.index.settleaccounts.fragment.GoodsConsumptionFragmentII;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** The checkout hub opened as the home page opens it, its quick and goods tabs, the held-orders button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SettleAccountsActivityTest {

    /**
     * Account the stub server logs in; the goods fixtures in setUp are attached to it.
     */
    private static final String PHONE = "13800138101";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        String token = Screens.loginShop(PHONE, true, true);
        // Exactly two items are created because the goods list below waits for two rows.
        GoodsFixtures.item(token, PHONE, "补水护理", "100", 1);
        GoodsFixtures.item(token, PHONE, "肩颈按摩", "80", 1);
    }

    @After
    public void tearDown() {
        // Runs queued main-thread work so nothing posted by the test is left pending after it
        // ends.
        shadowOf(getMainLooper()).idle();
        GoodsSale.release();
    }

    @Test
    public void switchesBetweenQuickSaleAndGoods() throws Exception {
        Activity host = Screens.host();
        SettleAccountsActivity.launch(host);
        SettleAccountsActivity hub = GoodsSale.kept(started(host, SettleAccountsActivity.class));
        ViewPager pager = hub.findViewById(R.id.viewPager);
        View held = hub.findViewById(R.id.tv_right);
        assertEquals("收银结账", GoodsSale.text(hub, R.id.tv_title));
        assertEquals(0, pager.getCurrentItem());
        // The held-orders button is hidden while the pager is on the quick tab (index 0) and shown
        // only on the goods tab (index 1).
        assertEquals(View.GONE, held.getVisibility());
        assertTrue(hub.findViewById(R.id.tvSubmit) != null);

        click(hub.findViewById(R.id.rbGoods));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, held.getVisibility());
        assertEquals("挂单", GoodsSale.text(hub, R.id.tv_right));
        GoodsConsumptionFragmentII goods = GoodsSale.goodsTab(hub);
        RecyclerView list = goods.getView().findViewById(R.id.recyclerView);
        // The list fills from the stub server after the tab opens, so await polls until both
        // fixture rows are laid out.
        await(() -> list.getChildCount() == 2);
        // The second item created is row 0, so the list shows the newest item first.
        assertEquals("肩颈按摩", GoodsSale.text(list.getChildAt(0), R.id.tvName));

        click(hub.findViewById(R.id.rbQuick));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, held.getVisibility());
        click(hub.findViewById(R.id.rbGoods));
        // With the goods tab selected again, clicking the now visible held-orders button is
        // expected to start PendingOrderActivity from the hub.
        click(held);
        started(hub, PendingOrderActivity.class);

        // A settled goods sale closes the hub and empties the basket.
        GoodsSale.line(1, 1, "100");
        EventBusUtil.postMsg("finish goodsConsumption");
        assertTrue(hub.isFinishing());
        // The basket lives on the application singleton, not the hub, so it is checked there after
        // the hub finishes.
        assertEquals(0, MeiYeApplication.getInstance().getGoodList().size());
    }
}
