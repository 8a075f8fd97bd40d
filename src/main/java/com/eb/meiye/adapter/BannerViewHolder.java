package com.eb.meiye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.meiye.R;
import com.eb.meiye.view.index.bean.BannerBean;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

/**
 * 首页、服务、云仓的轮播图: 每页一张铺满的图片
 */
public class BannerViewHolder implements HolderCreator<BannerViewHolder>, ViewHolder<BannerBean.DataBean> {
    private final Context context;
    private ImageView imageView;

    public BannerViewHolder(Context context) {
        this.context = context;
    }

    @Override
    public BannerViewHolder createViewHolder() {
        return new BannerViewHolder(context);
    }

    @Override
    public View createView(ViewGroup viewGroup, Context context, int position) {
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, BannerBean.DataBean data, int position, int size) {
        ImageUtil.setImage(context, data == null || data.getImage() == null ? "" : data.getImage(), imageView, R.drawable.img_defaultimg);
    }
}
