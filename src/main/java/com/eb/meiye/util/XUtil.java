/*
 * Small view helpers: null-safe text, bold toggling, visibility switches, dialing a number,
 * loading an HTML fragment into a WebView, and showing the first of several image URLs.
 */
package com.eb.meiye.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.baselibrary.util.ImageUtil;

public class XUtil {

    public static void setText(TextView tv, String s) {
        if (s != null) {
            tv.setText(s);
        } else {
            tv.setText("");
        }
    }

    public static void setTextBold(TextView tv, boolean isBlod) {
        if (isBlod) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public static void callPhone(Activity context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * false makes the view INVISIBLE, which keeps its space. In setGone the flag points the other
     * way: true removes the view from layout.
     */
    public static void setVisible(View v, boolean isVisible) {
        if (isVisible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
    }

    public static void setGone(View v, boolean isGone) {
        if (isGone) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    public static void setWebViewHtml(WebView view, String desc) {
        // A fixed 100 percent text zoom keeps page text from following the system font scale, and
        // LOAD_NO_CACHE loads resources fresh each time.
        view.getSettings().setTextZoom(100);
        view.getSettings().setAllowFileAccess(true);
        view.getSettings().setAppCacheEnabled(true);
        view.getSettings().setDatabaseEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (desc != null) {

            // The fragment is wrapped in a desc div whose style stretches images inside paragraphs
            // to full width. With a null base URL, relative links in desc have nothing to resolve
            // against.
            String str = "<div class=\"desc\">\n" +
                    "    <style>.desc p img{width: 100%}</style>" + desc + "</div>";
            view.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);

            view.loadDataWithBaseURL(null, "<div class=\"desc\">\n" +
                    "    <style>.desc p img{width: 100%}</style>" + desc + "</div>", "text/html", "utf-8", null);

        } else {
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }

    }

    public static void setImage(Context context, ImageView view, String urls, int placeholder) {

        if (!TextUtils.isEmpty(urls)) {
            // Only the first comma-separated URL is shown, so "a.jpg,b.jpg" loads a.jpg; null or
            // empty input leaves the view unchanged.
            String[] split = urls.split(",");
            ImageUtil.setImage(context, split[0], view, placeholder);

        }
    }

}
