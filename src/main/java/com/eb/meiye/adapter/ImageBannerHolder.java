/*
 * Shared base of the banner holders: createView builds one full-size, center-cropped ImageView per
 * holder, and onBind loads into that view the address a subclass's imageOf picks from the page
 * data.
 */
package com.eb.meiye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.meiye.R;
import com.zhpan.bannerview.holder.ViewHolder;

/**
 * 轮播图的一页: 一张铺满的图片, 地址由子类从数据中取出
 */
public abstract class ImageBannerHolder<T> implements ViewHolder<T> {
    protected final Context context;
    /**
     * Set only by createView and read by onBind, so a holder must create its view before it is
     * bound.
     */
    private ImageView imageView;

    public ImageBannerHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createView(ViewGroup viewGroup, Context context, int position) {
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, T data, int position, int size) {
        // Null page data skips imageOf, so subclasses never receive null; a null address then
        // becomes an empty string before loading, with the default drawable passed alongside.
        String image = data == null ? null : imageOf(data);
        ImageUtil.setImage(context, image == null ? "" : image, imageView, R.drawable.img_defaultimg);
    }

    protected abstract String imageOf(T data);
}
