/*
 * Hosts a two-step password change as two EditPwdFragment pages in a view pager under a tab strip:
 * page 0 (flag 0) checks the original phone with an SMS code, and page 1 (flag 1) submits the new
 * password. Pages advance only through handlerEventMessage, which reacts to the
 * "pwd_verification_next" message the fragments post after a successful request. The cacheKey
 * field is the state shared between the steps: page 0 stores the key returned by the phone check,
 * and page 1 sends it with the new password.
 */
package com.eb.meiye.view.login.activity;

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
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.meiye.R;
import com.eb.meiye.view.login.fragment.EditPwdFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑密码
 */
public class EditPwdActivity extends BaseActivity {
    EditPwdFragment verifyFragment,resetFragment;
    List<Fragment> listFragment;
    List<String> listTabTitle;
    ViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;
    /**
     * Holds the key from the phone check for the password request; it keeps its initial value
     * until page 0 succeeds.
     */
    String cacheKey = "";

    /**
     * Starts this screen with no extras; each page learns its step from its own "flag" argument
     * instead.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, EditPwdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pwd);
        // Binding must follow setContentView so that tabLayout and viewPager can be found in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        initTab();
        hideLoadingLayout();
    }

    private void initTab() {
        // These null checks let initTab run again without rebuilding the lists or adding the two
        // pages and titles a second time.
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        }
        if (verifyFragment == null) {
            verifyFragment = new EditPwdFragment();
            Bundle bundle = new Bundle();
            // Flag 0 marks the phone-verification page and flag 1 the reset page; titles are added
            // in the same order, so tab i labels fragment i.
            bundle.putInt("flag",0);
            verifyFragment.setArguments(bundle);
            resetFragment = new EditPwdFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("flag",1);
            resetFragment.setArguments(bundle2);
            listTabTitle.add("1.原手机验证");
            listTabTitle.add("2.重置密码");
            listFragment.add(verifyFragment);
            listFragment.add(resetFragment);
        }

        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
        }
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getApplicationContext(), 90));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getApplicationContext(), 1));
        // The text size is passed already converted from 14 dp to pixels.
        tabLayout.setTextSize(DisplayUtil.dip2px(getApplicationContext(), 14));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int nowSelectIndex) {
                // The bound 2 must match the number of pages, since only tabs 0 and 1 are
                // restyled.
                for (int i = 0; i< 2; i++) {
                    TextView textView = tabLayout.getTabAt(i).getTabView().getTextView();
                    if ( nowSelectIndex== i) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Both tab views and the tab layout are disabled, so the step is driven from code; the
        // first tab is bolded and page 0 selected here directly rather than left to
        // onPageSelected.
        XTabLayout.Tab tab = tabLayout.getTabAt(0);
        TextView textViewTab = tab.getTabView().getTextView();
        tab.getTabView().setEnabled(false);
        tabLayout.getTabAt(1).getTabView().setEnabled(false);
        textViewTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        viewPager.setCurrentItem(0);
        viewPager.setScroll(false);
        tabLayout.setEnabled(false);
    }

    @Override
    protected String setTitleText() {
        return "忘记密码";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // Example: page 0's phone check succeeds, the message arrives with current item 0, and the
        // pager moves to page 1; when page 1's password request succeeds, the same message finds
        // item 1 and finishes the activity.
        if (messageEvent.getMessage().equals("pwd_verification_next")) {
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(1);
            } else {
                finish();
            }
        }

    }
}
