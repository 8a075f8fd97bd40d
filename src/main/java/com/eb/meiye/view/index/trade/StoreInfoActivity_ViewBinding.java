/*
 * Binds StoreInfoActivity's text, edit and image fields to their views, and sends clicks from
 * seven of them to the activity's single onViewClicked method. That method gets the clicked view
 * and must tell the sources apart by it. Each clickable view is also stored in its own field, so
 * unbind can remove its listener after the activity fields are cleared. The lookups throw when an
 * id is missing or has the wrong type, so the layout must contain every id listed. unbind may be
 * called only once.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class StoreInfoActivity_ViewBinding implements Unbinder {
  private StoreInfoActivity target;

  /**
   * References to the clickable views, kept only so that unbind can remove their listeners.
   */
  private View tvAddressClick;
  private View btnKeepClick;
  private View imgThumbClick;
  private View etStartTimeClick;
  private View etEndTimeClick;
  private View iv0Click;
  private View iv1Click;

  public StoreInfoActivity_ViewBinding(StoreInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the click listeners below can call onViewClicked on it.
   */
  public StoreInfoActivity_ViewBinding(final StoreInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tvAddress1, "field 'tvAddress1'", TextView.class);
    // For clickable views, the view is found first and then cast separately. The same view is kept
    // for the listener and the cast result goes to the field.
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressClick = view;
    // DebouncingOnClickListener ignores a further click that comes before the previous one has
    // been handled, which stops double taps from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'onViewClicked'");
    target.btnKeep = Utils.castView(view, R.id.btn_keep, "field 'btnKeep'", TextView.class);
    btnKeepClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etAddress, tvName, etName, etContactName, etPhone, tvAddress1, tv0 and tv1 are only looked
    // up: no click listener is added to them.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_thumb, "field 'imgThumb' and method 'onViewClicked'");
    target.imgThumb = Utils.castView(view, R.id.img_thumb, "field 'imgThumb'", ImageView.class);
    imgThumbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start and end time fields are EditTexts, yet their clicks also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_start_time, "field 'etStartTime' and method 'onViewClicked'");
    target.etStartTime = Utils.castView(view, R.id.et_start_time, "field 'etStartTime'", EditText.class);
    etStartTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_end_time, "field 'etEndTime' and method 'onViewClicked'");
    target.etEndTime = Utils.castView(view, R.id.et_end_time, "field 'etEndTime'", EditText.class);
    etEndTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv0, "field 'iv0' and method 'onViewClicked'");
    target.iv0 = Utils.castView(view, R.id.iv0, "field 'iv0'", ImageView.class);
    iv0Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreInfoActivity target = this.target;
    // Guards against a second unbind: target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.etName = null;
    target.etContactName = null;
    target.etPhone = null;
    target.tvAddress1 = null;
    target.tvAddress = null;
    target.btnKeep = null;
    target.etAddress = null;
    target.imgThumb = null;
    target.etStartTime = null;
    target.etEndTime = null;
    target.iv0 = null;
    target.tv0 = null;
    target.iv1 = null;
    target.tv1 = null;

    // Removing each listener drops its reference to the activity. Nulling the field then releases
    // the view itself.
    tvAddressClick.setOnClickListener(null);
    tvAddressClick = null;
    btnKeepClick.setOnClickListener(null);
    btnKeepClick = null;
    imgThumbClick.setOnClickListener(null);
    imgThumbClick = null;
    etStartTimeClick.setOnClickListener(null);
    etStartTimeClick = null;
    etEndTimeClick.setOnClickListener(null);
    etEndTimeClick = null;
    iv0Click.setOnClickListener(null);
    iv0Click = null;
    iv1Click.setOnClickListener(null);
    iv1Click = null;
  }
}
