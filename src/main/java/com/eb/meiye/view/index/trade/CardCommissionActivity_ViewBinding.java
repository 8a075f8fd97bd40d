/*
 * Looks up the RecyclerView and SmartRefreshLayout by id and assigns them to the activity's bound
 * fields; unbind sets them back to null. The one-argument constructor uses the window's decor view
 * as the lookup root. Calling unbind a second time throws because the first call clears target.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CardCommissionActivity_ViewBinding implements Unbinder {
  private CardCommissionActivity target;

  public CardCommissionActivity_ViewBinding(CardCommissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardCommissionActivity_ViewBinding(CardCommissionActivity target, View source) {
    this.target = target;

    // Fails when the id is missing or the view has another type; the quoted field name identifies
    // the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CardCommissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
