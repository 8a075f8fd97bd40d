/*
 * Turns picked or captured images into files and reads or stores content. A camera result becomes
 * a LocalMedia, a Uri becomes a readable File, an ImageView's picture goes to the system gallery,
 * and an asset is read as text. The methods share no state, and the files they create go to a
 * cache folder.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /**
     * The result of the bare camera intent (request 909) as a LocalMedia: the photo Uri when the
     * camera app gave one, else its thumbnail bitmap written to a jpg file.
     */
    public static LocalMedia obtainMultipleResult(Intent data) {
        LocalMedia media = new LocalMedia();
        media.setMimeType("image/jpeg");
        // A null intent, like a failed write below, leaves a LocalMedia with only the mime type
        // and no path, so an empty path means no result.
        if (data == null) {
            return media;
        }
        if (data.getData() != null) {
            media.setPath(data.getData().toString());
            return media;
        }
        Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
        if (bitmap instanceof Bitmap) {
            Activity activity = AppManager.getAppManager().currentActivity();
            // The millisecond timestamp keeps successive shots apart. The folder is the current
            // activity's cache folder, or SelectorImageUtil.getPath() when no activity is tracked.
            File dir = activity != null ? activity.getCacheDir() : new File(SelectorImageUtil.getPath());
            File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
                media.setPath(file.getAbsolutePath());
                media.setSize(file.length());
            } catch (IOException ignored) {
            }
        }
        return media;
    }

    /**
     * A file path or file:// Uri gives that file; a content:// Uri is copied into the cache folder.
     */
    public static File uriToFile(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Other schemes are copied into upload_<millis>_<last segment>; any IOException returns
        // null.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    // 把 ImageView 当前显示的图片存入系统相册
    public static void savePic(Context context, ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables without a size, such as a color with intrinsic size -1, get a 1×1 bitmap,
            // because createBitmap rejects sizes below 1.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        // The image is titled pic_<millis> and given no description.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "pic_" + System.currentTimeMillis(), null);
    }

    // 读取 assets 下的文本文件，失败时为 null
    public static String getJsonFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The whole asset is held in memory and then decoded as UTF-8.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
