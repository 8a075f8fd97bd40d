/*
 * Binds the fragment's annotated view fields and click handler with Butter Knife. The constructor
 * finds each view by id in source, casts it and stores it in the fragment. It also gives both
 * header rows a debouncing listener that forwards clicks to ViewOnClick. unbind reverses this: it
 * nulls the fragment fields and removes both listeners. It can run only once per binding.
 */
package com.eb.meiye.view.petrol.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PetrolFragment_ViewBinding implements Unbinder {
  private PetrolFragment target;

  private View llNumberClickView;
  private View llDistanceClickView;

  public PetrolFragment_ViewBinding(final PetrolFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or has the wrong type. The
    // string argument names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.svNumber = Utils.findRequiredViewAsType(source, R.id.sv_number, "field 'svNumber'", SignView.class);
    view = Utils.findRequiredView(source, R.id.ll_number, "field 'llNumber' and method 'ViewOnClick'");
    target.llNumber = Utils.castView(view, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    // The raw view is kept so unbind can detach its listener even after the fragment field is
    // cleared.
    llNumberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ViewOnClick(clicked);
      }
    });
    target.svDiastance = Utils.findRequiredViewAsType(source, R.id.sv_diastance, "field 'svDiastance'", SignView.class);
    view = Utils.findRequiredView(source, R.id.ll_distance, "field 'llDistance' and method 'ViewOnClick'");
    target.llDistance = Utils.castView(view, R.id.ll_distance, "field 'llDistance'", LinearLayout.class);
    llDistanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ViewOnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PetrolFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of acting on stale
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llHeader = null;
    target.svNumber = null;
    target.llNumber = null;
    target.svDiastance = null;
    target.llDistance = null;

    // Listeners are removed so the views no longer keep a reference to the fragment through the
    // forwarding callbacks.
    llNumberClickView.setOnClickListener(null);
    llNumberClickView = null;
    llDistanceClickView.setOnClickListener(null);
    llDistanceClickView = null;
  }
}
