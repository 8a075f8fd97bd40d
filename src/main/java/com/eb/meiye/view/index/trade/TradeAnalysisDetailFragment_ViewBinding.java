/*
 * Binds the detail fragment's four views from the inflated layout and later clears them, so the
 * fragment must not use those fields before the constructor runs or after unbind.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TradeAnalysisDetailFragment_ViewBinding implements Unbinder {
  private TradeAnalysisDetailFragment target;

  public TradeAnalysisDetailFragment_ViewBinding(TradeAnalysisDetailFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here with the quoted field
    // name, instead of leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TradeAnalysisDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind call fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
