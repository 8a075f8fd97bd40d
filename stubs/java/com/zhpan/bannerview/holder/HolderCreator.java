// Stand-in for BannerViewPager's HolderCreator (com.zhpan.bannerview, not served): makes a page holder.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
