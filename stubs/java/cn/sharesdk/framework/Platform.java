// Stand-in for ShareSDK's Platform (cn.sharesdk, not served). No share platform app can be reached here: share()
// reports onError(ACTION_SHARE, "platform not available") to the listener on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set this returns at once, while the real platform still performs the share;
     * the params are never read here.
     */
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(() ->
                l.onError(this, ACTION_SHARE, new IllegalStateException(name + " 不可用")));
    }

    public static class ShareParams {
        private String text;
        private int shareType;
        private Bitmap imageData;
        private String imagePath;

        public void setText(String text) {
            this.text = text;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
