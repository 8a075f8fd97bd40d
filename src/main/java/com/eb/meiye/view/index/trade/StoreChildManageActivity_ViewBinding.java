/*
 * Looks up the three views StoreChildManageActivity uses (search box, list, refresh layout) and
 * assigns them to its fields. unbind clears those fields again.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StoreChildManageActivity_ViewBinding implements Unbinder {
  private StoreChildManageActivity target;

  public StoreChildManageActivity_ViewBinding(StoreChildManageActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public StoreChildManageActivity_ViewBinding(StoreChildManageActivity target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has another type.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'sl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StoreChildManageActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.recyclerView = null;
    target.sl = null;
  }
}
