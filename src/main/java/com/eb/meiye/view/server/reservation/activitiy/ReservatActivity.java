/*
 * Shows reservation orders as four tabbed ReservatFragment pages in a view pager, each page built
 * with its own "status" argument. onCreate inflates the layout and binds the tab layout and pager.
 * initData then builds the fragments, titles and adapter once and links the tabs to the pager. On
 * each page change the chosen tab's text turns bold, the rest turn normal, and a message naming
 * the chosen page index is posted through EventBusUtil.
 */
package com.eb.meiye.view.server.reservation.activitiy;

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
import com.eb.meiye.view.server.reservation.fragment.ReservatFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约订单界面
 */

public class ReservatActivity extends BaseActivity {

    /**
     * Starts this screen with no extras, because the tabs and their status values are all fixed
     * inside the activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ReservatActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;

    ReservatFragment reservatFragment0;  //全部
    ReservatFragment reservatFragment1;  //待核销
    ReservatFragment reservatFragment2;  //已完成
    ReservatFragment reservatFragment3;  //已取消

    List<String> listTabTitle;
    List<Fragment> listFragment;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservat);
        // Binding must come after setContentView, since it searches the inflated layout for
        // tabLayout and viewPager.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "预约订单";
    }

    @Override
    protected void initData() {
        initTab();
        hideLoadingLayout();
    }

    /**
     * 初始化tab
     */
    private void initTab() {
        // Both lists are created together, but only listTabTitle is checked.
        if (listTabTitle == null){
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        }
        // Guarding on the first fragment means the setup below runs once per activity instance. A
        // repeated initData call therefore adds no duplicate tabs or listeners.
        if (reservatFragment0 == null){
            reservatFragment0 = new ReservatFragment();
            Bundle bundle = new Bundle();
            // Fragment, title and status are added at matching positions: 0 for 全部, 2 for 待核销, 4
            // for 已完成 and 7 for 已取消. Index i of listFragment and listTabTitle therefore belongs
            // together.
            bundle.putInt("status",0);
            reservatFragment0.setArguments(bundle);

            reservatFragment1 = new ReservatFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("status",2);
            reservatFragment1.setArguments(bundle1);

            reservatFragment2 = new ReservatFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("status",4);
            reservatFragment2.setArguments(bundle2);

            reservatFragment3 = new ReservatFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("status",7);
            reservatFragment3.setArguments(bundle3);
           listTabTitle.add("全部");
           listTabTitle.add("待核销");
           listTabTitle.add("已完成");
           listTabTitle.add("已取消");
            listFragment.add(reservatFragment0);
            listFragment.add(reservatFragment1);
            listFragment.add(reservatFragment2);
            listFragment.add(reservatFragment3);
            if (viewPagerAdapter == null){
                // The adapter is built only after both lists hold all four entries, so it is
                // created with the full page and title set.
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),listFragment, listTabTitle);
            }
            viewPager.setAdapter(viewPagerAdapter);
            tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getApplicationContext(),10));
            tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getApplicationContext(),1));
            tabLayout.setTextSize(DisplayUtil.dip2px(getApplicationContext(),15));
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The loop bound of 4 and the four switch cases must stay in step with the
                    // tabs added above. For example, selecting page 2 makes tab 2 (已完成) bold, sets
                    // tabs 0, 1 and 3 to normal, and posts "ReservatFragment2".
                    for (int i = 0; i<4; i++){
                        TextView mTxtView = tabLayout.getTabAt(i).getTabView().getTextView();
                        if (position ==i){
                            mTxtView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }else {
                            mTxtView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }
                    switch (position){
                        case 0:
                            EventBusUtil.postMsg("ReservatFragment0");
                            break;
                        case 1:
                            EventBusUtil.postMsg("ReservatFragment1");
                            break;
                        case 2:
                            EventBusUtil.postMsg("ReservatFragment2");
                            break;
                        case 3:
                            EventBusUtil.postMsg("ReservatFragment3");
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Tab 0 is made bold directly so the starting page looks selected before any page
            // change has gone through onPageSelected.
            tabLayout.getTabAt(0).getTabView().getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewPager.setCurrentItem(0);

            viewPager.setScroll(false);
            tabLayout.setEnabled(false);
        }
    }
}
