/*
 * Builds the 营业分析 screen and holds the tab set-up it shares with TradeAnalysisDetailActivity.
 * initData makes one TradeAnalysisFragment per entry in PERIODS, gives each its index as "flag"
 * and hands them to setUpTabs with the message prefix. setUpTabs pairs the fragments with the
 * PERIODS titles by position, binds the tabs to the pager and posts the prefix plus the page index
 * on each page change.
 */
package com.eb.meiye.view.index.trade;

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
 * 营业分析: one TradeAnalysisFragment per period tab (flag 0 今天, 1 昨天, 2 近7天, 3 近30天, 4 其他).
 * Selecting a tab posts "Update tradeAnalysisFragment" + flag, which the loaded pages answer by
 * loading that period.
 */
public class TradeAnalysisActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, TradeAnalysisActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_analysis);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return "营业分析";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        // An adapter already set means the pages exist, and returning keeps a second call from
        // rebuilding them or adding a second listener.
        if (viewPager.getAdapter() != null) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        for (int flag = 0; flag < PERIODS.length; flag++) {
            TradeAnalysisFragment fragment = new TradeAnalysisFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", flag);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // Selecting page 2 posts "Update tradeAnalysisFragment2", the flag of the 近7天 page.
        setUpTabs(this, tabLayout, viewPager, fragments, "Update tradeAnalysisFragment");
        hideLoadingLayout();
    }

    /**
     * Shared with TradeAnalysisDetailActivity, where both the titles and the fragment counts come
     * from its length.
     */
    static final String[] PERIODS = {"今天", "昨天", "近7天", "近30天", "其他"};

    /** The period tabs of both analysis screens: selecting page n posts message + n. */
    static void setUpTabs(BaseActivity activity, XTabLayout tabLayout, XViewPager viewPager, List<Fragment> fragments, String message) {
        // Titles are taken by position, so fragment n should be the page for PERIODS[n].
        List<String> titles = new ArrayList<>();
        for (String period : PERIODS) {
            titles.add(period);
        }
        viewPager.setAdapter(new ViewPagerAdapter(activity.getSupportFragmentManager(), fragments, titles));
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(activity.getApplicationContext(), 10));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(activity.getApplicationContext(), 1));
        tabLayout.setupWithViewPager(viewPager);
        // Each call adds one more listener, which is why both callers return early when an adapter
        // is already set.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventBusUtil.postMsg(message + position);
            }
        });
    }
}
