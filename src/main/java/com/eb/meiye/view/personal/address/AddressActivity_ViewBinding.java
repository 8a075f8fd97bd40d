/*
 * Connects AddressActivity's views: it finds recyclerView and smartRefreshLayout by id under the
 * given root and sends tvAdd clicks through a debouncing listener to add(). The one-argument
 * constructor uses the window's decor view as that root. unbind clears those fields and the click
 * listener, and a second unbind throws IllegalStateException.
 */
package com.eb.meiye.view.personal.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View tvAddView;

  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAdd, "method 'add'");
    // Kept so unbind can detach the click listener later.
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a repeat unbind fail the null check above.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
