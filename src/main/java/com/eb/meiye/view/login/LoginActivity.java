/*
 * Runs the login screen: it fills in a saved phone and password, checks the input, posts the login
 * form and reads the JSON reply. When the merchant info is complete, it writes the session values
 * to PreferenceManager and UserUtil and opens MainActivity. When the info is incomplete, a dialog
 * lets the user choose between MainActivity and FinishInfoActivity, and both choices store the
 * same session values first. Other taps open registration or password reset, or fetch a
 * customer-service account and open a chat through the hyphenate ChatClient, logging it in first
 * if needed.
 */
package com.eb.meiye.view.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.bean.ServiceBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.view.KeFuActivity;
import com.eb.meiye.view.index.MainActivity;
import com.eb.meiye.view.login.activity.EditPwdActivity;
import com.eb.meiye.view.login.bean.LoginBean;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LoginActivity extends BaseActivity {



    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call, so no
     * method that reads them may run earlier.
     */
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_regist)
    Button btnRegist;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.tv_forgetPwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;


    /**
     * Starts the screen with no extras. Everything it shows comes from stored preferences or from
     * user input.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView, because the views are looked up in the content
        // that call has just set.
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return "登录";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        // Fills a field only when its stored value is non-empty. The login path stores null for
        // both values when the checkbox is not ticked, so a user who did not ask to be remembered
        // gets empty fields.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("username")))
            editPhone.setText(PreferenceManager.getInstance().spLoadString("username"));
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("password")))
            editCode.setText(PreferenceManager.getInstance().spLoadString("password"));

        hideLoadingLayout();
    }

    @Override
    public void onBackClick() {
        // Back opens MainActivity and finishes this screen, rather than simply returning to
        // whatever screen was below.
        MainActivity.launch(this);
        finish();
    }

    @OnClick({R.id.tv_get_code, R.id.btn_login, R.id.btn_regist, R.id.tv_forgetPwd, R.id.tv_kefu})
    public void onViewClicked(View view) {
        // A tap that ClickUtil reports as a double click is dropped before any branch runs, which
        // keeps repeat taps on login from sending duplicate requests.
        if(ClickUtil.isDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.btn_login:
                // The checks run in order: an empty field, then a password shorter than six
                // characters, then the phone format, and the first failure shows its toast. For
                // example, phone "13800000000" with password "abc" fails the length check (3 < 6),
                // so no request is sent.
                if (TextUtils.isEmpty(editPhone.getText().toString()) || TextUtils.isEmpty(editCode.getText().toString())) {
                    showTipToast("账号或密码不能为空");
                } else if(editCode.getText().toString().length()<6) {
                    showTipToast("请输入6-20位的账号密码");
                }else {
                    if(PhoneUtil.isPhone(editPhone.getText().toString())){
                        requestLogin(editPhone.getText().toString(), editCode.getText().toString());
                    }else {
                        showTipToast("手机号格式不正确");
                    }
                }
                break;
            case R.id.btn_regist:
                RegistActivity.launch(this);
                break;
            case R.id.tv_forgetPwd:
                EditPwdActivity.launch(this);
                break;
            case R.id.tv_kefu:
                serviceIm();
                break;
        }
    }

    /**
     * Posts the common parameters to getServiceIm. When the reply carries the success code, it
     * opens KeFuActivity straight away if ChatClient is already logged in, and otherwise logs in
     * first with the returned username. A NOTOKEN reply shows the login dialog, and any other code
     * shows the server message. The progress dialog is dismissed on both the success and the
     * failure path.
     */
    private void serviceIm() {
        showProgressDialog();
        Map<String, Object> parameters = new HashMap<>();
        parameters = NetWorkModel.getCommonParam(parameters);
        NetWorkModel.getInstance().postForm(this, "app/v1/auth/getServiceIm", parameters, this,
                ServiceBean.class, new onDataBack<ServiceBean>() {
                    @Override
                    public void onSuccess(ServiceBean data) {
                        dismissProgressDialog();
                        if (data.getCode() == NetWorkLink.SUCCESS_CODE) {
                            if (ChatClient.getInstance().isLoggedInBefore()) {
                                Intent intent = new IntentBuilder(LoginActivity.this)
                                        .setTargetClass(KeFuActivity.class)
                                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")//这里是顾客将要连接的客服的服务号码
                                        .setTitleName("客服")//设定聊天界面 标题
                                        .setShowUserNick(true)//显示会话界面上用户的昵称
                                        .build();
                                startActivity(intent);
                            } else {
                                // Passes the returned username as both login arguments. The chat
                                // screen is opened only from this callback's onSuccess.
                                ChatClient.getInstance().login(data.getData().getUsername(), data.getData().getUsername(), new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Intent intent = new IntentBuilder(LoginActivity.this)
                                                .setTargetClass(KeFuActivity.class)
                                                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")//这里是顾客将要连接的客服的服务号码
                                                .setTitleName("客服")//设定聊天界面 标题
                                                .setShowUserNick(true)//显示会话界面上用户的昵称
                                                .build();
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onError(int i, String s) {

                                    }

                                    @Override
                                    public void onProgress(int i, String s) {

                                    }
                                });
                            }
                        } else if (data.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(LoginActivity.this);
                        } else if (data.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(data.getMessage());
                        } else {
                            showErrorToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }


    /**
     * Here s is the phone number and s1 the password. RxLife.asOnMain delivers the result on the
     * main thread and ties the subscription to this activity's lifecycle, so callbacks that touch
     * the views do not run after it is gone.
     */
    private void requestLogin(String s, String s1) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/auth/login")
                .add(RequestParamUtils.login(s, s1))
                .asObject(String.class)
                .as(RxLife.asOnMain(LoginActivity.this))//感知生命周期
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        // The reply is parsed twice. BaseBean is read first for the code and the
                        // message, and the fuller LoginBean is parsed only when the code is 200,
                        // so its data is read only on success.
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        // Only the 200 code counts as success. After that, is_info chooses the
                        // path: 0 shows the dialog, 1 stores the session and opens MainActivity,
                        // and any other value does nothing beyond the dismissed progress dialog.
                        if(baseBean.getCode()==200){
                            LoginBean loginBean = gson.fromJson(s, LoginBean.class);
                            //0:未完善信息 1:已完成信息
                            if(loginBean.getData().getIs_info()==0){
                                //弹窗
                             showDialog(loginBean);
                            }else if(loginBean.getData().getIs_info()==1){
                                //直接登录
                                PreferenceManager.getInstance().spSaveString("token", loginBean.getData().getToken());
                                PreferenceManager.getInstance().spSaveString("Turnover", loginBean.getData().getTurnover());
                                PreferenceManager.getInstance().spSaveString("consume", loginBean.getData().getUser_consume());
                                PreferenceManager.getInstance().spSaveString("recharge", loginBean.getData().getUser_recharge());
                                // This is always true in this branch, because the branch is
                                // entered only when is_info is 1.
                                PreferenceManager.getInstance().spSaveBoolean("isFinished", loginBean.getData().getIs_info() == 1);

                                // The phone is always stored. Username and password are stored
                                // only when the checkbox is ticked, and are otherwise set to null,
                                // which initData reads as nothing to fill in.
                                PreferenceManager.getInstance().spSaveString("phone", editPhone.getText().toString());
                                if (check.isChecked()) {
                                    PreferenceManager.getInstance().spSaveString("username", editPhone.getText().toString());
                                    PreferenceManager.getInstance().spSaveString("password", editCode.getText().toString());
                                } else {
                                    PreferenceManager.getInstance().spSaveString("username", null);
                                    PreferenceManager.getInstance().spSaveString("password", null);
                                }
                                // is_vip 0 makes the user a non-member and 1 a member. Any other
                                // value leaves UserUtil's earlier member flag as it was.
                                if (loginBean.getData().getIs_vip() == 0) {
                                    UserUtil.getInstanse().setIsMember(false);
                                } else if (loginBean.getData().getIs_vip() == 1) {
                                    UserUtil.getInstanse().setIsMember(true);
                                }
                                // Only type 0 marks the user as owner; every other type, such as 1
                                // or 2, marks them as not owner.
                                if (loginBean.getData().getType() == 0) {
                                    UserUtil.getInstanse().setIsOwner(true);
                                } else {
                                    UserUtil.getInstanse().setIsOwner(false);
                                }
                                // When the reply has no easemob block, UserUtil keeps whatever hx
                                // credentials it held before.
                                if (loginBean.getData().getEasemob() != null) {
                                    UserUtil.getInstanse().setHxUsername(loginBean.getData().getEasemob().getHx_username());
                                    UserUtil.getInstanse().setHxNickname(loginBean.getData().getEasemob().getHx_nickname());
                                    UserUtil.getInstanse().setHxPassword(loginBean.getData().getEasemob().getHx_password());
                                }

                                // The event is posted before MainActivity is launched, so anything
                                // subscribed to "fresh token" can reload using the token stored
                                // above.
                                EventBusUtil.postMsg("fresh token");
                                MainActivity.launch(LoginActivity.this);
                                finish();
                            }
                        }else {
                            // Any code other than 200 shows the server's message and leaves the
                            // user on this screen with nothing stored.
                            showErrorToast(baseBean.getMessage());
                        }


                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Runs when the request fails: the progress dialog is closed and the error
                        // text is shown.
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });

    }

    private void showDialog(LoginBean loginBean) {
        // Both buttons store the same session values. Cancel goes on to MainActivity and posts the
        // refresh event. Confirm opens FinishInfoActivity and posts no event. Dismissing the
        // dialog any other way stores nothing and leaves the user here.
        DialogUtil.showDefaultDialog(LoginActivity.this, "提示", "未完善商家信息，是否前往完善？", "取消", "确认",
                Color.parseColor("#D4C2CC"), Color.parseColor("#DD0C76"), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {
                        PreferenceManager.getInstance().spSaveString("token", loginBean.getData().getToken());
                        PreferenceManager.getInstance().spSaveString("Turnover", loginBean.getData().getTurnover());
                        PreferenceManager.getInstance().spSaveString("consume", loginBean.getData().getUser_consume());
                        PreferenceManager.getInstance().spSaveString("recharge", loginBean.getData().getUser_recharge());
                        // Stored as false, since the dialog is reached only when is_info is 0.
                        // Screens that read isFinished therefore see the merchant info as
                        // incomplete.
                        PreferenceManager.getInstance().spSaveBoolean("isFinished", loginBean.getData().getIs_info() == 1);

                        PreferenceManager.getInstance().spSaveString("phone", editPhone.getText().toString());
                        if (check.isChecked()) {
                            PreferenceManager.getInstance().spSaveString("username", editPhone.getText().toString());
                            PreferenceManager.getInstance().spSaveString("password", editCode.getText().toString());
                        } else {
                            PreferenceManager.getInstance().spSaveString("username", null);
                            PreferenceManager.getInstance().spSaveString("password", null);
                        }
                        if (loginBean.getData().getIs_vip() == 0) {
                            UserUtil.getInstanse().setIsMember(false);
                        } else if (loginBean.getData().getIs_vip() == 1) {
                            UserUtil.getInstanse().setIsMember(true);
                        }
                        if (loginBean.getData().getType() == 0) {
                            UserUtil.getInstanse().setIsOwner(true);
                        } else {
                            UserUtil.getInstanse().setIsOwner(false);
                        }
                        if (loginBean.getData().getEasemob() != null) {
                            UserUtil.getInstanse().setHxUsername(loginBean.getData().getEasemob().getHx_username());
                            UserUtil.getInstanse().setHxNickname(loginBean.getData().getEasemob().getHx_nickname());
                            UserUtil.getInstanse().setHxPassword(loginBean.getData().getEasemob().getHx_password());
                        }

                        // The refresh event is posted only on the cancel path; the confirm path
                        // goes to FinishInfoActivity without it.
                        EventBusUtil.postMsg("fresh token");
                        MainActivity.launch(LoginActivity.this);
                        finish();
                    }

                    @Override
                    public void confirm() {
                        PreferenceManager.getInstance().spSaveString("token", loginBean.getData().getToken());
                        PreferenceManager.getInstance().spSaveString("Turnover", loginBean.getData().getTurnover());
                        PreferenceManager.getInstance().spSaveString("consume", loginBean.getData().getUser_consume());
                        PreferenceManager.getInstance().spSaveString("recharge", loginBean.getData().getUser_recharge());
                        // As on the cancel path, isFinished is stored as false here. The user is
                        // sent to finish the merchant info with the new token already saved.
                        PreferenceManager.getInstance().spSaveBoolean("isFinished", loginBean.getData().getIs_info() == 1);
                        PreferenceManager.getInstance().spSaveString("phone", editPhone.getText().toString());
                        if (check.isChecked()) {
                            PreferenceManager.getInstance().spSaveString("username", editPhone.getText().toString());
                            PreferenceManager.getInstance().spSaveString("password", editCode.getText().toString());
                        } else {
                            PreferenceManager.getInstance().spSaveString("username", null);
                            PreferenceManager.getInstance().spSaveString("password", null);
                        }
                        if (loginBean.getData().getIs_vip() == 0) {
                            UserUtil.getInstanse().setIsMember(false);
                        } else if (loginBean.getData().getIs_vip() == 1) {
                            UserUtil.getInstanse().setIsMember(true);
                        }
                        if (loginBean.getData().getType() == 0) {
                            UserUtil.getInstanse().setIsOwner(true);
                        } else {
                            UserUtil.getInstanse().setIsOwner(false);
                        }
                        if (loginBean.getData().getEasemob() != null) {
                            UserUtil.getInstanse().setHxUsername(loginBean.getData().getEasemob().getHx_username());
                            UserUtil.getInstanse().setHxNickname(loginBean.getData().getEasemob().getHx_nickname());
                            UserUtil.getInstanse().setHxPassword(loginBean.getData().getEasemob().getHx_password());
                        }

                        // Finishing this activity means back from FinishInfoActivity does not
                        // return to the login form.
                        FinishInfoActivity.launch(LoginActivity.this);
                        finish();
                    }

                    // Dismissal saves nothing: no token is stored and the screen stays open, so
                    // the user must log in again.
                    @Override
                    public void onDismiss() {

                    }
                });
    }
}
