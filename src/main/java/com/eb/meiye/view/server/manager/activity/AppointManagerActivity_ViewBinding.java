/*
 * Connects an AppointManagerActivity to its layout. The constructor finds each id in the source
 * view, casts it into the matching target field and, for seven clickable views, installs a
 * forwarding listener. Each clickable view is also kept in a private field so that unbind can
 * later detach its listener. unbind must run once, after binding; it empties every bound field and
 * every kept view, so the activity keeps no view and no view keeps a listener that holds the
 * activity.
 */
package com.eb.meiye.view.server.manager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.MyDrawerLayout;
import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds AppointManagerActivity's views and routes the clicks of sv, ll_select, ll_price, ll_Sales,
 * iv_Add, tv_confirm and tv_reset to ViewOnClick (ButterKnife's generated shape).
 */
public class AppointManagerActivity_ViewBinding implements Unbinder {
  /**
   * target is held only until unbind, which both clears it and uses its null state to reject a
   * second call.
   */
  private AppointManagerActivity target;
  /**
   * These seven fields exist only so that unbind can remove the listeners.
   */
  private View viewsv;
  private View viewllSelect;
  private View viewllPrice;
  private View viewllSales;
  private View viewivAdd;
  private View viewtvReset;
  private View viewtvConfirm;

  public AppointManagerActivity_ViewBinding(AppointManagerActivity target) {
    // With only an activity, the window's decor view is the search root, so every id must lie
    // somewhere in that window.
    this(target, target.getWindow().getDecorView());
  }

  public AppointManagerActivity_ViewBinding(final AppointManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView fails
    // the same way if the view is not a SignView. A layout change that drops or retypes a view
    // therefore breaks binding at once.
    view = Utils.findRequiredView(source, R.id.sv, "field 'sv' and method 'ViewOnClick'");
    target.sv = Utils.castView(view, R.id.sv, "field 'sv'", SignView.class);
    viewsv = view;
    // The debouncing listener ignores a click that arrives before the previous one has finished
    // posting, so a double tap does not reach ViewOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same ViewOnClick with the tapped view, so the activity
        // tells them apart by that view.
        target.ViewOnClick(p0);
      }
    });
    // Views that are only read or changed, not clicked, are found and cast in one step and get no
    // kept field.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'llSelect' and method 'ViewOnClick'");
    target.llSelect = Utils.castView(view, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    viewllSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'ViewOnClick'");
    target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    viewllPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_Sales, "field 'tvSales'", TextView.class);
    target.ivSales = Utils.findRequiredViewAsType(source, R.id.iv_Sales, "field 'ivSales'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_Sales, "field 'llSales' and method 'ViewOnClick'");
    target.llSales = Utils.castView(view, R.id.ll_Sales, "field 'llSales'", LinearLayout.class);
    viewllSales = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_Add, "field 'ivAdd' and method 'ViewOnClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_Add, "field 'ivAdd'", ImageView.class);
    viewivAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Scroll keeps its capital letter because the target field is spelled that way, and the
    // assignment must match it exactly.
    target.Scroll = Utils.findRequiredViewAsType(source, R.id.Scroll, "field 'Scroll'", NestedScrollView.class);
    target.mainRightDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_right_drawer_layout, "field 'mainRightDrawerLayout'", RelativeLayout.class);
    target.rvReservation = Utils.findRequiredViewAsType(source, R.id.rv_reservation, "field 'rvReservation'", RecyclerView.class);
    target.rvPut = Utils.findRequiredViewAsType(source, R.id.rv_put, "field 'rvPut'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'ViewOnClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    viewtvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'ViewOnClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewtvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // Each lookup reads only the source view, so the order of these bindings carries no
    // dependency.
    target.mainDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'mainDrawerLayout'", MyDrawerLayout.class);
  }

  @Override
  public void unbind() {
    AppointManagerActivity target = this.target;
    // A second unbind throws here instead of failing later on a kept view that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call is rejected even if a later line throws.
    this.target = null;

    // Nulling the target's fields lets the activity drop its views; after this, any activity code
    // that touches them gets null.
    target.sv = null;
    target.et = null;
    target.ivSelect = null;
    target.tvSelect = null;
    target.llSelect = null;
    target.tvPrice = null;
    target.ivPrice = null;
    target.llPrice = null;
    target.tvSales = null;
    target.ivSales = null;
    target.llSales = null;
    target.ivAdd = null;
    target.ll = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.Scroll = null;
    target.mainRightDrawerLayout = null;
    target.rvReservation = null;
    target.rvPut = null;
    target.tvReset = null;
    target.tvConfirm = null;
    target.mainDrawerLayout = null;

    // Removing each listener breaks the view's reference to the anonymous listener, which captured
    // the activity.
    viewsv.setOnClickListener(null);
    viewsv = null;
    viewllSelect.setOnClickListener(null);
    viewllSelect = null;
    viewllPrice.setOnClickListener(null);
    viewllPrice = null;
    viewllSales.setOnClickListener(null);
    viewllSales = null;
    viewivAdd.setOnClickListener(null);
    viewivAdd = null;
    viewtvReset.setOnClickListener(null);
    viewtvReset = null;
    viewtvConfirm.setOnClickListener(null);
    viewtvConfirm = null;
  }
}
