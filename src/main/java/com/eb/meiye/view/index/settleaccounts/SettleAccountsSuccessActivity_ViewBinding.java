/*
 * Wires the payment result screen's four text views into the activity and sends taps on the order
 * and home views to onViewClicked. It keeps references to those two clickable views in fields, so
 * that unbind can detach their listeners after nulling the activity's fields. The one-argument
 * constructor searches the window's decor view, so the layout must already be set.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class SettleAccountsSuccessActivity_ViewBinding implements Unbinder {
  private SettleAccountsSuccessActivity target;

  private View tvOrderView;

  private View tvIndexView;

  public SettleAccountsSuccessActivity_ViewBinding(SettleAccountsSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public SettleAccountsSuccessActivity_ViewBinding(final SettleAccountsSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, cast for the field and then reused for the listener.
    // A missing view or a wrong type throws with the given description.
    view = Utils.findRequiredView(source, R.id.tvOrder, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    // The debouncing listener drops a rapid repeat tap, so one tap leads to a single onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIndex, "field 'tvIndex' and method 'onViewClicked'");
    target.tvIndex = Utils.castView(view, R.id.tvIndex, "field 'tvIndex'", TextView.class);
    tvIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    SettleAccountsSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrder = null;
    target.tvIndex = null;
    target.tvType = null;
    target.tvPrice = null;

    // Detaching the listeners drops the captured target, so the views no longer point back at the
    // activity.
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvIndexView.setOnClickListener(null);
    tvIndexView = null;
  }
}
