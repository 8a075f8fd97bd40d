/*
 * Robolectric tests that build a BaseActivity subclass and check its header, its overlay layers,
 * its no-network refresh callback and a BaseIIFragment hosted in it. Each test gets a fresh
 * FrameActivity from Robolectric.buildActivity(...).setup(), which runs create, start and resume,
 * so whatever the base class does in those steps has already happened when the assertions start.
 * FrameActivity counts the callbacks the base frame forwards, and the tests compare those counts
 * and the views' text and visibility with what they expect. After each test the main looper is
 * idled so posted work does not carry into the next one.
 */
package com.eb.baselibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.eb.baselibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen on the base frame, as the app's screens are built. */
    public static class FrameActivity extends BaseActivity {
        /**
         * Raised by onRightClick, so a test can tell that a tap on tv_right reached the screen
         * exactly once.
         */
        int rightClicks;
        /**
         * Raised by onRefresh, which the no-network layer's tvRefresh button reaches.
         */
        int refreshes;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_base);
        }

        @Override
        protected String setTitleText() {
            return "会员管理";
        }

        @Override
        protected void initData() {
            // Runs during setup, because the first test reads "新增" from tv_right right after
            // building the activity without any further call.
            setRightText("新增");
        }

        @Override
        public boolean titleBarIsGone() {
            return false;
        }

        @Override
        public void onRightClick() {
            rightClicks++;
        }

        @Override
        public void onRefresh() {
            refreshes++;
        }
    }

    @After
    public void idle() {
        // Runs any tasks still queued on the main looper so none of them leak into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void headerShowsTitleAndHandsOnClicks() {
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
        assertEquals("会员管理", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        TextView right = activity.findViewById(R.id.tv_right);
        assertEquals("新增", right.getText().toString());

        right.performClick();
        assertEquals(1, activity.rightClicks);

        // The back arrow finishes the screen, so isFinishing() turns true at once without any
        // looper step.
        activity.findViewById(R.id.arrowView).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void layersShowAndHide() {
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
        View loading = activity.findViewById(R.id.loadingLayout);
        // Right after setup the loading layer is up and the no-network and no-data layers are
        // GONE, because the test's default connectivity counts as online.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llNoNetWork).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llNoData).getVisibility());

        activity.hideLoadingLayout();
        assertEquals(View.GONE, loading.getVisibility());

        // showNoData both shows llNoData and puts the given text into tvNoData, and hideNoData
        // sets the layer back to GONE.
        activity.showNoData("暂无会员");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoData).getVisibility());
        assertEquals("暂无会员", ((TextView) activity.findViewById(R.id.tvNoData)).getText().toString());
        activity.hideNoData();
        assertEquals(View.GONE, activity.findViewById(R.id.llNoData).getVisibility());
    }

    @Test
    public void offlineShowsNoNetworkLayerWhoseRefreshReachesTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the check made during setup sees the device as offline, so
        // the no-network layer is VISIBLE once setup returns.
        shadowOf(cm).setActiveNetworkInfo(null);
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoNetWork).getVisibility());

        // The refresh button calls onRefresh once and does not hide the layer by itself, which is
        // why hideNoNetWorkLayout is called separately.
        activity.findViewById(R.id.tvRefresh).performClick();
        assertEquals(1, activity.refreshes);
        activity.hideNoNetWorkLayout();
        assertEquals(View.GONE, activity.findViewById(R.id.llNoNetWork).getVisibility());
    }

    @Test
    public void fragmentWithoutSubscribersShowsItsView() {
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
        BaseIIFragment fragment = new BaseIIFragment();
        // commitNow attaches the fragment synchronously, so getView() is already filled in when
        // the next line asks for it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView());
    }
}
