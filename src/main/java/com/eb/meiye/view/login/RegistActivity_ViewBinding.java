/*
 * Connects RegistActivity to its layout. Each bound field is found by id under a root view and
 * cast to its declared type. The five clickable views get a DebouncingOnClickListener that
 * forwards the clicked view to onViewClicked, and references to those views are kept so unbind can
 * remove the listeners later. unbind clears the target and every bound field, and works only once
 * per instance.
 */
package com.eb.meiye.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.eb.meiye.widget.MyEditText;

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private RegistActivity target;

  private View view2131297477;

  private View view2131296642;

  private View view2131296645;

  private View view2131297524;

  private View view2131296393;

  public RegistActivity_ViewBinding(RegistActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing or has the wrong type; the quoted string names the field in
    // that error.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", MyEditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", MyEditText.class);
    // Clickable views are found first and then cast, so one View object is stored in the activity
    // field and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view2131297477 = view;
    // Filters out repeat clicks and passes each remaining click to onViewClicked, which branches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.img_pwd, "field 'imgPwd' and method 'onViewClicked'");
    target.imgPwd = Utils.castView(view, R.id.img_pwd, "field 'imgPwd'", ImageView.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editYaoqingCode = Utils.findRequiredViewAsType(source, R.id.edit_yaoqing_code, "field 'editYaoqingCode'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.img_tip, "field 'imgTip' and method 'onViewClicked'");
    target.imgTip = Utils.castView(view, R.id.img_tip, "field 'imgTip'", ImageView.class);
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_procoto, "field 'tvProcoto' and method 'onViewClicked'");
    target.tvProcoto = Utils.castView(view, R.id.tv_procoto, "field 'tvProcoto'", TextView.class);
    view2131297524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editCode = null;
    target.tvGetCode = null;
    target.editPassword = null;
    target.imgPwd = null;
    target.editYaoqingCode = null;
    target.imgTip = null;
    target.check = null;
    target.tvProcoto = null;
    target.btnLogin = null;

    // Removing each listener drops its reference to the activity before the stored view is nulled.
    view2131297477.setOnClickListener(null);
    view2131297477 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131297524.setOnClickListener(null);
    view2131297524 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
  }
}
