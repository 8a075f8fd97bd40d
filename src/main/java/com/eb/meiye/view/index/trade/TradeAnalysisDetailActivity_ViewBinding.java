/*
 * Finds TradeAnalysisDetailActivity's tab layout and view pager by id and assigns them to its
 * fields. The lookups fail with an exception if the layout lacks either id or the view has another
 * type. unbind clears both fields and may be called only once.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.meiye.R;

public class TradeAnalysisDetailActivity_ViewBinding implements Unbinder {
  private TradeAnalysisDetailActivity target;

  public TradeAnalysisDetailActivity_ViewBinding(TradeAnalysisDetailActivity target) {
    // Uses the window's decor view as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  public TradeAnalysisDetailActivity_ViewBinding(TradeAnalysisDetailActivity target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
  }

  @Override
  public void unbind() {
    TradeAnalysisDetailActivity target = this.target;
    // target is set to null right after this check, which makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
