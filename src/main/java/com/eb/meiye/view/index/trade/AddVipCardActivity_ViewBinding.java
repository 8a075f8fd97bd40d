/*
 * Fills the AddVipCardActivity's input fields, switch and keep button from a view tree, sends taps
 * on the keep button to the activity's onViewClicked, and clears all of these on unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * root it is given. unbind may run only once; afterwards the activity's fields are null.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class AddVipCardActivity_ViewBinding implements Unbinder {
  private AddVipCardActivity target;

  /**
   * Kept here so unbind can still detach the click listener after the activity's btnKeep field has
   * been nulled.
   */
  private View btnKeepView;

  @UiThread
  public AddVipCardActivity_ViewBinding(AddVipCardActivity target) {
    // The lookups search the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVipCardActivity_ViewBinding(final AddVipCardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted name
    // goes into that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvCunPrice = Utils.findRequiredViewAsType(source, R.id.tv_cun_price, "field 'tvCunPrice'", EditText.class);
    target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_work_num, "field 'tvWorkNum'", EditText.class);
    target.tvServiceZhekou = Utils.findRequiredViewAsType(source, R.id.tv_service_zhekou, "field 'tvServiceZhekou'", EditText.class);
    target.tvGoodZhekou = Utils.findRequiredViewAsType(source, R.id.tv_good_zhekou, "field 'tvGoodZhekou'", EditText.class);
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", EditText.class);
    target.switchs = Utils.findRequiredViewAsType(source, R.id.switchs, "field 'switchs'", Switch.class);
    // The view is fetched untyped first so that one reference can fill btnKeep and also carry the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'onViewClicked'");
    target.btnKeep = Utils.castView(view, R.id.btn_keep, "field 'btnKeep'", Button.class);
    btnKeepView = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // first one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", EditText.class);
  }

  @Override
  public void unbind() {
    AddVipCardActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCunPrice = null;
    target.tvWorkNum = null;
    target.tvServiceZhekou = null;
    target.tvGoodZhekou = null;
    target.tvBeizhu = null;
    target.switchs = null;
    target.btnKeep = null;
    target.tvTime = null;

    // Removing the listener stops a late tap from reaching an activity that is no longer bound.
    btnKeepView.setOnClickListener(null);
    btnKeepView = null;
  }
}
