/*
 * Wires the fragment's views to its fields after inflation and clears them again on unbind. bind
 * looks up six required views by id, casts each one and assigns it to the matching field of the
 * target. It routes clicks on the submit view to the target's ViewOnClick. unbind sets the same
 * six fields back to null, so bind must run before the fields are used.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsConsumptionFragment$$ViewBinder<T extends GoodsConsumptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et, "field 'etSearch'");
    // The search field is bound from the view id et, not from an id named after the field.
    target.etSearch = finder.castView(view, R.id.et, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.recyclerViewType, "field 'recyclerViewType'");
    target.recyclerViewType = finder.castView(view, R.id.recyclerViewType, "field 'recyclerViewType'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'ViewOnClick'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
    // DebouncingOnClickListener calls doClick and so forwards the click to ViewOnClick; the
    // fragment also checks ClickUtil.isDoubleClick itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be collected once unbound; any later access to them in the
    // fragment would throw.
    target.etSearch = null;
    target.recyclerViewType = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvPrice = null;
    target.tvSubmit = null;
  }
}
