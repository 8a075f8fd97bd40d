/*
 * Changes the account's login phone in two server steps. tvGetCode checks the typed number and
 * posts it to getMobileCode; on success it starts a countdown that disables that button. tvConfirm
 * checks the number and a code of at least six characters, then posts phone, code and token to the
 * account phone endpoint. Both requests show a progress dialog and dismiss it in every callback. A
 * NOTOKEN reply opens the login dialog instead of closing the screen.
 */
package com.eb.meiye.view.personal.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.CountDownUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the login phone of the shop's account: the new phone gets an SMS code, and the code
 * proves it. On success the account screen reloads ("update Info").
 */
public class ReSetPhoneActivity extends BaseActivity {

    /**
     * Assigned in initData; nothing here reads them before that.
     */
    EditText etPhone;
    EditText etCode;
    TextView tvGetCode;
    /**
     * Created on the first successful code request, reused by later ones and released in
     * onDestroy.
     */
    CountDownUtil countDownUtil;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ReSetPhoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_phone);
    }

    @Override
    protected void initData() {
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvGetCode = findViewById(R.id.tvGetCode);
        ((TextView) findViewById(R.id.tvOldPhone)).setText("当前手机号: " + UserUtil.getInstanse().getPhone());
        tvGetCode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String phone = etPhone.getText().toString();
                // The number is checked before any request, so a malformed one never reaches
                // getMobileCode.
                if (!PhoneUtil.isPhone(phone)) {
                    showTipToast("请输入正确格式的手机号码");
                    return;
                }
                requestPhoneCode(phone);
            }
        });
        findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String phone = etPhone.getText().toString();
                if (!PhoneUtil.isPhone(phone)) {
                    showTipToast("请输入正确格式的手机号码");
                } else if (TextUtils.isEmpty(etCode.getText().toString()) || etCode.getText().toString().length() < 6) {
                    showTipToast("请输入六位短信验证码");
                } else {
                    // The phone is read again at confirm time, so it is the field's current text,
                    // not necessarily the number the code was sent to.
                    submit(phone);
                }
            }
        });
        hideLoadingLayout();
    }

    private void requestPhoneCode(String phone) {
        showProgressDialog();
        NetWorkModel.getInstance().postForm(this, "/app/v1/getMobileCode", RequestParamUtils.sendPhoneCode(phone, 1),
                this, BaseBean.class, new onDataBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean model) {
                        dismissProgressDialog();
                        // Only a SUCCESS_CODE reply starts the countdown; any other code shows the
                        // server's message and leaves the button enabled.
                        if (model.getCode() == NetWorkLink.SUCCESS_CODE) {
                            showSuccessToast("手机验证码已发送到您的手机上，请注意查收");
                            startTime();
                        } else {
                            showErrorToast(model.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }

    private void startTime() {
        if (countDownUtil == null) {
            countDownUtil = new CountDownUtil();
        }
        // Passes 60 and 1 to the timer; each tick shows the remaining value, e.g. 42 gives
        // "42秒后重新获取", and keeps the button disabled until onFimish re-enables it.
        countDownUtil.start(60, 1, new CountDownUtil.onTimerCallBack() {
            @Override
            public void onTick(long i) {
                tvGetCode.setText(i + "秒后重新获取");
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFimish() {
                tvGetCode.setText("重新获取");
                tvGetCode.setEnabled(true);
            }
        });
    }

    private void submit(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", etCode.getText().toString());
        // The token goes into the same map as phone and code before getCommonParam receives it.
        map.put("token", UserUtil.getInstanse().getToken());
        showProgressDialog();
        NetWorkModel.getInstance().postForm(this, "/app/v1/user/account/phone", NetWorkModel.getCommonParam(map),
                this, BaseBean.class, new onDataBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean model) {
                        dismissProgressDialog();
                        if (model.getCode() == NetWorkLink.SUCCESS_CODE) {
                            // The cached phone changes only after the server accepts the change.
                            UserUtil.getInstanse().setPhone(phone);
                            showSuccessToast(model.getMessage());
                            EventBusUtil.postMsg("update Info");
                            finish();
                        } else if (model.getCode() == NetWorkLink.NOTOKEN) {
                            // An expired or missing token opens the login dialog and keeps this
                            // screen open.
                            DialogUtils.showLoginDialog(ReSetPhoneActivity.this);
                        } else {
                            showErrorToast(model.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        // Any transport failure gives the same generic toast; the dialog is
                        // dismissed first so the screen stays usable.
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }

    @Override
    protected String setTitleText() {
        return "修改登录手机号";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent successfully, hence the check.
        if (countDownUtil != null) {
            countDownUtil.onDestroy();
        }
    }
}
