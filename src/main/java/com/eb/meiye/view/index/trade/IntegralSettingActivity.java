/*
 * Shows the shop's points-reward rules and lets the user edit them: a spend amount and the points
 * earned for it, the same pair for subordinates' spending, and an on/off status. loadData posts to
 * rules/info, fills the four EditText fields and the switch, then locks them with
 * setEnable(false). Tapping tvRight while it reads 编辑 shows the bottom bar and unlocks the fields;
 * btn_delete locks them again, and btn_update_keep checks that every field is filled and sends
 * them to rules/save. Every response is read first as BaseBean for its code, and a 401 code opens
 * the login dialog.
 */
package com.eb.meiye.view.index.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.RulesInfoBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

/**
 * 积分赠送设置
 */
public class IntegralSettingActivity extends BaseActivity {
    @BindView(R.id.svBack)
    SignView svBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_price)
    EditText tvPrice;
    @BindView(R.id.tv_integral)
    EditText tvIntegral;
    @BindView(R.id.tv_down_price)
    EditText tvDownPrice;
    @BindView(R.id.tv_down_integral)
    EditText tvDownIntegral;
    @BindView(R.id.switchs)
    Switch switchs;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.btn_update_keep)
    Button btnUpdateKeep;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;

    /**
     * setContentView has to come before ButterKnife.bind, because binding looks the views up by id
     * in the inflated layout and throws if a required one is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_setting);
        ButterKnife.bind(this);
    }

    /**
     * Starts the screen with no extras, so everything shown is fetched from the server.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, IntegralSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * Starts read-only: the bottom action bar is hidden before the rules are requested.
     */
    @Override
    protected void initData() {
        XUtil.setGone(llBottom, true);
        loadData();
    }

    /**
     * Fetches the current rules with the parameters built by RequestParamUtils.rulesInfo(); the
     * result is delivered on the main thread and tied to this activity's lifecycle through RxLife.
     */
    private void loadData() {
        RxHttp.postForm("/app/v1/shop/integral/rules/info")
                .add(RequestParamUtils.rulesInfo())
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.json(s);
                        Gson gson = new Gson();
                        // The body is parsed twice: first as BaseBean only to read code and
                        // message, then, for code 200, as RulesInfoBean for the data payload.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            RulesInfoBean rulesInfoBean = gson.fromJson(s, RulesInfoBean.class);
                            XUtil.setText(tvPrice, rulesInfoBean.getData().getConsume());
                            XUtil.setText(tvIntegral, rulesInfoBean.getData().getGet_integral());
                            XUtil.setText(tvDownPrice, rulesInfoBean.getData().getSubordinates_consume());
                            XUtil.setText(tvDownIntegral, rulesInfoBean.getData().getSubordinates_get_integral());
                            // Status 0 unchecks the switch and 1 checks it; any other value leaves
                            // the switch as it was.
                            if (rulesInfoBean.getData().getStatus() == 0) {
                                switchs.setChecked(false);
                            } else if (rulesInfoBean.getData().getStatus() == 1) {
                                switchs.setChecked(true);
                            }
                            // The fields are locked after filling, so the loaded rules can only be
                            // changed through the tvRight edit action.
                            setEnable(false);
                            hideLoadingLayout();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(IntegralSettingActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // hideLoadingLayout runs only on code 200, so after a request or parse
                        // error the loading layout stays up behind the toast.
                        showErrorToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Handles back, edit, cancel and save, telling them apart by view id; a tap that ClickUtil
     * reports as a double click is ignored.
     */
    @OnClick({R.id.svBack, R.id.tvRight, R.id.btn_delete, R.id.btn_update_keep})
    public void ViewOnClick(View view) {
        if (ClickUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.svBack:
                finish();
                break;
            case R.id.tvRight:
                // Editing starts only while the label reads 编辑; the label is then cleared, so
                // later taps do nothing until a cancel or a successful save puts it back.
                if (tvRight.getText().toString().equals("编辑")) {
                    tvRight.setText("");
                    XUtil.setGone(llBottom, false);
                    setEnable(true);
                }
                break;
            // Cancels editing: hides the buttons and locks the fields again, but keeps any typed
            // text, since nothing is reloaded.
            case R.id.btn_delete:
                XUtil.setGone(llBottom, true);
                tvRight.setText("编辑");
                setEnable(false);
                break;
            case R.id.btn_update_keep:
                // The fields are checked in order and only the first empty one gets a tip; save
                // runs only when all four are filled. Example: price 100 with the integral field
                // empty shows the second tip and sends nothing.
                if (TextUtils.isEmpty(tvPrice.getText().toString())) {
                    showTipToast("请输入消费金额");
                    return;
                } else if (TextUtils.isEmpty(tvIntegral.getText().toString())) {
                    showTipToast("请输入消费金额可获得积分");
                } else if (TextUtils.isEmpty(tvDownPrice.getText().toString())) {
                    showTipToast("请输入会员下级消费金额");
                    return;
                } else if (TextUtils.isEmpty(tvDownIntegral.getText().toString())) {
                    showTipToast("请输入会员下级消费金额可获得积分");
                    return;
                } else {
                    // A checked switch is sent as status 1 and an unchecked one as 0, the same
                    // mapping loadData reads.
                    int status = switchs.isChecked() ? 1 : 0;
                    save(tvPrice.getText().toString(), tvIntegral.getText().toString(), tvDownPrice.getText().toString(), tvDownIntegral.getText().toString(), status);
                }
                break;
        }
    }

    /**
     * Turns the four inputs and the switch on or off together, so the screen is always either
     * fully editable or fully read-only.
     */
    private void setEnable(boolean bl) {
        tvPrice.setEnabled(bl);
        tvIntegral.setEnabled(bl);
        tvDownPrice.setEnabled(bl);
        tvDownIntegral.setEnabled(bl);
        switchs.setEnabled(bl);
    }

    /**
     * Posts the entered values as raw strings, with no number parsing here, and shows a progress
     * dialog until a reply or an error arrives.
     */
    private void save(String consume, String get_integral, String subordinates_consume, String subordinates_get_integral, int status) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/shop/integral/rules/save")
                .add(RequestParamUtils.rulesSave(consume, get_integral, subordinates_consume, subordinates_get_integral, status))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The dialog is dismissed first in both callbacks, so it closes whatever
                        // the outcome.
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        // On success the screen returns to read-only mode with the edit label
                        // restored; on failure it stays editable so the user can try again.
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            setEnable(false);
                            XUtil.setGone(llBottom, true);
                            tvRight.setText("编辑");
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(IntegralSettingActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Returns true, reporting BaseActivity's title bar as gone.
     */
    @Override
    public boolean titleBarIsGone() {
        return true;
    }
}
