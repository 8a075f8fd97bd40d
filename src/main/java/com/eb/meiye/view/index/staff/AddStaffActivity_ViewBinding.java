/*
 * Looks up the views of the add-staff screen in a view hierarchy, stores them in fields of an
 * AddStaffActivity, and wires six of them to that activity's onViewClicked. Construction does
 * every lookup at once, in the order listed, and fails fast if any listed view is absent or has
 * the wrong type. Each clickable view is also kept in a private field so that unbind can later
 * detach its listener. unbind works only once; it clears every assigned field on the activity and
 * drops this binding's reference to it.
 */
package com.eb.meiye.view.index.staff;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class AddStaffActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared, which unbind checks so
   * that a second call is refused.
   */
  private AddStaffActivity target;

  /**
   * Each of these six fields keeps one view that received a click listener, so unbind can remove
   * the listener without a fresh lookup.
   */
  private View view7f0904a9;

  private View view7f090508;

  private View view7f090084;

  private View view7f090184;

  private View view7f090082;

  private View view7f090099;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window; the window must already have its content set.
   */
  public AddStaffActivity_ViewBinding(AddStaffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws with the quoted field description if the id is missing under
   * source or the view has another type, so a layout that drops one of these ids fails here rather
   * than later.
   */
  public AddStaffActivity_ViewBinding(final AddStaffActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_work_num, "field 'tvWorkNum'", EditText.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", EditText.class);
    // Clickable views are found as plain views first, so the same reference can be both cast into
    // the activity field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", EditText.class);
    view7f0904a9 = view;
    // All six listeners forward to the same onViewClicked with the tapped view, so the activity
    // must tell them apart by that view; the debouncing base class swallows rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioMan = Utils.findRequiredViewAsType(source, R.id.radioMan, "field 'radioMan'", RadioButton.class);
    target.radioWomen = Utils.findRequiredViewAsType(source, R.id.radioWomen, "field 'radioWomen'", RadioButton.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", EditText.class);
    view7f090508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchs = Utils.findRequiredViewAsType(source, R.id.switchs, "field 'switchs'", Switch.class);
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'onViewClicked'");
    target.btnKeep = Utils.castView(view, R.id.btn_keep, "field 'btnKeep'", Button.class);
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_thumb, "field 'imgThumb' and method 'onViewClicked'");
    target.imgThumb = Utils.castView(view, R.id.img_thumb, "field 'imgThumb'", ImageView.class);
    view7f090184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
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
    target.layoutWorkNum = Utils.findRequiredViewAsType(source, R.id.layout_work_num, "field 'layoutWorkNum'", LinearLayout.class);
    // Stored as a plain View, with no type check.
    target.lineNum = Utils.findRequiredView(source, R.id.line_num, "field 'lineNum'");
    target.switchsTechnician = Utils.findRequiredViewAsType(source, R.id.switchs_technician, "field 'switchsTechnician'", Switch.class);
  }

  @Override
  public void unbind() {
    AddStaffActivity target = this.target;
    // A second unbind fails loudly here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvWorkNum = null;
    target.tvPosition = null;
    target.tvBirthday = null;
    target.radioMan = null;
    target.radioWomen = null;
    target.tvPay = null;
    target.tvStartDate = null;
    target.switchs = null;
    target.tvBeizhu = null;
    target.btnKeep = null;
    target.imgThumb = null;
    target.radioGroup = null;
    target.btnDelete = null;
    target.btnUpdateKeep = null;
    target.layoutBottom = null;
    target.layoutWorkNum = null;
    target.lineNum = null;
    target.switchsTechnician = null;

    // Removing the listeners matters because each anonymous listener captures the activity; after
    // this the views no longer keep it reachable through them.
    view7f0904a9.setOnClickListener(null);
    view7f0904a9 = null;
    view7f090508.setOnClickListener(null);
    view7f090508 = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f090184.setOnClickListener(null);
    view7f090184 = null;
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
  }
}
