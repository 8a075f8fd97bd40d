/*
 * Wraps an HTML fragment in a full page with a fixed 750-pixel viewport and inline CSS, and loads
 * it into the WebView after changing that view's settings.
 */
package com.eb.meiye.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {

    /**
     * 显示后台富文本: 页面按 750 像素宽的设计稿排版(缩放到屏幕宽度), 文字大小 fontSize 为设计稿像素,
     * 图片和表格不超出页面宽度
     */
    public static void getHtmlStr(String html, WebView webView, int fontSize) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        // 100 keeps the system font-size setting from scaling the text a second time.
        settings.setTextZoom(100);
        // Wide viewport with overview mode fits the 750-wide page to the screen: on a 375dp-wide
        // screen the scale is 0.5, so fontSize 40 shows at about 20dp.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");

        String page = "<!DOCTYPE html><html><head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=750, user-scalable=no\">"
                + "<style>"
                + "body{margin:0;padding:20px;font-size:" + fontSize + "px;line-height:1.6;color:#333333;word-wrap:break-word;}"
                + "img{max-width:100%;width:100%;height:auto;display:block;}"
                + "table{max-width:100%;}"
                + "</style></head><body>"
                + (html == null ? "" : html)
                + "</body></html>";
        // No base URL is given, so only images with absolute URLs load.
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
