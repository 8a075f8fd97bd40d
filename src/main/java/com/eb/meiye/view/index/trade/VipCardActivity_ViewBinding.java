/*
 * Finds VipCardActivity's RecyclerView and SmartRefreshLayout in its layout and stores them in its
 * fields; unbind clears both and throws if called a second time.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VipCardActivity_ViewBinding implements Unbinder {
  private VipCardActivity target;

  public VipCardActivity_ViewBinding(VipCardActivity target) {
    // The window's decor view serves as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public VipCardActivity_ViewBinding(VipCardActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VipCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
