/*
 * Connects MemberActivity's view fields to the views in its layout and routes the bottom bar's
 * clicks to ViewOnClick, then undoes this in unbind. The constructor looks up each id in the
 * source view and fails if a view is missing or has the wrong type. unbind clears every field and
 * the click listener, and it may run only once.
 */
package com.eb.meiye.view.personal.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.indicator.IndicatorView;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  /**
   * Kept so unbind can remove the click listener from the bottom bar.
   */
  private View view7f0901fe;

  public MemberActivity_ViewBinding(MemberActivity target) {
    // Uses the activity window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", IndicatorView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvRenewal = Utils.findRequiredViewAsType(source, R.id.tvRenewal, "field 'tvRenewal'", TextView.class);
    target.tvMemberProtocol = Utils.findRequiredViewAsType(source, R.id.tvMemberProtocol, "field 'tvMemberProtocol'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom' and method 'ViewOnClick'");
    target.llBottom = Utils.castView(view, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    view7f0901fe = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching ViewOnClick, so a
    // burst of taps counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.bannerView = null;
    target.indicatorView = null;
    target.smartRefreshLayout = null;
    target.tvRenewal = null;
    target.tvMemberProtocol = null;
    target.recyclerView = null;
    target.llBottom = null;

    // Removing the listener drops its reference back to the activity.
    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
  }
}
