/*
 * Checks the reservation order list, its per-status tabs and the order detail screen against a
 * stub shop that holds one item at 88 with one seeded plan. The test books two orders through
 * ServiceRoutes, writes one of them off through the shop, launches ReservatActivity and reads rows
 * from the fragment that serves each status. It then opens the finished order's detail, deletes
 * the order there and checks both the stored orders and the refreshed list. tearDown idles the
 * main looper after each test.
 */
package com.eb.meiye.view.server.reservation.activitiy;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.server.ServiceShop.awaitRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.server.ServiceShop;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ServiceRoutes;

/** Reservation orders by status tab, one order's detail, and deleting a finished order. */
@RunWith(RobolectricTestRunner.class)
public class ReservatTest {

    private ServiceShop shop;
    private int item;

    @Before
    public void setUp() throws Exception {
        shop = ServiceShop.open();
        item = shop.item("面部护理", "88", "");
        shop.plan(item, "圣诞", "2026-12-25", "9:00~12:00", 5);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Finds a tab's fragment by the "status" int in its arguments rather than by position, and
     * fails with an AssertionError naming the status when none matches.
     */
    private static RecyclerView tab(ReservatActivity activity, int status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("status") == status) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + status);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsByStatusShowsTheDetailAndDeletesAFinishedOrder() throws Exception {
        // The arguments after the item are date, slot, number of people, customer name, phone and
        // remark; this first order is left waiting.
        JsonObject waiting = ServiceRoutes.reserve(shop.account, item, "2026-12-25", "9:00~12:00", 1, "王芳", "13700000001", "想要安静的房间");
        // Two people at 88 each, so this order's price shows as 176.00.
        JsonObject done = ServiceRoutes.reserve(shop.account, item, "2026-12-25", "9:00~12:00", 2, "李娜", "13700000002", "");
        // Writing it off makes it the finished order that the list must show as such.
        shop.writeOff(done.get("id").getAsInt());

        Activity host = Screens.host();
        ReservatActivity.launch(host);
        ReservatActivity activity = started(host, ReservatActivity.class);
        RecyclerView all = tab(activity, 0);
        awaitRows(all, 2);
        View first = all.getChildAt(0);
        // The order booked later is listed first in the status-0 tab.
        assertEquals("李娜", text(first, R.id.tv_username));
        assertEquals("已完成", text(first, R.id.tvStatus));
        assertEquals("¥176.00", text(first, R.id.tv_price));
        // The cancel control is visible on this finished row; the detail screen's own control is
        // the one used below to delete the order.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvCancel).getVisibility());
        View second = all.getChildAt(1);
        assertEquals("待核销", text(second, R.id.tvStatus));
        assertEquals("顾客留言：想要安静的房间", text(second, R.id.tvRemark));
        assertEquals("进行核销", text(second, R.id.tvConfirm));
        ((XTabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).getTabView().performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView waitingTab = tab(activity, 2);
        awaitRows(waitingTab, 1);
        assertEquals("王芳", text(waitingTab.getChildAt(0), R.id.tv_username));

        // first still belongs to the status-0 tab's list, so this opens the finished order's
        // detail.
        click(first);
        ReservatDetailActivity detail = started(activity, ReservatDetailActivity.class);
        TextView status = detail.findViewById(R.id.tvIconText);
        await(() -> "已完成".equals(status.getText().toString()));
        assertEquals("李娜", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        // The detail prints the full-width ￥ sign, while the list rows use ¥.
        assertEquals("￥176.00", ((TextView) detail.findViewById(R.id.tvPayPrice)).getText().toString());
        click(detail.findViewById(R.id.tvCancel));
        await(detail::isFinishing);
        // Only the waiting order remains on the stub, and the list refreshes to that one row once
        // the detail closes.
        assertEquals(1, ServiceRoutes.orders(shop.account).size());
        assertEquals(waiting.get("id").getAsInt(), ServiceRoutes.orders(shop.account).get(0).get("id").getAsInt());
        awaitRows(all, 1);
        assertEquals("王芳", text(all.getChildAt(0), R.id.tv_username));
    }
}
