package com.eb.meiye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.meiye.R;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

/**
 * 商品详情的图片轮播: 每页按地址显示一张图片
 */
public class PictureBannerViewHolder implements HolderCreator<PictureBannerViewHolder>, ViewHolder<String> {
    private final Context context;
    private ImageView imageView;

    public PictureBannerViewHolder(Context context) {
        this.context = context;
    }

    @Override
    public PictureBannerViewHolder createViewHolder() {
        return new PictureBannerViewHolder(context);
    }

    @Override
    public View createView(ViewGroup viewGroup, Context context, int position) {
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, String data, int position, int size) {
        ImageUtil.setImage(context, data == null ? "" : data, imageView, R.drawable.img_defaultimg);
    }
}
