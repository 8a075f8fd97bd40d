/*
 * Hosts PetrolFragment in a bare FragmentActivity and drives it through the location stored on the
 * UserUtil singleton. Each refresh is set off with autoRefresh and completed by idling the main
 * looper, after which tv_title shows what the fragment made of the location. Tapping ll_number
 * then opens the fuel filter as a second view in the window's content.
 */
package com.eb.meiye.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.meiye.R;
import com.eb.meiye.view.petrol.fragment.PetrolFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * PetrolFragment has no route; hosted on its own, its list refreshes with the location's
 * area only when the location has both coordinates, and its fuel filter opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PetrolFragmentTest {

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void refreshNeedsBothCoordinatesAndTheFilterOpens() throws Exception {
        UserUtil.getInstanse().setLocationArea("西湖区");
        UserUtil.getInstanse().setLatitude(30.27);
        // A longitude of 0 counts as missing, so the first refresh ends with "定位失败".
        UserUtil.getInstanse().setLongitude(0);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PetrolFragment fragment = new PetrolFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.getView();
        SmartRefreshLayout refresh = page.findViewById(R.id.smartRefreshLayout);
        TextView title = page.findViewById(R.id.tv_title);

        refresh.autoRefresh();
        // Idling runs the refresh autoRefresh set off, so the title below is already updated.
        shadowOf(getMainLooper()).idle();
        assertEquals("定位失败", title.getText().toString());

        // With both coordinates non-zero, the next refresh shows the stored area name.
        UserUtil.getInstanse().setLongitude(120.13);
        refresh.autoRefresh();
        shadowOf(getMainLooper()).idle();
        assertEquals("西湖区", title.getText().toString());

        // Screens.click sleeps past the app's double-click guard before tapping, then idles the
        // looper.
        Screens.click(page.findViewById(R.id.ll_number));
        ViewGroup window = activity.findViewById(android.R.id.content);
        // The filter is added to the activity's content next to the fragment's page, making two
        // children, and the grade list sits in the second one.
        assertEquals(2, window.getChildCount());
        RecyclerView grades = window.getChildAt(1).findViewById(R.id.recyclerView);
        // Four fuel grades are offered.
        assertEquals(4, grades.getAdapter().getItemCount());
    }
}
