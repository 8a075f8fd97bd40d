/*
 * A feedback form screen. A text watcher shows the typed length out of 200, and the commit button
 * posts the text only when it has at least 10 characters. On code 200 the screen shows the server
 * message and closes. Code 401 opens the login dialog, and other codes or network errors show an
 * error toast. In those cases the screen stays open, so the user can submit again.
 */
package com.eb.meiye.view.personal.feelback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class FeelbackActivity extends BaseActivity {
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tvNum)
    TextView tvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feelback);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        initText();
        // There is nothing to fetch, so the loading layout is hidden at once.
        hideLoadingLayout();
    }

    private void initText() {
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This only updates the counter; for example, 37 characters shows "37/200".
                tvNum.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FeelbackActivity.class));
    }

    @Override
    protected String setTitleText() {
        return "意见反馈";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // Length counts every character, spaces included, so 9 characters shows the tip and sends
        // no request.
        if (editContent.getText().toString().length() < 10){
            showTipToast("请填写10个字以上的问题描述");
            return;
        }
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/saveOpinion")
                .add(RequestParamUtils.saveOpinion(editContent.getText().toString()))
                .asString()
                .as(RxLife.asOnMain(this))//感知生命周期，并在主线程回调
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // Closing on success keeps the same text from being sent again from
                            // this screen.
                            finish();

                        }else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(FeelbackActivity.this);
                        }else  {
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
}
