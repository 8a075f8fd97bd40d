/*
 * Connects StaffPerformActivitiy's annotated fields to views found in a source view and routes
 * clicks on both date rows to its ViewOnClick. A required view that is missing or of the wrong
 * type makes construction fail. unbind reverses all of it once; a second call throws.
 */
package com.eb.meiye.view.personal.performance.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StaffPerformActivitiy_ViewBinding implements Unbinder {
  private StaffPerformActivitiy target;

  private View llTimeLeftView;
  private View llTimeRightView;

  /**
   * For an Activity, views are looked up under its window's decor view.
   */
  public StaffPerformActivitiy_ViewBinding(StaffPerformActivitiy target) {
    this(target, target.getWindow().getDecorView());
  }

  public StaffPerformActivitiy_ViewBinding(final StaffPerformActivitiy target, View source) {
    this.target = target;

    View view;
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_timeLeft, "field 'tvTimeLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_timeLeft, "field 'llTimeLeft' and method 'ViewOnClick'");
    target.llTimeLeft = Utils.castView(view, R.id.ll_timeLeft, "field 'llTimeLeft'", LinearLayout.class);
    // The row is kept so unbind can remove its listener after the field is cleared.
    llTimeLeftView = view;
    // The debouncing listener drops rapid repeat clicks before they reach ViewOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ViewOnClick(clicked);
      }
    });
    target.tvTimeRight = Utils.findRequiredViewAsType(source, R.id.tv_timeRight, "field 'tvTimeRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_timeRight, "field 'llTimeRight' and method 'ViewOnClick'");
    target.llTimeRight = Utils.castView(view, R.id.ll_timeRight, "field 'llTimeRight'", LinearLayout.class);
    llTimeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ViewOnClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEffectivePerformance = Utils.findRequiredViewAsType(source, R.id.tvEffectivePerformance, "field 'tvEffectivePerformance'", TextView.class);
    target.tvInvalidPerformance = Utils.findRequiredViewAsType(source, R.id.tvInvalidPerformance, "field 'tvInvalidPerformance'", TextView.class);
    target.tvBaseSalary = Utils.findRequiredViewAsType(source, R.id.tvBaseSalary, "field 'tvBaseSalary'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StaffPerformActivitiy target = this.target;
    // target is cleared first, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeLeft = null;
    target.llTimeLeft = null;
    target.tvTimeRight = null;
    target.llTimeRight = null;
    target.recyclerView = null;
    target.tvEffectivePerformance = null;
    target.tvInvalidPerformance = null;
    target.tvBaseSalary = null;
    target.smartRefreshLayout = null;

    // Detaches both click listeners so the rows no longer call into the activity.
    llTimeLeftView.setOnClickListener(null);
    llTimeLeftView = null;
    llTimeRightView.setOnClickListener(null);
    llTimeRightView = null;
  }
}
