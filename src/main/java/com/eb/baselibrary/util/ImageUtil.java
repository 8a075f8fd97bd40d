/*
 * Loads images into ImageViews with Glide, and each method sets its own placeholder and error
 * drawable. In setImage and displayImage, paths that do not start with "http" get the static
 * baseUrl put in front. setImageResource, setBanner, displayCircleImage and setLocalImage pass the
 * url or id through unchanged. The first setImage also runs an ObjectAnimator on the view while
 * Glide loads, and Glide's listener stops it.
 */
package com.eb.baselibrary.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.eb.baselibrary.R;

public class ImageUtil {
    /**
     * A global prefix shared by all callers, to be set before relative paths are loaded; the two
     * are joined by plain concatenation, so baseUrl "B/" and url "a.png" give "B/a.png".
     */
    public static String baseUrl = "";

    /**
     * The animator repeats forever and is cancelled in onResourceReady or onLoadFailed.
     */
    public static void setImage(Context context, String url, ImageView img){
        // 循环改变ImageLevel，驱动占位图的加载动画，图片加载完成后停止
        final ObjectAnimator anim = ObjectAnimator.ofInt(img, "ImageLevel",0, 65535);
        anim.setDuration(800);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.start();

        // The check also accepts "https" urls; a null url throws NullPointerException before Glide
        // is called.
        if (!url.startsWith("http")) {
            url = baseUrl + url;
        }
        // The two apply calls merge, so the request gets both the placeholder and the error
        // drawable.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.rotate_pro))
                .apply(new RequestOptions()
                        .error(R.drawable.rotate_pro))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        anim.cancel();
                        Log.d("ContentValues", "onException: ");
                        // Returning false lets Glide still put the error drawable on the view
                        // after the animator stops.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        anim.cancel();
                        Log.d("ContentValues", "onResourceReady: ");
                        // Returning false lets Glide set the loaded drawable on the view itself;
                        // returning true would leave the view unchanged.
                        return false;
                    }
                })
                .into(img);
    }

    public static void displayImage(Context context, String url, ImageView img){
        if (!url.startsWith("http")) {
            url = baseUrl + url;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.img_defaultimg))
                .apply(new RequestOptions()
                        .error(R.drawable.img_defaultimg))
                .into(img);
    }

    public static void setImage(Context context, String url, ImageView img, int defaultImg){
        if (!url.startsWith("http")) {
            url = baseUrl + url;
        }
        System.out.println(url);
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(defaultImg))
                .apply(new RequestOptions()
                        .error(defaultImg))
                .into(img);
    }

    /**
     * Unlike the overload above, the error drawable is chosen apart from the placeholder.
     */
    public static void setImage(Context context, String url, ImageView img, int defaultImg, int errorImg){
        if (!url.startsWith("http")) {
            url = baseUrl + url;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(defaultImg))
                .apply(new RequestOptions()
                        .error(errorImg))
                .into(img);
    }

    /**
     * Loads a drawable resource id rather than a url, with the same default image as both
     * placeholder and error.
     */
    public static void setImageResource(Context context, int id, ImageView img){
        Glide.with(context)
                .load(id)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.img_defaultimg))
                .apply(new RequestOptions()
                        .error(R.drawable.img_defaultimg))
                .into(img);
    }

    public static void setBanner(Context context, String url, ImageView img){
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.img_defaultimg))
                .apply(new RequestOptions()
                        .error(R.drawable.img_defaultimg))
                .into(img);
    }

    public static void displayCircleImage(Context context, String url , ImageView img){
        // circleCropTransform crops the image to a circle; this method sets no placeholder or
        // error drawable.
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(context).load(url).apply(options).into(img);
    }

    /**
     * Passes the string straight to Glide with no baseUrl prefix, so it can also be a local file
     * path.
     */
    public static void setLocalImage(Context context, String url, ImageView img, int defaultImg) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(defaultImg))
                .apply(new RequestOptions()
                        .error(defaultImg))
                .into(img);
    }
}
