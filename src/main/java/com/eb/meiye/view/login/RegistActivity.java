/*
 * Runs the merchant sign-up screen (商家注册), where the user enters a phone number, an SMS code, a
 * password and an invitation code, and ticks the agreement box. Tapping the code link checks the
 * phone number and posts a code request. A 200 reply starts a countdown that disables the link.
 * Tapping submit checks the fields in a fixed order, then registers the phone number with the chat
 * client, and only after that, through mHandler, posts the sign-up form to the server. A 200 reply
 * is written to PreferenceManager and UserUtil, then the info-completion screen opens and this one
 * closes.
 */
package com.eb.meiye.view.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.CountDownUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.bean.JsonBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.view.ProtocolActivity;
import com.eb.meiye.view.login.bean.LoginBean;
import com.eb.meiye.widget.CommonPopWindow;
import com.eb.meiye.widget.MyEditText;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class RegistActivity extends BaseActivity {


    @BindView(R.id.edit_phone)
    MyEditText editPhone;
    @BindView(R.id.edit_code)
    MyEditText editCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.edit_password)
    MyEditText editPassword;
    @BindView(R.id.img_pwd)
    ImageView imgPwd;
    @BindView(R.id.edit_yaoqing_code)
    MyEditText editYaoqingCode;
    @BindView(R.id.img_tip)
    ImageView imgTip;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.tv_procoto)
    TextView tvProcoto;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * True while the password is masked, which is the starting state; img_pwd flips it together
     * with the input type and the eye icon.
     */
    boolean isHided = true;
    private Dialog loginDialog;
    /**
     * Built on the first checkError call, reused after that, and dismissed in onDestroy.
     */
    CommonPopWindow commonPopWindow;
    /**
     * Created on the first successful code request and reused for later ones; onDestroy passes its
     * own teardown to it.
     */
    CountDownUtil countDownUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        AndroidBug.assistActivity(this);
    }

    @Override
    protected String setTitleText() {
        return "商家注册";
    }

    /**
     * Takes any Context and starts this screen with no extras.
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context, RegistActivity.class));
    }
    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    @OnClick({R.id.img_tip, R.id.tv_procoto, R.id.btn_login, R.id.img_pwd, R.id.tv_get_code})
    public void onViewClicked(View view) {
        // When ClickUtil reports a double click, the tap is ignored, so a quick second tap on any
        // of these views sends no second request.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_tip:
                showLoginDialog();
                break;
            case R.id.tv_procoto:
                // Opens the agreement page with the title 用户协议.
                ProtocolActivity.launchNotice(this,0,"用户协议",2);
                break;
            case R.id.btn_login:

                // The checks stop at the first failure and show one toast. Their order is phone,
                // SMS code, password, password length, invitation code, then the agreement box;
                // the phone format is checked only after all of these pass.
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    showTipToast("手机号不能为空");
                } else if (TextUtils.isEmpty(editCode.getText().toString())) {
                    showTipToast("验证码不能为空");
                } else if (TextUtils.isEmpty(editPassword.getText().toString())) {
                    showTipToast("密码不能为空");
                } else if (editPassword.getText().toString().length() < 6) {
                    showTipToast("请输入6-20位的账号密码");
                } else if (TextUtils.isEmpty(editYaoqingCode.getText().toString())) {
                    showTipToast("邀请码不能为空");
                } else if (!check.isChecked()) {
                    showTipToast("请阅读并同意《用户协议》");
                } else {
                    if (PhoneUtil.isPhone(editPhone.getText().toString())) {

                        // Registers with the chat client first, using the phone number as both
                        // user name and password; the server sign-up starts only from this
                        // callback.
                        ChatClient.getInstance().register(editPhone.getText().toString(), editPhone.getText().toString(), new Callback() {
                            @Override
                            public void onSuccess() {
                                // Sending an empty message to mHandler runs requestRegist on the
                                // looper mHandler was created on, which is the main thread.
                                Message msg = mHandler.obtainMessage();
                                mHandler.sendMessage(msg);
                            }

                            @Override
                            public void onError(int code, String error) {
                                Log.e("客服云--》》",code+"--"+error);
                                // Error code 203 goes on to the server sign-up just like
                                // onSuccess; any other code shows the chat client's message and
                                // stops there.
                                if (code == 203) {
                                    Message msg = mHandler.obtainMessage();
                                    mHandler.sendMessage(msg);

                                } else {
                                    showErrorToast(error);
                                }
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });

                    } else {
                        showTipToast("手机号格式不正确");
                    }
                }

                break;
            case R.id.img_pwd:
                // Switches between visible and masked password input and swaps the eye icon to
                // match the new state.
                if (isHided) {
                    isHided = false;
                    editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    imgPwd.setImageResource(R.drawable.dl_kq);
                } else {
                    isHided = true;
                    editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgPwd.setImageResource(R.drawable.dl_yc);
                }

                break;
            case R.id.tv_get_code:
                //获取验证码
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    showTipToast("手机号不能为空");
                } else if (!PhoneUtil.isPhone(editPhone.getText().toString())) {
                    showTipToast("手机号格式不正确");
                } else {
                    requestPhoneCode(editPhone.getText().toString());
                }
                break;
        }
    }
    /**
     * Builds the dialog once and reuses it; all three listener callbacks are empty, so closing it
     * has no side effect. The isShowing check stops a repeat tap from calling show on a dialog
     * that is already open.
     */
    public void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = DialogUtil.showOKDialog(this, "如何获取验证码", "通过业务推广员获取或在登录页\n处联系客服获取",
                    "确定", new DialogUtil.DialogClickLisenter() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
        }
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    //商家注册
    private void requestRegist(String phone,String pwd,String mobileCode,String code){
        // Both the success path and the error path dismiss this progress dialog before doing
        // anything else.
        showProgressDialog();
        // RxLife.asOnMain delivers the reply on the main thread and ties the request to this
        // activity's lifecycle, so the callbacks can touch views.
        RxHttp.postForm("/app/v1/auth/shopRegister")
                .add(RequestParamUtils.regist(phone,pwd,mobileCode,code))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson=new Gson();
                        // Parses the reply twice: first as BaseBean to read the status code, and
                        // then, only for 200, as LoginBean to read the data.
                        BaseBean baseBean=gson.fromJson(s,BaseBean.class);
                        if (baseBean.getCode()==200){
                            showSuccessToast(baseBean.getMessage());
                            LoginBean jsonBean=gson.fromJson(s,LoginBean.class);
                            // The phone number stored here comes from the input field, not from
                            // the reply. isFinished is stored as true only when is_info is 1.
                            PreferenceManager.getInstance().spSaveString("phone",editPhone.getText().toString());
                            PreferenceManager.getInstance().spSaveString("token",jsonBean.getData().getToken());
                            PreferenceManager.getInstance().spSaveString("Turnover",jsonBean.getData().getTurnover());
                            PreferenceManager.getInstance().spSaveString("consume",jsonBean.getData().getUser_consume());
                            PreferenceManager.getInstance().spSaveString("recharge",jsonBean.getData().getUser_recharge());
                            PreferenceManager.getInstance().spSaveBoolean("isFinished",jsonBean.getData().getIs_info()==1);

                            // is_vip 0 clears the member flag and 1 sets it; any other value
                            // leaves the previous flag in UserUtil unchanged.
                            if (jsonBean.getData().getIs_vip()==0){
                                UserUtil.getInstanse().setIsMember(false);
                            }else if (jsonBean.getData().getIs_vip()==1){
                                UserUtil.getInstanse().setIsMember(true);
                            }
                            // Only type 0 marks the user as owner; any other type, such as 1 or 2,
                            // clears the flag.
                            if (jsonBean.getData().getType()==0){
                                UserUtil.getInstanse().setIsOwner(true);
                            }else{
                                UserUtil.getInstanse().setIsOwner(false);
                            }

                            // Chat credentials are copied only when the reply contains an easemob
                            // block; otherwise the values already in UserUtil stay.
                            if (jsonBean.getData().getEasemob()!=null){

                                UserUtil.getInstanse().setHxUsername(jsonBean.getData().getEasemob().getHx_username());
                                UserUtil.getInstanse().setHxNickname(jsonBean.getData().getEasemob().getHx_nickname());
                                UserUtil.getInstanse().setHxPassword(jsonBean.getData().getEasemob().getHx_password());

                            }

                            // Finishing after the launch means back from the info screen does not
                            // return to sign-up.
                            FinishInfoActivity.launch(RegistActivity.this);
                            finish();
                        }else{
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Network or parse failures show the message from ErrorInfo and leave the
                        // form as it is, so the user can submit again.
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());

                    }
                });

    }



    //获取手机验证码
    private void requestPhoneCode(String phone){
        showProgressDialog();
        // The countdown starts only after a 200 reply, so a failed request leaves the link enabled
        // for another try.
        RxHttp.postForm("/app/v1/getMobileCode")
                .add(RequestParamUtils.sendPhoneCode(phone,1))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        // Logs the raw reply as JSON before it is parsed.
                        Logger.json(s);
                        Gson gson=new Gson();
                        JsonBean jsonBean=gson.fromJson(s,JsonBean.class);
                        if (jsonBean.getCode()==200){
                            showSuccessToast("手机验证码已发送到您的手机上，请注意查收");
                            startTime();
                        }else{
                            showErrorToast(jsonBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());

                    }
                });

    }

    //开始计时
    private void startTime() {
        if (countDownUtil == null) {
            countDownUtil = new CountDownUtil();
        }
        // Starts the countdown with 60 and 1. Each tick writes the remaining seconds, for example
        // 45秒后重新获取, and disables the link; the finish callback re-enables it with the text 重新获取.
        countDownUtil.start(60, 1, new CountDownUtil.onTimerCallBack() {
            @Override
            public void onTick(long second) {
                tvGetCode.setText(second + "秒后重新获取");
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
        // The null checks cover the case where no code was requested and the case where no popup
        // was ever shown.
        if (countDownUtil != null) {
            countDownUtil.onDestroy();
        }
        if (commonPopWindow != null) {
            commonPopWindow.dismissSinple();
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates this activity, which
     * is the main looper. Every message, whatever it contains, reads the current field values and
     * starts the server sign-up; only the invitation code is trimmed.
     */
    Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            requestRegist(editPhone.getText().toString(),editPassword.getText().toString(),editCode.getText().toString()
                    ,editYaoqingCode.getText().toString().trim());

        }
    };

    /**
     * Makes the icon visible and shows content in a popup anchored to it, 120 dp converted to
     * pixels above. If the popup exists and is already showing, it returns without showing the new
     * content. The first call builds a popup that is not focusable, ignores outside touches and
     * dims the background.
     */
    private void checkError(ImageView view, String content) {
        view.setVisibility(View.VISIBLE);
        if (commonPopWindow != null) {
            if (commonPopWindow.isShow()) {
                return;
            }
            commonPopWindow.showAsUpXY(handler, view, 0, -DisplayUtil.dip2px(this, 120), 0, content);
        } else {
            commonPopWindow = CommonPopWindow.newBuilder()
                    .setFocusable(false)
                    .setOutsideTouchable(false)
                    .setBackgroundDarkEnable(true)
                    .setView(R.layout.pop_right_or_left)
                    .build()
                    .showAsUpXY(handler, view, 0, -DisplayUtil.dip2px(this, 120), 0, content);

        }
    }

    /**
     * Main-looper handler passed to the popup's showAsUpXY.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the BaseActivity title bar visible, so the text from setTitleText
        // appears.
        return false;
    }
}
