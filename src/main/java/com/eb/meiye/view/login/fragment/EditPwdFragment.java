/*
 * One fragment class serves both pages of the password change and chooses its step from the "flag"
 * argument. With flag 0 it works with phone and code inputs: the code button requests an SMS code
 * and starts a resend countdown. The next button then posts phone and code to the phone check,
 * stores the returned cacheKey on the hosting EditPwdActivity and posts "pwd_verification_next".
 * With flag 1 it posts the two password inputs together with that cacheKey, and posts the same
 * message on success. Each request shows a progress dialog that every callback dismisses before
 * reporting the outcome as a toast.
 */
package com.eb.meiye.view.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.CountDownUtil;
import com.eb.baselibrary.util.LUtils;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.login.activity.EditPwdActivity;
import com.eb.meiye.view.login.bean.CheckPhoneBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑密码
 */
public class EditPwdFragment extends BaseFragment {


    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvNext)
    TextView tvNext;
    /**
     * Step selector read from the arguments in initData; it stays 0 when no arguments were set, so
     * the fragment then acts as the verification page.
     */
    private int flag;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.etPwdNew)
    EditText etPwdNew;
    private CountDownUtil countDownUtil;
    /**
     * Phone that passed validation on the most recent code request.
     */
    String inputPhone = "";

    @Override
    protected void initData() {
        if (getArguments() != null) {
            flag = getArguments().getInt("flag");
        }
        // Each view gets the opposite setGone argument in the two branches, so the verification
        // and reset pages show different sets of inputs and different button text.
        if (flag == 0) {
            etPhone.setHint("请输入原手机号码");
            XUtil.setGone(etCode,false);
            XUtil.setGone(etPwd,true);
            XUtil.setGone(etPwdNew,true);
            XUtil.setGone(tvGetCode,false);
            XUtil.setGone(etPhone,false);
            tvNext.setText("下一步");
        } else {
            etPhone.setHint("请输入手机号码");
            XUtil.setGone(etCode,true);
            XUtil.setGone(etPwd,false);
            XUtil.setGone(tvGetCode,true);
            XUtil.setGone(etPwdNew,false);
            XUtil.setGone(etPhone,true);
            tvNext.setText("完成");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_edit_pwd;
    }

    @OnClick({R.id.tvGetCode, R.id.tvNext})
    public void onViewClicked(View view) {
        // Rapid repeat clicks are dropped here, on top of the debouncing in the bound click
        // listener.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvGetCode:
                // An invalid phone ends the click before any request is made.
                if (!LUtils.isPhone(etPhone.getText().toString())) {
                    return;
                }
                inputPhone = etPhone.getText().toString();
                 // Only the verification page requests codes; on the reset page the click stops
                 // here.
                 if (flag ==0) {
                    getCode(inputPhone,2);
                }
                break;
            case R.id.tvNext:
                if (flag ==0) {
                    if (!LUtils.isPhone(etPhone.getText().toString())) {
                        return;
                    }
                    if (flag ==0) {
                        String phone = etCode.getText().toString();
                        // LUtils.is_empty receives the prompt text, and a true result stops the
                        // click before any request.
                        if (LUtils.is_empty(phone, "请输入验证码")) {
                            return;
                        }
                        CheckOriginalPhone(etPhone.getText().toString(),phone);
                    }
                } else {
                    String newPwd =  etPwd.getText().toString();
                    // Both password entries go to LUtils.checkPwd with the limits 6 and 20; a
                    // false result stops the click.
                    if (!LUtils.checkPwd(newPwd,etPwdNew.getText().toString(),true,6,20)) {
                        return;
                    }
                    // The entry from etPwdNew is passed as the first argument and the one from
                    // etPwd as the second.
                    CheckNewPhone(etPwdNew.getText().toString(),newPwd);
                }
                break;
        }
    }

    /**
     * Sends the new password, its confirmation and the cacheKey from step one; the cast requires
     * the host activity to be EditPwdActivity.
     */
    private void CheckNewPhone(String code, String newPwd) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("password", newPwd.trim());
        map.put("password_confirmation", code.trim());
        map.put("cacheKey", ((EditPwdActivity)getActivity()).getCacheKey());
        NetWorkModel.getInstance().postFormRequestData(getActivity(), "/app/v1/auth/edit/password", map, getActivity(), BaseBean.class, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                dismissProgressDialog();
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    showSuccessToast(bean.getMessage());
                    // On the reset page this message makes the activity finish.
                    EventBusUtil.postMsg("pwd_verification_next");
                } else {
                    showErrorToast(bean.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast("网络异常");

            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
            }
        });
    }

    /**
     * Posts the trimmed phone and code to the phone check; a success response carries the key that
     * the reset request needs.
     */
    private void CheckOriginalPhone(String phone, String code) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone.trim());
        map.put("code", code.trim());
        NetWorkModel.getInstance().postFormRequestData(getActivity(), "/app/v1/auth/check/phone", map, getActivity(), CheckPhoneBean.class, new onCallBack<CheckPhoneBean>() {
            @Override
            public void onSuccess(CheckPhoneBean bean) {
                dismissProgressDialog();
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    ((EditPwdActivity)getActivity()).setCacheKey(bean.getData().getCacheKey());
                    EventBusUtil.postMsg("pwd_verification_next");
                } else {
                    showErrorToast(bean.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
            }
        });
    }

    private void getCode(String phone,int type) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone.trim());
        // The type is sent as given; the verification page passes 2.
        map.put("type", type);

        NetWorkModel.getInstance().postFormRequestData(getActivity(), "/app/v1/getMobileCode", map, getActivity(), BaseBean.class, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                dismissProgressDialog();
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    showSuccessToast("手机验证码已发送到您的手机上，请注意查收");
                    // The countdown starts only after the server reports success, so a failed send
                    // leaves the button clickable.
                    startTime();
                } else {
                    showErrorToast(bean.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast("网络异常");

            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
            }
        });
    }

    /**
     * Reuses one CountDownUtil across sends; each tick shows the remaining count and keeps the
     * button disabled, and onFimish restores its text and enables it again.
     */
    private void startTime() {
        if (countDownUtil == null) {
            countDownUtil = new CountDownUtil();
        }
        countDownUtil.start(60, 1, new CountDownUtil.onTimerCallBack() {
            @Override
            public void onTick(long m) {
                tvGetCode.setText(m + "秒后重新获取");
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFimish() {
                tvGetCode.setText("重新获取");
                tvGetCode.setEnabled(true);
            }
        });
        tvGetCode.requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only if a code was sent successfully, hence the null check.
        if (countDownUtil != null) {
            countDownUtil.onDestroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields and click handlers against the view returned by the base class.
        ButterKnife.bind(this, view);
        return view;
    }

}
