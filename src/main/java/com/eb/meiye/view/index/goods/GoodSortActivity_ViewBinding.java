/*
 * Binds the activity's views for ButterKnife. The constructor finds the required RecyclerView by
 * id in the given root view and assigns it to the activity's field; by default that root is the
 * window's decor view. unbind clears the field again.
 */
package com.eb.meiye.view.index.goods;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class GoodSortActivity_ViewBinding implements Unbinder {
  private GoodSortActivity target;

  public GoodSortActivity_ViewBinding(GoodSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodSortActivity_ViewBinding(GoodSortActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodSortActivity target = this.target;
    // A second call to unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
