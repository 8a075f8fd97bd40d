/*
 * Looks up the tab layout and view pager in ReconciliationActivity's layout and assigns them to
 * its fields. unbind clears both fields and throws if it is called a second time.
 */
package com.eb.meiye.view.index.reconciliation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.meiye.R;

/**
 * @Description 收银结账统计
 */

public class ReconciliationActivity_ViewBinding implements Unbinder {
  private ReconciliationActivity target;

  @UiThread
  public ReconciliationActivity_ViewBinding(ReconciliationActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReconciliationActivity_ViewBinding(ReconciliationActivity target, View source) {
    this.target = target;

    // Throws if tabLayout is missing or is not an XTabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReconciliationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
