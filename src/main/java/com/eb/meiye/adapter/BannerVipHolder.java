package com.eb.meiye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.meiye.R;
import com.eb.meiye.view.personal.bean.VipListBean;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

/**
 * 会员页的轮播图: 每页一张铺满的图片
 */
public class BannerVipHolder implements HolderCreator<BannerVipHolder>, ViewHolder<VipListBean.DataBean.BannerBean> {
    private final Context context;
    private ImageView imageView;

    public BannerVipHolder(Context context) {
        this.context = context;
    }

    @Override
    public BannerVipHolder createViewHolder() {
        return new BannerVipHolder(context);
    }

    @Override
    public View createView(ViewGroup viewGroup, Context context, int position) {
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, VipListBean.DataBean.BannerBean data, int position, int size) {
        ImageUtil.setImage(context, data == null || data.getImage() == null ? "" : data.getImage(), imageView, R.drawable.img_defaultimg);
    }
}
