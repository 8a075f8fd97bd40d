/*
 * Connects GoodsDeductActivity's rbScan, rbMakeAdd and viewPager fields to the views with the same
 * ids, checking the type of each, and nulls them again in unbind. Without a root view it searches
 * the activity's window decor view. A view that is missing or has the wrong type makes the lookup
 * fail with an exception, and a second unbind throws IllegalStateException.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.meiye.R;

public class GoodsDeductActivity_ViewBinding implements Unbinder {
  private GoodsDeductActivity target;

  @UiThread
  public GoodsDeductActivity_ViewBinding(GoodsDeductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDeductActivity_ViewBinding(GoodsDeductActivity target, View source) {
    this.target = target;

    target.rbScan = Utils.findRequiredViewAsType(source, R.id.rbScan, "field 'rbScan'", RadioButton.class);
    target.rbMakeAdd = Utils.findRequiredViewAsType(source, R.id.rbMakeAdd, "field 'rbMakeAdd'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDeductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbScan = null;
    target.rbMakeAdd = null;
    target.viewPager = null;
  }
}
