/*
 * Connects MarketingActivity's three rows to its fields and sends their clicks to VieOnClick. Each
 * row is looked up by ID, cast to RelativeLayout and given a DebouncingOnClickListener that
 * forwards the clicked view. The views are also kept in the numbered fields so unbind can remove
 * those listeners after it clears the activity's fields.
 */
package com.eb.meiye.view.index.marketing;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class MarketingActivity_ViewBinding implements Unbinder {
  private MarketingActivity target;

  /**
   * Kept only so unbind can detach this row's listener.
   */
  private View view2131297062;

  private View view2131297067;

  private View view2131297051;

  public MarketingActivity_ViewBinding(MarketingActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MarketingActivity_ViewBinding(final MarketingActivity target, View source) {
    this.target = target;

    View view;
    // The error message names both the field and the method, as the view serves both.
    view = Utils.findRequiredView(source, R.id.rlRegister, "field 'rlRegister' and method 'VieOnClick'");
    target.rlRegister = Utils.castView(view, R.id.rlRegister, "field 'rlRegister'", RelativeLayout.class);
    view2131297062 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, then
    // calls VieOnClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.VieOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTopUp, "field 'rlTopUp' and method 'VieOnClick'");
    target.rlTopUp = Utils.castView(view, R.id.rlTopUp, "field 'rlTopUp'", RelativeLayout.class);
    view2131297067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.VieOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFullGift, "field 'rlFullGift' and method 'VieOnClick'");
    target.rlFullGift = Utils.castView(view, R.id.rlFullGift, "field 'rlFullGift'", RelativeLayout.class);
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.VieOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MarketingActivity target = this.target;
    // Throws if bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRegister = null;
    target.rlTopUp = null;
    target.rlFullGift = null;

    // Removes the listeners so the views no longer call back into the released activity.
    view2131297062.setOnClickListener(null);
    view2131297062 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
  }
}
