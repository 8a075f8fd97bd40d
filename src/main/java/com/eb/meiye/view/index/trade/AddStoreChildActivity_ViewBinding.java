/*
 * Binds the sub-account screen's views to its fields and wires its clickable views to its single
 * click handler, then undoes both on unbind. The constructor looks up each view by id in the
 * source view and fails if one is missing or of the wrong type. It stores the five clickable views
 * in fields and gives each a debouncing listener that forwards to onViewClicked. unbind clears the
 * target's fields, detaches those listeners and drops the stored views, and may run only once.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class AddStoreChildActivity_ViewBinding implements Unbinder {
  private AddStoreChildActivity target;

  private View view7f0904f8;

  private View view7f0904a5;

  private View view7f090084;

  private View view7f090082;

  private View view7f090099;

  public AddStoreChildActivity_ViewBinding(AddStoreChildActivity target) {
    // For an activity the source is the window's decor view, so lookups search the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AddStoreChildActivity_ViewBinding(final AddStoreChildActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvChild = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'tvChild'", EditText.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", EditText.class);
    // The lookup message names both the field and the method, so a failed lookup reports both uses
    // of the view.
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    // The view is kept so unbind can remove its listener. The same pattern repeats for each of the
    // other clickable views.
    view7f0904f8 = view;
    // The debouncing listener filters rapid repeated taps before calling onViewClicked with the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_auth, "field 'tvAuth' and method 'onViewClicked'");
    // tv_auth is cast to EditText here to match the activity field's declared type.
    target.tvAuth = Utils.castView(view, R.id.tv_auth, "field 'tvAuth'", EditText.class);
    view7f0904a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchs = Utils.findRequiredViewAsType(source, R.id.switchs, "field 'switchs'", Switch.class);
    view = Utils.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'onViewClicked'");
    target.btnKeep = Utils.castView(view, R.id.btn_keep, "field 'btnKeep'", Button.class);
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view7f090082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_keep, "field 'btnUpdateKeep' and method 'onViewClicked'");
    target.btnUpdateKeep = Utils.castView(view, R.id.btn_update_keep, "field 'btnUpdateKeep'", Button.class);
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddStoreChildActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvChild = null;
    target.tvPassword = null;
    target.tvReset = null;
    target.tvBeizhu = null;
    target.tvAuth = null;
    target.switchs = null;
    target.btnKeep = null;
    target.btnDelete = null;
    target.btnUpdateKeep = null;
    target.layoutBottom = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view7f0904f8.setOnClickListener(null);
    view7f0904f8 = null;
    view7f0904a5.setOnClickListener(null);
    view7f0904a5 = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
  }
}
