/*
 * Drives a service item's booking-plan screens under Robolectric against a stub shop. setUp opens
 * the shop, creates one item with a single seeded plan and launches ArrangementActivity for that
 * item, so every test starts from a one-row list. The main test adds a plan in
 * PlainSettingActivity with a name, two calendar days of the current month and one time slot
 * entered through two stacked dialogs, then checks the stored JSON through ServiceRoutes. It then
 * reopens the seeded plan and deletes it. tearDown idles the main looper so work the screens
 * posted runs before the next test.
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
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.server.ServiceShop;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import stub.server.ServiceRoutes;

/** A service item's bookable-time plans listed, a new one set, an existing one deleted. */
@RunWith(RobolectricTestRunner.class)
public class ArrangementTest {

    private ServiceShop shop;
    /**
     * Id returned by shop.item; both the seeded plan and the launch refer to it.
     */
    private int item;
    private ArrangementActivity plans;

    @Before
    public void setUp() throws Exception {
        shop = ServiceShop.open();
        item = shop.item("面部护理", "88", "");
        shop.plan(item, "圣诞", "2026-12-25", "9:00~12:00", 5);
        Activity host = Screens.host();
        ArrangementActivity.launch(host, item);
        plans = started(host, ArrangementActivity.class);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /** The calendar cell of a day of the month shown. */
    private static View day(PlainSettingActivity screen, int day) {
        // The cell is matched by a content description "year-month-day" built from today's date;
        // Calendar.MONTH counts from zero, so March gives 2 and the +1 makes it 3, and no zero
        // padding is added, so day 20 of March is looked up as year-3-20.
        Calendar now = Calendar.getInstance();
        ArrayList<View> found = new ArrayList<>();
        screen.findViewById(R.id.calendarView).findViewsWithText(found,
                now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + day, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Throws IndexOutOfBoundsException when no cell carries that description; days 20 and 21,
        // used below, exist in every month.
        return found.get(0);
    }

    /**
     * Sends a down and an up 50 ms apart at x 10 and the given y, both with the same down time, so
     * the view sees one short tap at that point.
     */
    private static void tap(View view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void planIsSetWithItsDatesAndSlotsThenAnotherIsDeleted() throws Exception {
        RecyclerView rows = plans.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so the seeded plan's row is awaited before it is read.
        awaitRows(rows, 1);
        assertEquals("圣诞", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        click(plans.findViewById(R.id.tv_add));
        PlainSettingActivity set = started(plans, PlainSettingActivity.class);
        ((EditText) set.findViewById(R.id.et_name)).setText("周末");
        click(day(set, 20));
        click(day(set, 21));
        click(set.findViewById(R.id.tv_add));
        // Captured before tv_time is clicked, because that click opens the time dialog on top, and
        // getLatestDialog would then return that one instead.
        Dialog slot = ShadowDialog.getLatestDialog();
        click(slot.findViewById(R.id.tv_time));
        Dialog timer = ShadowDialog.getLatestDialog();
        View end = timer.findViewById(R.id.picker1);
        // Gives the picker a 300 by 200 size so the tap at y 150, in its lower part, lands inside
        // it; the slot text must then read 12:00~13:00.
        end.layout(0, 0, 300, 200);
        tap(end, 150);
        click(timer.findViewById(R.id.tvConfirm));
        assertEquals("12:00~13:00", ((TextView) slot.findViewById(R.id.tv_time)).getText().toString());
        ((EditText) slot.findViewById(R.id.et_num)).setText("4");
        click(slot.findViewById(R.id.tv_confirm));
        // The slot counts as added only once the setting screen's own list shows it as one row.
        awaitRows(set.findViewById(R.id.recyclerView), 1);
        click(set.findViewById(R.id.tv_keep));
        await(set::isFinishing);

        awaitRows(rows, 2);
        // The new plan is the second entry the stub stores for the account; its dates are a JSON
        // array of the two day strings, and its slot holds num as the number 4, not as text.
        JsonObject plan = ServiceRoutes.plans(shop.account).get(1);
        Calendar now = Calendar.getInstance();
        String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-";
        assertEquals("周末", plan.get("name").getAsString());
        assertEquals("[\"" + month + "20\",\"" + month + "21\"]", plan.get("dates").toString());
        assertEquals("[{\"times\":\"12:00~13:00\",\"num\":4}]", plan.get("periods").toString());

        // Row 0 is still the seeded plan; the edit screen fills in its name and slots
        // asynchronously, hence the two waits.
        click(rows.getChildAt(0));
        PlainSettingActivity edit = started(plans, PlainSettingActivity.class);
        EditText name = edit.findViewById(R.id.et_name);
        await(() -> "圣诞".equals(name.getText().toString()));
        awaitRows(edit.findViewById(R.id.recyclerView), 1);
        // tv_left asks for confirmation in a dialog; only that dialog's confirm button removes the
        // plan and closes the screen.
        click(edit.findViewById(R.id.tv_left));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        await(edit::isFinishing);
        // Only the plan added above is left, and the refreshed list shows it in row 0.
        assertEquals(1, ServiceRoutes.plans(shop.account).size());
        awaitRows(rows, 1);
        assertEquals("周末", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void planNeedsAName() throws Exception {
        click(plans.findViewById(R.id.tv_add));
        PlainSettingActivity set = started(plans, PlainSettingActivity.class);
        // Saving with no name shows the toast synchronously, so it is read right after the click.
        click(set.findViewById(R.id.tv_keep));
        assertEquals("请输入计划名称", ShadowToast.getTextOfLatestToast());
    }
}
