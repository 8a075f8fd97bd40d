/*
 * Connects GoodsDeductFragment's recyclerView, smartRefreshLayout and et fields to views found
 * under the given root, taking et from id etSearch, and nulls them in unbind. There is only the
 * constructor that takes a source view, so a fragment must pass the view it inflated. A second
 * unbind finds target null and throws IllegalStateException.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.eb.meiye.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsDeductFragment_ViewBinding implements Unbinder {
  private GoodsDeductFragment target;

  @UiThread
  public GoodsDeductFragment_ViewBinding(GoodsDeductFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'et'", MyEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDeductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.et = null;
  }
}
