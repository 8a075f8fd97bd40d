/*
 * Assigns ReconciliationDetailActivity's five @BindView fields from its layout and nulls them
 * again on unbind. Each lookup throws if the id is missing or the view has another type. The
 * stored target is nulled by the first unbind, so a second unbind throws. No click listeners are
 * attached, so unbind only clears fields.
 */
package com.eb.meiye.view.index.reconciliation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @Description 收银结账统计
 */

public class ReconciliationDetailActivity_ViewBinding implements Unbinder {
  private ReconciliationDetailActivity target;

  @UiThread
  public ReconciliationDetailActivity_ViewBinding(ReconciliationDetailActivity target) {
    // A decor-view lookup needs the content view to be set first, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReconciliationDetailActivity_ViewBinding(ReconciliationDetailActivity target,
      View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTotalBalance = Utils.findRequiredViewAsType(source, R.id.tv_total_balance, "field 'tvTotalBalance'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReconciliationDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvTotalBalance = null;
    target.tvTotalNum = null;
  }
}
