/*
 * Binds IncomeRecordActivity's views from a root view into the activity's fields, and sends clicks
 * on the two time containers to the activity's ViewOnClick. The constructor looks up every view at
 * once, so a missing id fails at construction. unbind reverses all of this, clearing the fields
 * and listeners, and may run only once.
 */
package com.eb.meiye.view.personal.wallet.activitiy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IncomeRecordActivity_ViewBinding implements Unbinder {
  private IncomeRecordActivity target;

  /**
   * Kept only so unbind can detach the click listener from the ll_timeLeft container; view7f09023f
   * does the same for ll_timeRight.
   */
  private View view7f09023e;

  private View view7f09023f;

  /**
   * Searches from the window's decor view, so it works only after the activity has set its content
   * view.
   */
  public IncomeRecordActivity_ViewBinding(IncomeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IncomeRecordActivity_ViewBinding(final IncomeRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_timeLeft, "field 'tvTimeLeft'", TextView.class);
    // The view is fetched once and used both as the cast field and as the click source, so the
    // field and the listener always refer to the same instance.
    view = Utils.findRequiredView(source, R.id.ll_timeLeft, "field 'llTimeLeft' and method 'ViewOnClick'");
    target.llTimeLeft = Utils.castView(view, R.id.ll_timeLeft, "field 'llTimeLeft'", LinearLayout.class);
    view7f09023e = view;
    // ButterKnife's debouncing listener drops a click that arrives too soon after another. Both
    // containers call the same ViewOnClick, so that method must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ViewOnClick(clicked);
      }
    });
    target.tvTimeRight = Utils.findRequiredViewAsType(source, R.id.tv_timeRight, "field 'tvTimeRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_timeRight, "field 'llTimeRight' and method 'ViewOnClick'");
    target.llTimeRight = Utils.castView(view, R.id.ll_timeRight, "field 'llTimeRight'", LinearLayout.class);
    view7f09023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ViewOnClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeRecordActivity target = this.target;
    // A second call throws instead of passing silently, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeLeft = null;
    target.llTimeLeft = null;
    target.tvTimeRight = null;
    target.llTimeRight = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvTotal = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target.
    view7f09023e.setOnClickListener(null);
    view7f09023e = null;
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;
  }
}
