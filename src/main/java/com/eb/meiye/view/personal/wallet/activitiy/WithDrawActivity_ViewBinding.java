/*
 * Binds WithDrawActivity's views from a root view into its fields. It sends clicks on
 * tv_all_withdraw, tv_code and tv_withdraw to the single ViewOnClick, which switches on the view
 * id. Every lookup is required, so a missing id fails the constructor. unbind clears the fields
 * and the three listeners, and may run only once.
 */
package com.eb.meiye.view.personal.wallet.activitiy;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  private WithDrawActivity target;

  /**
   * The clickable views are kept in these three fields only so unbind can remove their listeners:
   * view7f0904a4 holds tv_all_withdraw, view7f0904b0 holds tv_code and view7f090524 holds
   * tv_withdraw.
   */
  private View view7f0904a4;

  private View view7f0904b0;

  private View view7f090524;

  /**
   * Searches from the window's decor view, so the layout must already be set, as
   * WithDrawActivity.onCreate does before binding.
   */
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    View view;
    // Each of the three clickable views is looked up as a plain view, cast into its field, and
    // then given a listener.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_all_withdraw, "field 'tvAllWithdraw' and method 'ViewOnClick'");
    target.tvAllWithdraw = Utils.castView(view, R.id.tv_all_withdraw, "field 'tvAllWithdraw'", TextView.class);
    view7f0904a4 = view;
    // Debouncing here drops rapid repeat clicks before they reach ViewOnClick, which adds its own
    // ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ViewOnClick(clicked);
      }
    });
    target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tvAvailable'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'ViewOnClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    view7f0904b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ViewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'ViewOnClick'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    view7f090524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ViewOnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WithDrawActivity target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.tvAllWithdraw = null;
    target.tvAvailable = null;
    target.recyclerView = null;
    target.etName = null;
    target.etCount = null;
    target.tvPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.tvWithdraw = null;

    // Removing the listeners drops the views' references to the listener objects, which capture
    // the activity.
    view7f0904a4.setOnClickListener(null);
    view7f0904a4 = null;
    view7f0904b0.setOnClickListener(null);
    view7f0904b0 = null;
    view7f090524.setOnClickListener(null);
    view7f090524 = null;
  }
}
