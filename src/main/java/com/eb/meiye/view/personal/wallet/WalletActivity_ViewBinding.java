/*
 * Connects WalletActivity to its layout: it finds each annotated view by id, casts it and stores
 * it in the activity's fields. It also attaches debounced click listeners on tv_withdraw and sv
 * that forward to ViewOnClick. unbind reverses all of this once; a second call throws.
 */
package com.eb.meiye.view.personal.wallet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.SignView;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.meiye.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View tvWithdrawView;
  private View svView;

  /**
   * Uses the window's decor view as the root for all id lookups, so the activity's content view
   * must already be set.
   */
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from the layout. The
   * quoted text names the field and method in that error message.
   */
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'ViewOnClick'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    // The clickable views are kept here so unbind can detach their listeners after the activity's
    // fields are nulled.
    tvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sv, "field 'sv' and method 'ViewOnClick'");
    target.sv = Utils.castView(view, R.id.sv, "field 'sv'", SignView.class);
    svView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
  }

  /**
   * Clearing target first makes any later call fail with "Bindings already cleared."
   */
  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvWithdraw = null;
    target.rlTop = null;
    target.sv = null;
    target.tabLayout = null;
    target.viewPager = null;

    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
    svView.setOnClickListener(null);
    svView = null;
  }
}
