/*
 * Looks up recyclerView and smartRefreshLayout by ID for a MarketTopUpActivity and sets its
 * fields, then clears them on unbind.
 */
package com.eb.meiye.view.index.marketing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarketTopUpActivity_ViewBinding implements Unbinder {
  private MarketTopUpActivity target;

  public MarketTopUpActivity_ViewBinding(MarketTopUpActivity target) {
    // The window's decor view is the search root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MarketTopUpActivity_ViewBinding(MarketTopUpActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong class raises an error naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MarketTopUpActivity target = this.target;
    // Throws if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
