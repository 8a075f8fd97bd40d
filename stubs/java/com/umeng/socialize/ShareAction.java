// Stand-in for Umeng share's ShareAction (com.umeng.socialize, not served). SHARE_MEDIA.MORE is the
// system share sheet: share() keeps the picture as a PNG in the app's cache, hands it to the sheet
// (ACTION_SEND in a chooser) and reports onStart, then onResult; without a picture it reports onError.
// Callbacks come on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        SHARE_MEDIA p = platform;
        UMShareListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onStart(p);
            }
            try {
                Bitmap bitmap = image == null ? null : image.asBitmap();
                if (bitmap == null) {
                    throw new IOException("没有可分享的图片");
                }
                File dir = new File(activity.getCacheDir(), "share");
                dir.mkdirs();
                File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                activity.startActivity(Intent.createChooser(send, null));
                if (l != null) {
                    l.onResult(p);
                }
            } catch (IOException | RuntimeException e) {
                if (l != null) {
                    l.onError(p, e);
                }
            }
        });
    }
}
