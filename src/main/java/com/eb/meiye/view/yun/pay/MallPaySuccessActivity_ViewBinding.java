/*
 * Connects MallPaySuccessActivity's fields to the views in its layout and routes taps on tvOrder
 * and tvMain to its ViewOnClick. The constructor looks up each required id, casts it and stores it
 * on the activity. The two clickable views are also kept here so that unbind can clear both the
 * activity's fields and those views' listeners. unbind can run only once per binding.
 */
package com.eb.meiye.view.yun.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallPaySuccessActivity_ViewBinding implements Unbinder {
  private MallPaySuccessActivity target;

  /**
   * Held only so unbind can reach these views after the activity's own fields have been set to
   * null.
   */
  private View tvOrderView;
  private View tvMainView;

  public MallPaySuccessActivity_ViewBinding(MallPaySuccessActivity target) {
    // Searches from the window's decor view, so setContentView must run before binding; the
    // activity's onCreate keeps that order.
    this(target, target.getWindow().getDecorView());
  }

  public MallPaySuccessActivity_ViewBinding(final MallPaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this lookup throw, so layout changes show up at
    // bind time, not as a later null field.
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOrder, "field 'tvOrder' and method 'ViewOnClick'");
    target.tvOrder = Utils.castView(view, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, and the activity adds its own ClickUtil check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same handler, which tells the two views apart by view id.
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMain, "field 'tvMain' and method 'ViewOnClick'");
    target.tvMain = Utils.castView(view, R.id.tvMain, "field 'tvMain'", TextView.class);
    tvMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MallPaySuccessActivity target = this.target;
    // target is set to null on the first call, so a second unbind fails here and does not clear
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayWay = null;
    target.tvPrice = null;
    target.tvOrder = null;
    target.tvMain = null;
    target.smartRefreshLayout = null;

    // The anonymous listeners capture target, so they are removed to keep the views from holding
    // the activity.
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvMainView.setOnClickListener(null);
    tvMainView = null;
  }
}
