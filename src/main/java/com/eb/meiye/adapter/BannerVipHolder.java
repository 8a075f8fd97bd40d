/*
 * Banner page holder for the member page's banner rows: the shared image page draws each
 * BannerBean's image address, and every createViewHolder call returns a new holder on the stored
 * context.
 */
package com.eb.meiye.adapter;

import android.content.Context;

import com.eb.meiye.view.personal.bean.VipListBean;
import com.zhpan.bannerview.holder.HolderCreator;

/**
 * 会员页的轮播图: 每页一张铺满的图片
 */
public class BannerVipHolder extends ImageBannerHolder<VipListBean.DataBean.BannerBean> implements HolderCreator<BannerVipHolder> {

    public BannerVipHolder(Context context) {
        super(context);
    }

    @Override
    public BannerVipHolder createViewHolder() {
        return new BannerVipHolder(context);
    }

    @Override
    protected String imageOf(VipListBean.DataBean.BannerBean data) {
        return data.getImage();
    }
}
