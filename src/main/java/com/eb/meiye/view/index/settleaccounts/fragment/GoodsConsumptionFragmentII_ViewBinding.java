/*
 * Binds the fragment's view fields to views found by id in the source view and routes clicks on
 * the submit view to ViewOnClick through a debouncing listener; unbind clears the fields and the
 * listener again.
 */
package com.eb.meiye.view.index.settleaccounts.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsConsumptionFragmentII_ViewBinding implements Unbinder {
  private GoodsConsumptionFragmentII target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view7f090488;

  public GoodsConsumptionFragmentII_ViewBinding(final GoodsConsumptionFragmentII target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // Looked up once and reused for both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'ViewOnClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    view7f090488 = view;
    // The debouncing listener suppresses a repeat click that arrives straight after the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsConsumptionFragmentII target = this.target;
    // A second unbind throws, so each binding may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvPrice = null;
    target.tvSubmit = null;

    // Removing the listener drops its reference to the fragment.
    view7f090488.setOnClickListener(null);
    view7f090488 = null;
  }
}
