/*
 * Shows a settings menu of six rows, and a tap on a row opens that row's settings screen.
 * ButterKnife binds the rows in onCreate and routes their clicks into ViewOnClick, which picks the
 * screen by view id. No data is loaded, so initData just removes the loading overlay.
 */
package com.eb.meiye.view.index.trade;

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

public class TradeSettingActivity extends BaseActivity {


    @BindView(R.id.rlStoreInfo)
    RelativeLayout rlStoreInfo;
    @BindView(R.id.rlStoreAccount)
    RelativeLayout rlStoreAccount;
    @BindView(R.id.rlCommissionSetting)
    RelativeLayout rlCommissionSetting;
    @BindView(R.id.rlMemberShipLevel)
    RelativeLayout rlMemberShipLevel;
    @BindView(R.id.rlMemberShipCard)
    RelativeLayout rlMemberShipCard;
    @BindView(R.id.rlIntegralSetting)
    RelativeLayout rlIntegralSetting;

    /**
     * Starts this screen from any context; no extras are passed.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, TradeSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_setting);
        // Binding must follow setContentView, since the row views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    @Override
    protected String setTitleText() {
        // Text for the title bar, which titleBarIsGone keeps visible by returning false.
        return "营业设置";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }


    @OnClick({R.id.rlStoreInfo, R.id.rlStoreAccount, R.id.rlCommissionSetting, R.id.rlMemberShipLevel, R.id.rlMemberShipCard, R.id.rlIntegralSetting})
    public void ViewOnClick(View v) {
        // Returns early when ClickUtil reports a double click, on top of the binding's own
        // debounce.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlStoreInfo:
                StoreInfoActivity.launch(this);
                break;
            case R.id.rlStoreAccount:
                StoreChildManageActivity.launch(this);
                break;
            case R.id.rlCommissionSetting:
                DeductSettingActivity.launch(this);
                break;
            case R.id.rlMemberShipLevel:
                MemberShipLevelActivity.launch(this);
                break;
            case R.id.rlMemberShipCard:
                VipCardActivity.launch(this);
                break;
            case R.id.rlIntegralSetting:
                IntegralSettingActivity.launch(this);
                break;

            // Ids outside the six bound rows fall through here and do nothing.
            default:
                break;
        }

    }
}
