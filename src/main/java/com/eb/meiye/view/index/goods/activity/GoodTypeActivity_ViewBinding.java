/*
 * Connects GoodTypeActivity's recyclerView and smartRefreshLayout fields to views found by id,
 * looking them up in the window's decor view unless another root is given. Each lookup fails if
 * the view is missing or of the wrong type. unbind nulls both fields again and can run only once.
 */
package com.eb.meiye.view.index.goods.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodTypeActivity_ViewBinding implements Unbinder {
  private GoodTypeActivity target;

  public GoodTypeActivity_ViewBinding(GoodTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodTypeActivity_ViewBinding(GoodTypeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoodTypeActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
