package com.eb.meiye.view.personal.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.WebViewUtils;
import com.eb.meiye.view.personal.bean.MessageDetailBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    private int id;

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id",0);
        loadData();
    }

    private void loadData() {

        showProgressDialog();

        RxHttp.postForm("/app/v1/person/message/info")
                .add(RequestParamUtils.messageInfo(id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Logger.json(s);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        MessageDetailBean messageDetailBean = gson.fromJson(s, MessageDetailBean.class);
                        if(messageDetailBean.getData() == null){
                            return;
                        }
                        tvTitle.setText(messageDetailBean.getData().getTitle());
                        tvTime.setText(messageDetailBean.getData().getCreated_at());
                        WebViewUtils.getHtmlStr(messageDetailBean.getData().getContent(), webview, 40);
                        hideLoadingLayout();
                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(this);
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    @Override
    protected String setTitleText() {
        return "消息详情";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.destroy();
        }
        webview = null;
    }
}
