/*
 * Shows an agreement text fetched from the server in a WebView. launch() passes a title and an
 * integer type as intent extras. initData() reads them, sets the title when one is present and
 * calls getData(type). getData posts the type to the agreement endpoint and renders the returned
 * HTML content into the bound WebView. onDestroy() releases that WebView after the base teardown.
 */
package com.eb.meiye.view.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.AgreementBean;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.WebViewUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

/**
 * Function:使用协议
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    private String type;
    private boolean jumpType;

    /**
     * Callers pick which agreement to show through type; it travels as an int extra, matching the
     * getIntExtra read in initData.
     */
    public static void launch(Context context, String title, int type) {
        context.startActivity(new Intent(context, AgreementActivity.class).
                putExtra("tv_text", title).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Binds webview from the inflated layout, so it must follow setContentView; the success
        // path of getData writes into that field.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        String tv_text = getIntent().getStringExtra("tv_text");
        // Falls back to -1 when the extra is absent, for example when the screen was started
        // without launch(); that value still goes to getData unchanged.
        int type = getIntent().getIntExtra("type", -1);

        // A null or empty title skips the title call.
        if (!TextUtils.isEmpty(tv_text)) {
            setTitleText(tv_text);
        }
        getData(type);
    }


    public void getData(final int type) {
        showProgressDialog();

        // RxLife.asOnMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle, so the UI calls in both consumers run on the UI thread.
        RxHttp.postForm("/api/v1/index/agreement")
                .add(RequestParamUtils.netManage(type))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        // The body is parsed twice: first as BaseBean only to read code and
                        // message, then, on code 200, as AgreementBean for the HTML content. Any
                        // code other than 200 shows the server message instead.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            AgreementBean bean = gson.fromJson(s, AgreementBean.class);
                            WebViewUtils.getHtmlStr(bean.getData().getContent(), webview, 40);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                        // Runs after both code branches but not in the error consumer, so a failed
                        // request leaves the loading layout as it was.
                        hideLoadingLayout();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or request failure only dismisses the dialog and shows the
                        // throwable's message; nothing is rendered.
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying and nulling the view releases its resources, and the null check keeps a
        // repeated call from failing.
        if (webview != null) {
            webview.destroy();
            webview = null;
        }
    }

    @Override
    protected String setTitleText() {
        return "";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
