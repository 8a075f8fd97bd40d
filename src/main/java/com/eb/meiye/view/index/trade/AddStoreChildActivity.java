/*
 * Lets a store add, view, edit or delete a sub-account from one screen. launch passes an account
 * id. An id of 0 leaves the screen in add mode with the keep button. Any other id makes initData
 * fetch the account, fill the form through loadDetailBean, and hide btnKeep while showing the
 * bottom layout with delete and update. Every click goes through onViewClicked, which validates
 * the fields and posts form requests. The permission screen returns comma-separated ids through
 * onActivityResult into authIds, which save and update both send. Each request shows a progress
 * dialog and reads the reply as BaseBean first to branch on its code.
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

import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.ChildAccountDetailBean;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class AddStoreChildActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_child)
    EditText tvChild;
    @BindView(R.id.tv_password)
    EditText tvPassword;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_beizhu)
    EditText tvBeizhu;
    @BindView(R.id.tv_auth)
    EditText tvAuth;
    @BindView(R.id.switchs)
    Switch switchs;
    @BindView(R.id.btn_keep)
    Button btnKeep;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.btn_update_keep)
    Button btnUpdateKeep;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_store_child);
        ButterKnife.bind(this);
    }

    /**
     * An id of 0 means add mode. Any other value is used as an existing account id by initData, by
     * requestAccount and by the delete and edit requests.
     */
    public static void launch(Context context,int id,String auid) {
        Intent in = new Intent(context, AddStoreChildActivity.class);
        in.putExtra("id",id);
        in.putExtra("authIds",auid);
        context.startActivity(in);
    }

    /**
     * Comma-separated permission ids chosen so far. It is empty until filled from the server or
     * returned by the permission screen, and while it is empty both save and update refuse to
     * send.
     */
    String authIds = "";
    @Override
    protected void initData() {
        hideLoadingLayout();
        // The id extra defaults to 0 when absent, so only a launch with a nonzero id enters edit
        // mode.
        if (getIntent().getIntExtra("id",0) != 0){
            requestAccount();
            btnKeep.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the reply twice: first as BaseBean to get the code, then as ChildAccountDetailBean
     * only when the code is 200. Code 401 opens the login dialog and other codes toast the server
     * message. A transport error only closes the progress dialog.
     */
    private void requestAccount(){
        showProgressDialog();
        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to this
        // activity, so the callbacks can touch views directly.
        RxHttp.postForm("/app/v1/shop/account/info").add(RequestParamUtils.childDetail(getIntent().getIntExtra("id",0))).asObject(String.class).as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            ChildAccountDetailBean bean = gson.fromJson(o, ChildAccountDetailBean.class);
                            loadDetailBean(bean);
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(AddStoreChildActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Copies the server fields into the form and into authIds, so an edit saved without opening
     * the permission screen resends the loaded ids.
     */
    private void loadDetailBean(ChildAccountDetailBean bean){
        tvName.setText(bean.getData().getRealname());
        tvChild.setText(bean.getData().getUsername());
        tvPassword.setText(bean.getData().getPassword());
        // The label shows the count the server reports, not a count of the loaded ids.
        tvAuth.setText("开通权限"+bean.getData().getRuleCountDup()+"项");
        authIds = bean.getData().getRule_ids();
        tvBeizhu.setText(bean.getData().getRemark());
        // Status 1 turns the switch on; any other status value turns it off.
        if (bean.getData().getStatus() == 1){
            switchs.setChecked(true);
        }else {
            switchs.setChecked(false);
        }

    }

    @Override
    protected String setTitleText() {
        return "子账号添加";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * One handler serves all five bound clickable views, and the clicked view's id picks the
     * action.
     */
    @OnClick({R.id.tv_reset, R.id.btn_keep, R.id.tv_auth,R.id.btn_delete,R.id.btn_update_keep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Once the password is cleared, save and update refuse to send until a new one is
                // typed.
                tvPassword.setText("");
                break;
            case R.id.btn_keep://保存
                // Checks run in the order name, account, password, permissions, and only the first
                // empty field is reported.
                if (TextUtils.isEmpty(tvName.getText().toString())) {
                    showTipToast("姓名不能为空");
                } else if (TextUtils.isEmpty(tvChild.getText().toString())) {
                    showTipToast("子账号不能为空");
                } else if (TextUtils.isEmpty(tvPassword.getText().toString())) {
                    showTipToast("密码不能为空");
                } else if (TextUtils.isEmpty(authIds)) {
                    showTipToast("权限不能为空");
                } else {
                    showProgressDialog();
                    // A checked switch sends status 1 and an unchecked one sends 2. The request
                    // carries no account id, so it creates a new entry.
                    RxHttp.postForm("/app/v1/shop/account/add").add(RequestParamUtils.addChildAccount(tvName.getText().toString(),tvChild.getText().toString(),tvPassword.getText().toString(),
                            switchs.isChecked()?1:2,authIds,tvBeizhu.getText().toString())).asObject(String.class).as(RxLife.asOnMain(this))
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String o) throws Exception {
                                    dismissProgressDialog();
                                    Gson gson = new Gson();
                                    BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                                    // Code 200 closes the screen. Code 401 leaves it open behind
                                    // the login dialog.
                                    if (baseBean.getCode() == 200) {
                                        showSuccessToast(baseBean.getMessage());
                                        finish();
                                    }else if (baseBean.getCode() == 401) {
                                        DialogUtils.showLoginDialog(AddStoreChildActivity.this);
                                    }else {
                                        showErrorToast(baseBean.getMessage());
                                    }
                                }
                            }, new OnError() {
                                @Override
                                public void onError(ErrorInfo error) throws Exception {
                                    dismissProgressDialog();
                                }
                            });
                }
                break;
            case R.id.tv_auth: //权限
                Intent intent = new Intent(this, AuthActivity.class);
                intent.putExtra("auid",authIds);
                // Request code 1 is the one onActivityResult matches. The current ids go along
                // under the key auid.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_delete:
                showProgressDialog();
                // Deletes the account named by the intent's id as soon as the button is clicked,
                // with the same reply handling as the other requests.
                RxHttp.postForm("/app/v1/shop/account/delete").add(RequestParamUtils.deleteDetail(getIntent().getIntExtra("id",0))).asObject(String.class).as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String o) throws Exception {
                                dismissProgressDialog();
                                Gson gson = new Gson();
                                BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                                if (baseBean.getCode() == 200) {
                                    showSuccessToast(baseBean.getMessage());
                                    // After a successful delete the screen closes and returns to
                                    // whatever launched it.
                                    finish();
                                } else if (baseBean.getCode() == 401) {
                                    DialogUtils.showLoginDialog(AddStoreChildActivity.this);
                                } else {
                                    showErrorToast(baseBean.getMessage());
                                }
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                            }
                        });
                break;
            case R.id.btn_update_keep:
                if (TextUtils.isEmpty(tvName.getText().toString())) {
                    showTipToast("姓名不能为空");
                } else if (TextUtils.isEmpty(tvChild.getText().toString())) {
                    showTipToast("子账号不能为空");
                } else if (TextUtils.isEmpty(tvPassword.getText().toString())) {
                    showTipToast("密码不能为空");
                } else if (TextUtils.isEmpty(authIds)) {
                    showTipToast("权限不能为空");
                } else {
                    showProgressDialog();
                    // Uses the same validation and status mapping as save, but also sends the
                    // intent's id so the existing account is changed instead of a new one added.
                    RxHttp.postForm("/app/v1/shop/account/edit").add(RequestParamUtils.updateChildAccount(getIntent().getIntExtra("id",0),tvName.getText().toString(),tvChild.getText().toString(),tvPassword.getText().toString(),
                            switchs.isChecked()?1:2,authIds,tvBeizhu.getText().toString())).asObject(String.class).as(RxLife.asOnMain(this))
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String o) throws Exception {
                                    dismissProgressDialog();
                                    Gson gson = new Gson();
                                    BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                                    if (baseBean.getCode() == 200) {
                                        showSuccessToast(baseBean.getMessage());
                                        finish();
                                    }else if (baseBean.getCode() == 401) {
                                        DialogUtils.showLoginDialog(AddStoreChildActivity.this);
                                    }else {
                                        showErrorToast(baseBean.getMessage());
                                    }
                                }
                            }, new OnError() {
                                @Override
                                public void onError(ErrorInfo error) throws Exception {
                                    dismissProgressDialog();
                                }
                            });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 1 replaces the ids; any other result keeps the previous
        // authIds. The label counts comma-separated entries, so "3,5,8" splits into three.
        if (requestCode == 1 && resultCode == 1){
            authIds = data.getStringExtra("auth");
            String[] str = authIds.split(",");
            tvAuth.setText("开通权限"+str.length+"项");

        }
    }
}
