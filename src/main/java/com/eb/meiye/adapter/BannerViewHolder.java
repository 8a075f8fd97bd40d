/*
 * Banner page holder for home, service and cloud-warehouse banner rows: the shared image page
 * shows each DataBean's image address, and createViewHolder hands the banner a fresh holder built
 * on the same context.
 */
package com.eb.meiye.adapter;

import android.content.Context;

import com.eb.meiye.view.index.bean.BannerBean;
import com.zhpan.bannerview.holder.HolderCreator;

/**
 * 首页、服务、云仓的轮播图: 每页一张铺满的图片
 */
public class BannerViewHolder extends ImageBannerHolder<BannerBean.DataBean> implements HolderCreator<BannerViewHolder> {

    public BannerViewHolder(Context context) {
        super(context);
    }

    @Override
    public BannerViewHolder createViewHolder() {
        return new BannerViewHolder(context);
    }

    @Override
    protected String imageOf(BannerBean.DataBean data) {
        return data.getImage();
    }
}
