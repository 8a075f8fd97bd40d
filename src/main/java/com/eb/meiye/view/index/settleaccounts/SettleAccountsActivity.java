/*
 * Hosts the checkout screen, which has two pages chosen with two radio buttons: a
 * quick-consumption fragment at index 0 and a goods-consumption fragment at index 1. The right
 * title-bar action opens PendingOrderActivity, and it is shown only while the goods page is
 * selected. MeiYeApplication.setNewGoods is called when the screen starts, and again before it
 * closes on a "finish goodsConsumption" event.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.eb.baselibrary.adapter.SimpleFragmentPageAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.meiye.MeiYeApplication;
import com.eb.meiye.R;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.settleaccounts.fragment.GoodsConsumptionFragmentII;

import java.util.ArrayList;

public class SettleAccountsActivity extends BaseActivity {
    @BindView(R.id.rbQuick)
    RadioButton rbQuick;
    @BindView(R.id.rbGoods)
    RadioButton rbGoods;

    @BindView(R.id.viewPager)
    XViewPager viewPager;
    private TextView tv_right;

    private ArrayList<Fragment> fragments;
    private SimpleFragmentPageAdapter vpAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettleAccountsActivity.class ));
    }

    @Override
    protected String setTitleText() {
        return "收银结账";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_accounts);

    }

    @Override
    protected void initData() {
        initRb();
        // The right action starts hidden because the quick page is the one selected first.
        tv_right = findViewById(R.id.tv_right);
        setRightText("挂单");
        XUtil.setGone(tv_right, true);
        MeiYeApplication.getInstance().setNewGoods();
        hideLoadingLayout();
    }

    @Override
    public void onRightClick() {
        PendingOrderActivity.launch(this);
    }

    private void initRb() {
        rbGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The index 1 depends on the goods fragment being added second to fragments
                    // below.
                    viewPager.setCurrentItem(1);
                    XUtil.setGone(tv_right, false);
                }
            }
        });

        rbQuick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    viewPager.setCurrentItem(0);
                    XUtil.setGone(tv_right, true);
                }
            }
        });

        fragments = new ArrayList<>();
        // The order of fragments fixes the page indexes that the two radio listeners use.
        fragments.add(new FastConsumptionFragment());
        fragments.add(new GoodsConsumptionFragmentII());
        vpAdapter = new SimpleFragmentPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(vpAdapter);
        // Checking rbQuick after the adapter is set fires its listener, if it was not already
        // checked. That selects page 0 and hides the right action.
        rbQuick.setChecked(true);
        viewPager.setScroll(false);
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        // The message must match this exact text. When it does, setNewGoods runs before the screen
        // finishes.
        if (messageEvent.getMessage().equals("finish goodsConsumption")) {
            MeiYeApplication.getInstance().setNewGoods();
            finish();
        }
    }
}
