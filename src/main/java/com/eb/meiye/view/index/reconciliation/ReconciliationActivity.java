/*
 * Builds the 收银对账 screen, a tab strip over a pager with one ReconciliationFragment for each entry
 * of PERIODS, each told its period through a "flag" argument. initData creates the fragments,
 * binds the tabs to the pager and attaches a page listener, and its guard keeps this to once per
 * pager. On each page change it posts the message with the page index appended, so the fourth page
 * gives "fresh recondiliation3". initData reads the views bound in onCreate, so it has to run
 * after ButterKnife.bind.
 */
package com.eb.meiye.view.index.reconciliation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.meiye.R;
import com.eb.meiye.util.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银结账统计: one ReconciliationFragment per period tab (flag 0 今天, 1 昨天, 2 近7天, 3 近30天,
 * 4 其他). Selecting a tab posts "fresh recondiliation" + flag, which the loaded pages answer by
 * loading that period.
 */
public class ReconciliationActivity extends BaseActivity {

    /**
     * Tab titles in flag order, and the array length sets how many fragments are built, so adding
     * a title adds a page and a flag.
     */
    static final String[] PERIODS = {"今天", "昨天", "近7天", "近30天", "其他"};

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ReconciliationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconciliation);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return "收银对账";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        // Returns early once an adapter is set, so a second call builds no second set of fragments
        // and adds no second listener.
        if (viewPager.getAdapter() != null) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int flag = 0; flag < PERIODS.length; flag++) {
            ReconciliationFragment fragment = new ReconciliationFragment();
            Bundle bundle = new Bundle();
            // The index in PERIODS doubles as the flag, so 0 is 今天 and 4 is 其他.
            bundle.putInt("flag", flag);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(PERIODS[flag]);
        }
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getApplicationContext(), 10));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getApplicationContext(), 1));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position equals the flag, so selecting 昨天 posts "fresh recondiliation1", and
                // this string has to match what the fragments listen for.
                EventBusUtil.postMsg("fresh recondiliation" + position);
            }
        });
        hideLoadingLayout();
    }
}
