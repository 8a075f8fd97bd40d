/*
 * Stores PayMemberLevelActivity's six views in its fields and routes taps on tvStaff and
 * tvMakeCollections to onViewClicked. The one-argument constructor searches the window's decor
 * view. unbind clears the fields and both listeners, and it can run only once.
 */
package com.eb.meiye.view.index.member;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

/**
 * Binds PayMemberLevelActivity's views and its staff and collect handlers.
 */
public class PayMemberLevelActivity_ViewBinding implements Unbinder {
  private PayMemberLevelActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View tvStaffView;

  private View tvMakeCollectionsView;

  public PayMemberLevelActivity_ViewBinding(PayMemberLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id must exist under source with the expected type, or the lookup throws and names the
   * field from the description.
   */
  public PayMemberLevelActivity_ViewBinding(final PayMemberLevelActivity target, View source) {
    this.target = target;

    View view;
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tvLevelName, "field 'tvLevelName'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tvPayPrice, "field 'tvPayPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvStaff, "field 'tvStaff' and method 'onViewClicked'");
    target.tvStaff = Utils.castView(view, R.id.tvStaff, "field 'tvStaff'", TextView.class);
    tvStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMark = Utils.findRequiredViewAsType(source, R.id.etMark, "field 'etMark'", EditText.class);
    // tvMakeCollections has no field in the activity, only a click handler, so the view is stored
    // here just for unbind.
    view = Utils.findRequiredView(source, R.id.tvMakeCollections, "method 'onViewClicked'");
    tvMakeCollectionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayMemberLevelActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLevelName = null;
    target.tvDiscount = null;
    target.tvPrice = null;
    target.tvPayPrice = null;
    target.tvStaff = null;
    target.etMark = null;

    // Both listeners capture the activity, so removing them stops the views from keeping it
    // reachable.
    tvStaffView.setOnClickListener(null);
    tvStaffView = null;
    tvMakeCollectionsView.setOnClickListener(null);
    tvMakeCollectionsView = null;
  }
}
