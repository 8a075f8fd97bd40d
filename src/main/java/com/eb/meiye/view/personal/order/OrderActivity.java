/*
 * Builds the tabbed order screen once: initData calls initTab, which creates one OrderListFragment
 * per title with argument type set to its index plus one, hands them to a ViewPagerAdapter and
 * links the tab layout to the pager. A page listener then bolds only the selected tab and posts
 * "OrderListFragment" plus the page index on the event bus. Page indices start at 0 while types
 * start at 1, so the 待发货 tab is page 2 and type 3.
 */
package com.eb.meiye.view.personal.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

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
 * 我的订单: the shop's mall orders in five tabs, one OrderListFragment each. A tab's "type" is the
 * orderList filter: 1 all, n the orders with status n-1 (2 待付款, 3 待发货, 4 待收货, 5 待评价).
 */
public class OrderActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;

    List<String> listTabTitle;
    List<Fragment> listFragment;
    ViewPagerAdapter viewPagerAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, OrderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的订单";
    }

    @Override
    protected void initData() {
        initTab();
        hideLoadingLayout();
    }

    private void initTab() {
        // Guard so a repeated initData keeps the existing fragments instead of building a second
        // set.
        if (listTabTitle != null) {
            return;
        }
        listFragment = new ArrayList<>();
        listTabTitle = new ArrayList<>();
        String[] titles = {"全部", "待付款", "待发货", "待收货", "待评价"};
        for (int i = 0; i < titles.length; i++) {
            OrderListFragment fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            // E.g. i = 0 gives type 1 (all orders); i = 4 gives type 5.
            bundle.putInt("type", i + 1);
            fragment.setArguments(bundle);
            listFragment.add(fragment);
            listTabTitle.add(titles[i]);
        }
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
        viewPager.setAdapter(viewPagerAdapter);
        // Five pages may stay off screen, so every fragment stays alive and keeps its list while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getApplicationContext(), 10));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getApplicationContext(), 1));
        // Sizes are converted from dp to pixels before they are handed to the tab layout.
        tabLayout.setTextSize(DisplayUtil.dip2px(getApplicationContext(), 15));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Loops over every tab, not only the old and new one, so exactly one tab is bold
                // afterwards.
                for (int i = 0; i < listTabTitle.size(); i++) {
                    TextView tvTab = tabLayout.getTabAt(i).getTabView().getTextView();
                    tvTab.setTypeface(Typeface.defaultFromStyle(position == i ? Typeface.BOLD : Typeface.NORMAL));
                }
                // The shown tab reloads, so a change made on another tab shows here too.
                EventBusUtil.postMsg("OrderListFragment" + position);
            }
        });
        // The opening tab is made bold directly instead of waiting for the listener.
        tabLayout.getTabAt(0).getTabView().getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        viewPager.setCurrentItem(0);
        viewPager.setScroll(false);
    }
}
