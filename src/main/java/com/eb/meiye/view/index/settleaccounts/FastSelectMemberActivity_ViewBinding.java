/*
 * Fills the member selection activity's three view fields from its layout by id and clears them
 * again on unbind.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FastSelectMemberActivity_ViewBinding implements Unbinder {
  private FastSelectMemberActivity target;

  public FastSelectMemberActivity_ViewBinding(FastSelectMemberActivity target) {
    // The one-argument form searches the activity's whole window decor view, so it only finds the
    // views after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public FastSelectMemberActivity_ViewBinding(FastSelectMemberActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FastSelectMemberActivity target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
