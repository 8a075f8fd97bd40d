/*
 * Connects MarketFullGiftActivity's recyclerView and smartRefreshLayout fields to views found by
 * id, searching the window's decor view when no other root view is supplied. Each lookup fails
 * when the id is absent or the view has the wrong type. unbind sets both fields back to null and
 * throws if it is called a second time.
 */
package com.eb.meiye.view.index.marketing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarketFullGiftActivity_ViewBinding implements Unbinder {
  private MarketFullGiftActivity target;

  public MarketFullGiftActivity_ViewBinding(MarketFullGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarketFullGiftActivity_ViewBinding(MarketFullGiftActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MarketFullGiftActivity target = this.target;
    // target is cleared before the fields so that any later unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
