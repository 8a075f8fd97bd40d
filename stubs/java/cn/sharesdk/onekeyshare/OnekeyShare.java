// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk, not served): the one-tap share panel. No share platform can be
// reached here, so show() opens no panel and reports the share as cancelled to the callback on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String platform;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        if (callback == null) {
            return;
        }
        PlatformActionListener l = callback;
        Platform p = ShareSDK.getPlatform(platform == null ? "" : platform);
        new Handler(Looper.getMainLooper()).post(() -> l.onCancel(p, Platform.ACTION_SHARE));
    }
}
