/*
 * Entry screen with three rows; each row opens the MarketRegisterActivity list with its own type:
 * 0 for register, 1 for top-up, 2 for full-gift. It loads no data of its own, so initData only
 * removes the loading layout.
 */
package com.eb.meiye.view.index.marketing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;

/**
 * 营销推广
 */
public class MarketingActivity extends BaseActivity {

    public static void launch(Context context){
        context.startActivity(new Intent(context,MarketingActivity.class));
    }
    @BindView(R.id.rlRegister)
    RelativeLayout rlRegister;
    @BindView(R.id.rlTopUp)
    RelativeLayout rlTopUp;
    @BindView(R.id.rlFullGift)
    RelativeLayout rlFullGift;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing);
        // Binds the three rows and their click handler; it must follow setContentView.
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return "营销推广";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        // Nothing is fetched here, so the loading layout is hidden right away.
        hideLoadingLayout();
    }

    @OnClick({R.id.rlRegister, R.id.rlFullGift,R.id.rlTopUp})
    public void VieOnClick(View view) {
        // Guards again on top of the binding's debounced listener; returns when
        // ClickUtil.isDoubleClick reports true.
        if (ClickUtil.isDoubleClick())
            return;
        // The row ID decides the type passed on; an unknown ID falls through and opens nothing.
        switch (view.getId()) {
            case R.id.rlRegister:
                MarketRegisterActivity.launch(MarketingActivity.this, 0);
                break;
            case R.id.rlTopUp:
                MarketRegisterActivity.launch(MarketingActivity.this, 1);
                break;
            case R.id.rlFullGift:
                MarketRegisterActivity.launch(MarketingActivity.this, 2);
                break;
        }

    }


}
