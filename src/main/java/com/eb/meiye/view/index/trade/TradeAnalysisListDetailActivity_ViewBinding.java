/*
 * Looks up the views of a TradeAnalysisListDetailActivity by id and stores them in its fields. It
 * also routes confirm-button clicks to the activity's no-argument ViewOnClick through a debouncing
 * listener. Every lookup is required, so the activity's layout must be in place before
 * construction. unbind reverses this work, once.
 */
package com.eb.meiye.view.index.trade;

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

public class TradeAnalysisListDetailActivity_ViewBinding implements Unbinder {
  private TradeAnalysisListDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from the confirm button.
   */
  private View tvConfirmView;

  public TradeAnalysisListDetailActivity_ViewBinding(TradeAnalysisListDetailActivity target) {
    // With just the activity, the search root is its window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public TradeAnalysisListDetailActivity_ViewBinding(final TradeAnalysisListDetailActivity target,
      View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    // The layout id rv_goods_list maps to the differently spelled field rvGoodsList.
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
    target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rvPrice, "field 'rvPrice'", RecyclerView.class);
    target.rvDocument = Utils.findRequiredViewAsType(source, R.id.rvDocument, "field 'rvDocument'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The confirm view is fetched untyped first because it is used twice: it is cast into the
    // tvConfirm field and kept as the owner of the listener.
    View view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'ViewOnClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    TradeAnalysisListDetailActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.llTop = null;
    target.rvGoodsList = null;
    target.rvPrice = null;
    target.rvDocument = null;
    target.smartRefreshLayout = null;
    target.tvConfirm = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which it
    // holds through the captured target.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
