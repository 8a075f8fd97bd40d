/*
 * Banner page holder whose page data is already the image address string, so imageOf returns it
 * unchanged and the shared page loads it; each createViewHolder call returns a new holder.
 */
package com.eb.meiye.adapter;

import android.content.Context;

import com.zhpan.bannerview.holder.HolderCreator;

/**
 * 商品详情的图片轮播: 每页按地址显示一张图片
 */
public class PictureBannerViewHolder extends ImageBannerHolder<String> implements HolderCreator<PictureBannerViewHolder> {

    public PictureBannerViewHolder(Context context) {
        super(context);
    }

    @Override
    public PictureBannerViewHolder createViewHolder() {
        return new PictureBannerViewHolder(context);
    }

    @Override
    protected String imageOf(String data) {
        return data;
    }
}
