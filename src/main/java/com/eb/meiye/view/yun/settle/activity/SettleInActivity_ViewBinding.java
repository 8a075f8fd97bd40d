/*
 * Binds SettleInActivity's three text fields, two category checkboxes and confirm button to its
 * fields. A click on the button goes to ViewOnClick along with the clicked view, and ViewOnClick
 * switches on that view's id. Only the button's view is kept, because it is the one view with a
 * listener to detach in unbind.
 */
package com.eb.meiye.view.yun.settle.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class SettleInActivity_ViewBinding implements Unbinder {
  private SettleInActivity target;

  private View tvConfirmView;

  public SettleInActivity_ViewBinding(SettleInActivity target) {
    // The decor view is used as the root, so the ids are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public SettleInActivity_ViewBinding(final SettleInActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'etType'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'ViewOnClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that ViewOnClick's switch matches R.id.tv_confirm.
        target.ViewOnClick(p0);
      }
    });
    target.ivRetail = Utils.findRequiredViewAsType(source, R.id.iv_retail, "field 'ivRetail'", CheckBox.class);
    target.ivWholesale = Utils.findRequiredViewAsType(source, R.id.iv_wholesale, "field 'ivWholesale'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SettleInActivity target = this.target;
    // Calling unbind twice throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.etType = null;
    target.tvConfirm = null;
    target.ivRetail = null;
    target.ivWholesale = null;

    // Clearing the listener drops the anonymous listener, which holds the activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
