/*
 * Shows a fixed screen from its layout with a visible title bar; initData only hides the loading
 * overlay, since nothing is requested.
 */
package com.eb.meiye.view.index.trade;

import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;

public class VipLevelActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_level);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    @Override
    protected String setTitleText() {
        return "会员等级设置";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
