/*
 * Checks which orders each list shows: the tabbed OrderActivity and the single-state
 * OrderTypeActivity. Orders of different states are created through Orders, the screen is opened
 * from a host, and Orders.rows waits for the loaded rows before their number, order, status text
 * and button labels are compared. shownList finds the list of the tab currently selected, because
 * the pager's children need not follow the tab order.
 */
package com.eb.meiye.view.personal.order;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.personal.order.Orders.rows;
import static com.eb.meiye.view.personal.order.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.meiye.R;
import com.eb.meiye.view.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** All orders by state tab (我的订单), and the orders of one state (OrderTypeActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderListTest {

    @Before
    public void setUp() throws Exception {
        Orders.shopWithAddress();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Starts from the pager's first child and replaces it with the view of the fragment whose
     * "type" argument equals the current tab index + 1, for example tab 1 gives type 2; only as
     * many fragments as pager children are checked.
     */
    private static RecyclerView shownList(OrderActivity activity) {
        XViewPager pager = activity.findViewById(R.id.viewPager);
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            OrderListFragment f = (OrderListFragment) activity.getSupportFragmentManager().getFragments().get(i);
            if (f.getArguments().getInt("type") == pager.getCurrentItem() + 1) {
                page = f.getView();
            }
        }
        return page.findViewById(R.id.recyclerView);
    }

    @Test
    public void tabsShowTheOrdersOfTheirState() throws Exception {
        int unpaid = Orders.order(0);
        // Made after the unpaid order, so it is shown first on the all tab.
        int shipped = Orders.shippedOrder(0, 1);
        Activity host = Screens.host();
        OrderActivity.launch(host);
        OrderActivity activity = Screens.started(host, OrderActivity.class);

        List<View> all = rows(shownList(activity));
        assertEquals(2, all.size());
        assertEquals(Orders.sn(shipped), text(all.get(0), R.id.tvOrderNum));
        assertEquals("待收货", text(all.get(0), R.id.tvStatus));
        assertEquals("确认收货", text(all.get(0), R.id.tvConfirm));
        assertEquals("待付款", text(all.get(1), R.id.tvStatus));

        XTabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Tab 1 holds only the unpaid order and offers 立即付款.
        Screens.click(tabs.getTabAt(1).getTabView());
        List<View> unpaidTab = rows(shownList(activity));
        assertEquals(1, unpaidTab.size());
        assertEquals(Orders.sn(unpaid), text(unpaidTab.get(0), R.id.tvOrderNum));
        assertEquals("立即付款", text(unpaidTab.get(0), R.id.tvConfirm));
        // Switching tabs filters only what is shown; both orders still exist.
        assertEquals(2, Orders.list().size());
    }

    @Test
    public void oneStateScreenShowsOnlyThatState() throws Exception {
        Orders.order(0);
        int first = Orders.shippedOrder(0);
        int second = Orders.shippedOrder(1);
        Activity host = Screens.host();
        OrderTypeActivity.launch(host, "待收货");
        OrderTypeActivity activity = Screens.started(host, OrderTypeActivity.class);

        List<View> rows = rows(activity.findViewById(R.id.recyclerView));
        assertEquals(2, rows.size());
        // Newest first: the second shipped order comes before the first.
        assertEquals(Orders.sn(second), text(rows.get(0), R.id.tvOrderNum));
        assertEquals(Orders.sn(first), text(rows.get(1), R.id.tvOrderNum));
        // A shipped order's left button offers an after-sale application.
        assertEquals("申请售后", text(rows.get(1), R.id.tvCancel));
    }

    @Test
    public void theAwaitingShipmentScreenListsAPaidOrder() throws Exception {
        // The unpaid order must not appear on the awaiting-shipment screen; only the paid one
        // does.
        Orders.order(0);
        int paid = Orders.paidOrder(1);
        Activity host = Screens.host();
        OrderTypeActivity.launch(host, "待发货");
        OrderTypeActivity activity = Screens.started(host, OrderTypeActivity.class);

        List<View> rows = rows(activity.findViewById(R.id.recyclerView));
        assertEquals(1, rows.size());
        assertEquals(Orders.sn(paid), text(rows.get(0), R.id.tvOrderNum));
    }
}
