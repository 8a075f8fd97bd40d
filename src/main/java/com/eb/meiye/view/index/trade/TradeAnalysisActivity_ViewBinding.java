/*
 * Finds TradeAnalysisActivity's tab layout and view pager by id under the given root and assigns
 * them to its fields. Either lookup throws if the id is missing or the view has another type.
 * unbind nulls both fields and throws if it is called a second time.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.meiye.R;

public class TradeAnalysisActivity_ViewBinding implements Unbinder {
  private TradeAnalysisActivity target;

  public TradeAnalysisActivity_ViewBinding(TradeAnalysisActivity target) {
    // Uses the window's decor view as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  public TradeAnalysisActivity_ViewBinding(TradeAnalysisActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
  }

  @Override
  public void unbind() {
    TradeAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
