/*
 * Shows the settings screen. Five bound views send their taps to onViewClicked, which opens
 * feedback, the service terms, or the privacy or user agreement, or asks for confirmation before
 * logging out. Logging out resets the session values held by UserUtil and then starts
 * LoginActivity.
 */
package com.eb.meiye.view.personal.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.view.ProtocolActivity;
import com.eb.meiye.view.common.AgreementActivity;
import com.eb.meiye.view.login.LoginActivity;
import com.eb.meiye.view.personal.feelback.FeelbackActivity;

public class SettingActivity extends BaseActivity {
    /**
     * These views are bound by ButterKnife.bind in onCreate and are null before that call. Their
     * ids also serve as the case labels in onViewClicked.
     */
    @BindView(R.id.layout_feelback)
    LinearLayout layoutFeelback;
    @BindView(R.id.layout_service)
    LinearLayout layoutService;
    @BindView(R.id.layout_privacy)
    LinearLayout layoutPrivacy;
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    @BindView(R.id.btn_exit_login)
    Button btnExitLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come after setContentView, because the bound ids are looked up in the
        // layout that call inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Nothing is loaded for this screen, so the loading layout is hidden right away.
        hideLoadingLayout();
    }

    @Override
    protected String setTitleText() {
        return "系统设置";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * Starts the screen from any context, with no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @OnClick({R.id.layout_feelback, R.id.layout_service, R.id.btn_exit_login, R.id.layout_privacy, R.id.layout_user})
    public void onViewClicked(View view) {
        // Taps that ClickUtil reports as a double click are dropped, so a quick second tap cannot
        // open a screen or a dialog twice.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        // Each case keys on the id of the tapped view. Any other id falls through to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.layout_feelback:
                FeelbackActivity.launch(this);
                break;
            case R.id.layout_service:
                ProtocolActivity.launchNotice(SettingActivity.this, 5, "服务条款", 2);
                break;
            case R.id.btn_exit_login:
                DialogUtil.showDefaultDialog(SettingActivity.this, "提示",
                        "确认要退出当前账号吗？", "取消", "确认",
                        Color.parseColor("#D4C2CC"),
                        Color.parseColor("#DD0C76"), new DialogUtil.DialogClickLisenter() {
                            @Override
                            public void confirm() {
                                // On confirm, the open activities are finished first. Next the
                                // session values are reset: token and phone to null, and both
                                // amounts to the string "0". Only then is the login screen
                                // started.
                                AppManager.getAppManager().finishAllActivity();
                                UserUtil.getInstanse().setToken(null);
                                UserUtil.getInstanse().setConsumption("0");
                                UserUtil.getInstanse().setTopUpDeduct("0");
                                UserUtil.getInstanse().setPhone(null);
                                LoginActivity.launch(SettingActivity.this);

                            }

                            // Cancelling or dismissing the dialog leaves the session untouched.
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                break;
            case R.id.layout_privacy:
                AgreementActivity.launch(SettingActivity.this, "隐私协议", 6);
                break;
            case R.id.layout_user:
                AgreementActivity.launch(SettingActivity.this, "用户协议", 0);
                break;
            default:
                break;
        }
    }
}
