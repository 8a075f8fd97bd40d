/*
 * Connects the layout's views to the activity's @BindView fields and routes taps on the delete
 * button, save button and area row to ViewOnClick. The constructor looks up each view by id and
 * casts it to the field's type; a required view that is missing or of the wrong type raises an
 * exception naming the field. unbind reverses this by clearing every field and listener, and it
 * refuses to run a second time.
 */
package com.eb.meiye.view.personal.address;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.eb.meiye.widget.MyEditText;

public class EditAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind can be detected.
   */
  private EditAddressActivity target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View tvDeleteView;

  private View tvSaveView;

  private View rlAreaView;

  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public EditAddressActivity_ViewBinding(EditAddressActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", MyEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", MyEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", MyEditText.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.etArea, "field 'etArea'", TextView.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.etDetail, "field 'etDetail'", MyEditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.llDefault = Utils.findRequiredViewAsType(source, R.id.llDefault, "field 'llDefault'", LinearLayout.class);
    // The delete button is both bound to a field and wired to ViewOnClick, so it is looked up once
    // and reused for both.
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'ViewOnClick'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    // DebouncingOnClickListener drops repeat clicks that come too close together; ViewOnClick
    // applies its own double-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'ViewOnClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // The area row has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.rlArea, "method 'ViewOnClick'");
    rlAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
    // Calling unbind again after the bindings are cleared fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.etCode = null;
    target.etArea = null;
    target.etDetail = null;
    target.checkBox = null;
    target.llDefault = null;
    target.tvDelete = null;
    target.tvSave = null;

    // Removing the listeners stops these views from holding a reference to the activity after
    // unbinding.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    rlAreaView.setOnClickListener(null);
    rlAreaView = null;
  }
}
