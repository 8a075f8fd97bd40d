/*
 * Screen that shows either a web page or HTML sent by the server. initData checks for a url extra
 * first and loads that page directly. Otherwise the id and type extras pick one of two POST
 * endpoints. getData parses the response string first as BaseBean for the code and message, then
 * as AgreementBean for the HTML, which WebViewUtils renders. A notice opened without a title also
 * takes its title from the response.
 */
package com.eb.meiye.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.AgreementBean;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.WebViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * Function:协议、公告、网页
 * launchNotice: type 1 公告（轮播图文章）按 id 获取，type 2 平台文档（协议、条款、说明）按 id 获取；
 * launchUrl: 网页地址（轮播图链接）
 */
public class ProtocolActivity extends BaseActivity {

    /** 公告 */
    public static final int TYPE_NOTICE = 1;
    /** 平台文档，与 AgreementActivity 同一接口 */
    public static final int TYPE_DOCUMENT = 2;

    @BindView(R.id.webview)
    WebView webview;

    /**
     * Any type other than TYPE_NOTICE loads the document endpoint.
     */
    public static void launchNotice(Context context, int id, String title, int type) {
        context.startActivity(new Intent(context, ProtocolActivity.class)
                .putExtra("id", id).putExtra("title", title).putExtra("type", type));
    }

    public static void launchUrl(Context context, String title, String url) {
        context.startActivity(new Intent(context, ProtocolActivity.class)
                .putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        // A null or empty title leaves the title bar as the base class set it.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        // The branch depends on the key being present, not on its value. No request is made on
        // this path, so the loading layout is hidden at once.
        if (getIntent().hasExtra("url")) {
            hideLoadingLayout();
            webview.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
            // a browser.
            webview.setWebViewClient(new WebViewClient());
            webview.loadUrl(getIntent().getStringExtra("url"));
            return;
        }
        // -1 is sent when the caller gave no id.
        int id = getIntent().getIntExtra("id", -1);
        // When the type extra is missing, the screen loads a document, not a notice.
        if (getIntent().getIntExtra("type", TYPE_DOCUMENT) == TYPE_NOTICE) {
            // The title is read from the response only when the caller passed none.
            getData(RxHttp.postForm("/app/v1/index/notice/info").add("id", id), TextUtils.isEmpty(title));
        } else {
            // Documents never take their title from the response.
            getData(RxHttp.postForm("/api/v1/index/agreement").add(RequestParamUtils.netManage(id)), false);
        }
    }

    /**
     * Shows data.content; a notice opened without a title takes data.title.
     */
    private void getData(RxHttp request, final boolean titleFromData) {
        showProgressDialog();
        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle.
        request.asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Both outcomes close the progress dialog and the loading layout before doing
                    // anything else.
                    dismissProgressDialog();
                    hideLoadingLayout();
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    // Only code 200 renders content; any other code shows the server's message.
                    if (baseBean.getCode() == 200) {
                        AgreementBean bean = gson.fromJson(s, AgreementBean.class);
                        // 40 is in design pixels on the 750-wide page, about 20dp on a 375dp
                        // screen.
                        WebViewUtils.getHtmlStr(bean.getData().getContent(), webview, 40);
                        if (titleFromData) {
                            // The title is read from the raw JSON tree; a missing or JSON-null
                            // title keeps the current one.
                            JsonObject data = JsonParser.parseString(s).getAsJsonObject().getAsJsonObject("data");
                            JsonElement dataTitle = data.get("title");
                            if (dataTitle != null && !dataTitle.isJsonNull()) {
                                setTitleText(dataTitle.getAsString());
                            }
                        }
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    hideLoadingLayout();
                    // Every failure reaching this handler shows the same generic network message.
                    showErrorToast("网络异常");
                });
    }

    @Override
    public void onDestroy() {
        // Before super, whose unbind clears the field.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected String setTitleText() {
        // The default title is empty; initData replaces it when a title extra is passed.
        return "";
    }

    @Override
    public boolean titleBarIsGone() {
        // The title bar stays visible on this screen.
        return false;
    }
}
