/*
 * Connects EditMemberActivity to its layout. The constructor looks up each annotated view by id in
 * the given root and stores it in the activity's field, and for the six clickable rows it also
 * sets a listener that forwards the click to ViewOnClick. The one-argument constructor uses the
 * window's decor view as that root. unbind undoes all of this by clearing the activity's view
 * fields and removing those listeners; a second unbind call throws.
 */
package com.eb.meiye.view.index.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.eb.meiye.widget.MyEditText;
import com.eb.meiye.widget.OptingView;

public class EditMemberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the already-cleared check.
   */
  private EditMemberActivity target;

  /**
   * These keep each clickable view so unbind can remove its listener after the activity's own
   * field has been cleared.
   */
  private View llManView;

  private View llNvView;

  private View opBirthdayView;

  private View opSalesCounselorView;

  private View opPidView;

  private View tvSaveView;

  public EditMemberActivity_ViewBinding(EditMemberActivity target) {
    // Needs the content view already set, because the lookups search the decor view's tree.
    this(target, target.getWindow().getDecorView());
  }

  public EditMemberActivity_ViewBinding(final EditMemberActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from the tree or the view has a different
    // type, so a layout missing one of these views fails here.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", MyEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyEditText.class);
    target.opCard = Utils.findRequiredViewAsType(source, R.id.op_card, "field 'opCard'", OptingView.class);
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.ivMan, "field 'ivMan'", ImageView.class);
    // The clickable views are fetched first and then cast, which lets the same reference receive
    // the listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.llMan, "field 'llMan' and method 'ViewOnClick'");
    target.llMan = Utils.castView(view, R.id.llMan, "field 'llMan'", LinearLayout.class);
    llManView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables, on top of
    // the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.ivNv = Utils.findRequiredViewAsType(source, R.id.ivNv, "field 'ivNv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llNv, "field 'llNv' and method 'ViewOnClick'");
    target.llNv = Utils.castView(view, R.id.llNv, "field 'llNv'", LinearLayout.class);
    llNvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_birthday, "field 'opBirthday' and method 'ViewOnClick'");
    target.opBirthday = Utils.castView(view, R.id.op_birthday, "field 'opBirthday'", OptingView.class);
    opBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_sales_counselor, "field 'opSalesCounselor' and method 'ViewOnClick'");
    target.opSalesCounselor = Utils.castView(view, R.id.op_sales_counselor, "field 'opSalesCounselor'", OptingView.class);
    opSalesCounselorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_pid, "field 'opPid' and method 'ViewOnClick'");
    target.opPid = Utils.castView(view, R.id.op_pid, "field 'opPid'", OptingView.class);
    opPidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'ViewOnClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditMemberActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear fields on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.opCard = null;
    target.ivMan = null;
    target.llMan = null;
    target.ivNv = null;
    target.llNv = null;
    target.opBirthday = null;
    target.opSalesCounselor = null;
    target.opPid = null;
    target.etRemark = null;
    target.tvSave = null;

    // Listeners are removed through the kept references, so the views stop calling into the
    // activity once it is released.
    llManView.setOnClickListener(null);
    llManView = null;
    llNvView.setOnClickListener(null);
    llNvView = null;
    opBirthdayView.setOnClickListener(null);
    opBirthdayView = null;
    opSalesCounselorView.setOnClickListener(null);
    opSalesCounselorView = null;
    opPidView.setOnClickListener(null);
    opPidView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
