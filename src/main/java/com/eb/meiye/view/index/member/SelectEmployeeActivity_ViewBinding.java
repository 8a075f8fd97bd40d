/*
 * Binds SelectEmployeeActivity's search field, recycler view and refresh layout for ButterKnife.
 * The constructor looks up each required view in source and assigns it to the matching field.
 * unbind nulls those fields and drops the target, so calling unbind twice throws
 * IllegalStateException.
 */
package com.eb.meiye.view.index.member;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.eb.meiye.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectEmployeeActivity_ViewBinding implements Unbinder {
  private SelectEmployeeActivity target;

  public SelectEmployeeActivity_ViewBinding(SelectEmployeeActivity target) {
    // With no source given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectEmployeeActivity_ViewBinding(SelectEmployeeActivity target, View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", MyEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectEmployeeActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
