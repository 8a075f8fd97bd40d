/*
 * Hosts the add-member screen: a pager with swiping turned off and three pages driven by two radio
 * buttons. Index 0 is a scan page, 1 is the manual entry form and 2 is the card-level picker. Only
 * pages 0 and 1 have buttons. Page 2 is reached through showCardLevelFragment, and setCardLevel
 * hands the chosen level to the form and returns to it. All activity results are forwarded to the
 * form page, and destroying the screen posts a "fresh add member" message through EventBusUtil.
 */
package com.eb.meiye.view.index.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.SimpleFragmentPageAdapter;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.meiye.R;
import com.eb.meiye.util.EventBusUtil;

import java.util.ArrayList;

public class AddMemberActivity extends BaseActivity {

    @BindView(R.id.rbScan)
    RadioButton rbScan;
    @BindView(R.id.rbMakeAdd)
    RadioButton rbMakeAdd;
    @BindView(R.id.viewPager)
    XViewPager viewPager;
    private SimpleFragmentPageAdapter vpAdapter;
    private ArrayList<Fragment> fragments;

    /**
     * Starts the screen with no extras. Callers get nothing back from it.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AddMemberActivity.class);

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        AndroidBug.assistActivity(this);
        // Binds the annotated fields. initRb dereferences all three views, so it depends on this
        // binding having run first.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {

        initRb();
        hideLoadingLayout();
    }

    private void initRb() {

        // Each listener acts only when its button becomes checked. The uncheck event of the other
        // button is therefore ignored.
        rbMakeAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    viewPager.setCurrentItem(1);
                }
            }
        });

        rbScan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    viewPager.setCurrentItem(0);

                }
            }
        });


        // Page order matters: index 1 must stay AddMemberFragment, because setCardLevel casts it
        // and onActivityResult forwards to it.
        fragments = new ArrayList<>();
        fragments.add(new ScanFragment());
        fragments.add(new AddMemberFragment());
        fragments.add(new MemberCardLevelFragment());
        vpAdapter = new SimpleFragmentPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(vpAdapter);
        // The listeners are attached before this call, so checking rbScan fires its listener and
        // selects page 0.
        rbScan.setChecked(true);
        // With swiping off, pages change only through the buttons, showCardLevelFragment and
        // setCardLevel.
        viewPager.setScroll(false);

    }

    public void showCardLevelFragment() {
        viewPager.setCurrentItem(2);
    }

    /**
     * Fills the form with the chosen level, then returns to page 1 and checks rbMakeAdd so the
     * buttons match the visible page.
     */
    public void setCardLevel(int userId, String levelName, float price, float payPrice, String reMark) {

        ((AddMemberFragment) fragments.get(1)).setMemberCard(userId, levelName, price, payPrice, reMark);
        viewPager.setCurrentItem(1);
        rbMakeAdd.setChecked(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the form page whatever its request code. The form itself
        // reacts only to codes 1 and 2.
        fragments.get(1).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.postMsg("fresh add member");
    }

    @Override
    protected String setTitleText() {
        return "会员添加";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
