/*
 * Hosts two GoodsDeductFragment pages in a pager, one created with argument type 0 and one with
 * type 1, and switches between them with two radio buttons. Checking either button moves the pager
 * to its page and posts the "fresh goods deduct" message, which GoodsDeductFragment answers by
 * reloading its list. The activity sets its own title text and keeps the title bar shown.
 */
package com.eb.meiye.view.index.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.SimpleFragmentPageAdapter;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.meiye.R;
import com.eb.meiye.util.EventBusUtil;

import java.util.ArrayList;

public class GoodsDeductActivity extends BaseActivity {
    @BindView(R.id.rbScan)
    RadioButton rbScan;
    @BindView(R.id.rbMakeAdd)
    RadioButton rbMakeAdd;
    @BindView(R.id.viewPager)
    XViewPager viewPager;
    ArrayList<Fragment> listFragment;
    private SimpleFragmentPageAdapter vpAdapter;
    private GoodsDeductFragment scanFragment;
    private GoodsDeductFragment makeAddFragment;

    /**
     * Starts this screen from any Context; no extras are passed.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, GoodsDeductActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_deduct);
        // Views must be bound here before initRb touches rbScan, rbMakeAdd and viewPager.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        initRb();
        hideLoadingLayout();
    }

    private void initRb() {
        rbMakeAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean type) {
                // Only the checked state acts; a call with false is ignored.
                if (type) {
                    viewPager.setCurrentItem(1);
                    EventBusUtil.postMsg("fresh goods deduct");
                }
            }
        });
        rbScan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean type) {
                if (type) {
                    viewPager.setCurrentItem(0);
                    EventBusUtil.postMsg("fresh goods deduct");
                }
            }
        });
        listFragment = new ArrayList<>();
        if (scanFragment == null) {
            scanFragment = new GoodsDeductFragment();
            Bundle bundle1 = new Bundle();
            // Type 0 goes with the rbScan page at index 0 and type 1 with the rbMakeAdd page at
            // index 1; the fragment sends this value with its list request.
            bundle1.putInt("type", 0);
            scanFragment.setArguments(bundle1);

            makeAddFragment = new GoodsDeductFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("type", 1);
            makeAddFragment.setArguments(bundle2);

            listFragment.add(scanFragment);
            listFragment.add(makeAddFragment);
        }
        vpAdapter = new SimpleFragmentPageAdapter(getSupportFragmentManager(), listFragment);
        viewPager.setAdapter(vpAdapter);
        // This runs after the listeners are attached, so if the button was not already checked it
        // also selects page 0 and posts a refresh message.
        rbScan.setChecked(true);
        viewPager.setScroll(false);
    }

    @Override
    protected String setTitleText() {
        return "商品提成设置";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
