/*
 * Loads images for PictureSelector with Glide. Full images load as Glide sizes them for the view,
 * while folder covers and grid thumbnails go through sized, which center-crops and applies the
 * size chosen by the factory that made the engine.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loader. The served PictureSelector takes the Glide thumbnail size
 * (the former glideOverride / sizeMultiplier settings) through an ImageEngine.
 */
public class GlideEngine implements ImageEngine {

    private int overrideWidth;
    private int overrideHeight;
    /**
     * The defaults apply no scaling: a multiplier of 1 keeps the target's size, and override
     * values of 0 are ignored.
     */
    private float sizeMultiplier = 1f;

    // glide 加载图片大小 0~1之间
    public static GlideEngine sizeMultiplier(float multiplier) {
        // Only the multiplier is set, so this engine never uses override; likewise override()
        // leaves the multiplier at 1.
        GlideEngine engine = new GlideEngine();
        engine.sizeMultiplier = multiplier;
        return engine;
    }

    // glide 加载宽高
    public static GlideEngine override(int width, int height) {
        GlideEngine engine = new GlideEngine();
        engine.overrideWidth = width;
        engine.overrideHeight = height;
        return engine;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap decodes a single still image, so an animated GIF used as a folder cover does
        // not play.
        sized(Glide.with(context).asBitmap().load(url)).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        sized(Glide.with(context).load(url)).into(imageView);
    }

    private <T> RequestBuilder<T> sized(RequestBuilder<T> builder) {
        RequestOptions options = new RequestOptions().centerCrop().sizeMultiplier(sizeMultiplier);
        // Both sides must be positive; override(200, 0) is ignored and Glide sizes the image from
        // the ImageView.
        if (overrideWidth > 0 && overrideHeight > 0) {
            options = options.override(overrideWidth, overrideHeight);
        }
        return builder.apply(options);
    }
}
