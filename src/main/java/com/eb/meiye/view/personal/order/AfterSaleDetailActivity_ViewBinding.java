/*
 * Connects AfterSaleDetailActivity's view fields to the views in a layout by id, and sends clicks
 * on three of them to the activity's single ViewOnClick method. The constructor fills every field
 * and attaches the listeners. unbind later clears those fields and detaches the listeners. The
 * three view7f… fields keep the clicked views only so that unbind can reach them again after the
 * target's own fields are nulled.
 */
package com.eb.meiye.view.personal.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.widget.MyEditText;
import com.eb.meiye.widget.OptingView;

public class AfterSaleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks the bindings as already cleared.
   */
  private AfterSaleDetailActivity target;

  /**
   * Kept so unbind can remove the opCompany click listener.
   */
  private View view7f09029c;

  /**
   * Kept so unbind can remove the ivAdd click listener.
   */
  private View view7f090191;

  /**
   * Kept so unbind can remove the tvSubmit click listener.
   */
  private View view7f090488;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole
   * activity window.
   */
  public AfterSaleDetailActivity_ViewBinding(AfterSaleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AfterSaleDetailActivity_ViewBinding(final AfterSaleDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field description in its message, if the id is
    // absent or the view is not of the requested class.
    target.opType = Utils.findRequiredViewAsType(source, R.id.opType, "field 'opType'", OptingView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvReturnInfo = Utils.findRequiredViewAsType(source, R.id.tvReturnInfo, "field 'tvReturnInfo'", TextView.class);
    target.opName = Utils.findRequiredViewAsType(source, R.id.opName, "field 'opName'", OptingView.class);
    target.opArea = Utils.findRequiredViewAsType(source, R.id.opArea, "field 'opArea'", OptingView.class);
    target.opRefundMoney = Utils.findRequiredViewAsType(source, R.id.opRefundMoney, "field 'opRefundMoney'", OptingView.class);
    target.opCargoStatus = Utils.findRequiredViewAsType(source, R.id.opCargoStatus, "field 'opCargoStatus'", OptingView.class);
    target.tvLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.tvLogisticsInfo, "field 'tvLogisticsInfo'", TextView.class);
    // For clickable views, the plain view is looked up first and then cast, because the same view
    // serves both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.opCompany, "field 'opCompany' and method 'ViewOnClick'");
    target.opCompany = Utils.castView(view, R.id.opCompany, "field 'opCompany'", OptingView.class);
    view7f09029c = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // opCompany, ivAdd and tvSubmit all reach this same method, so ViewOnClick has to tell
        // them apart by the view passed in.
        target.ViewOnClick(p0);
      }
    });
    target.etWaybillNum = Utils.findRequiredViewAsType(source, R.id.etWaybillNum, "field 'etWaybillNum'", MyEditText.class);
    target.llWaybillNum = Utils.findRequiredViewAsType(source, R.id.llWaybillNum, "field 'llWaybillNum'", LinearLayout.class);
    target.etExplanation = Utils.findRequiredViewAsType(source, R.id.etExplanation, "field 'etExplanation'", MyEditText.class);
    target.llExplanation = Utils.findRequiredViewAsType(source, R.id.llExplanation, "field 'llExplanation'", LinearLayout.class);
    target.etApply = Utils.findRequiredViewAsType(source, R.id.etApply, "field 'etApply'", MyEditText.class);
    target.llApply = Utils.findRequiredViewAsType(source, R.id.llApply, "field 'llApply'", LinearLayout.class);
    target.tvUploadCertificate = Utils.findRequiredViewAsType(source, R.id.tvUploadCertificate, "field 'tvUploadCertificate'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rvPicture, "field 'rvPicture'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'ViewOnClick'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", RoundImageView.class);
    view7f090191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'ViewOnClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    view7f090488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AfterSaleDetailActivity target = this.target;
    // A second call to unbind fails here instead of touching an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any repeat call is rejected even if a later step
    // throws.
    this.target = null;

    target.opType = null;
    target.recyclerView = null;
    target.tvReturnInfo = null;
    target.opName = null;
    target.opArea = null;
    target.opRefundMoney = null;
    target.opCargoStatus = null;
    target.tvLogisticsInfo = null;
    target.opCompany = null;
    target.etWaybillNum = null;
    target.llWaybillNum = null;
    target.etExplanation = null;
    target.llExplanation = null;
    target.etApply = null;
    target.llApply = null;
    target.tvUploadCertificate = null;
    target.rvPicture = null;
    target.ivAdd = null;
    target.tvSubmit = null;

    // Detaching the listeners drops each view's reference to the anonymous listener, which itself
    // refers to the activity.
    view7f09029c.setOnClickListener(null);
    view7f09029c = null;
    view7f090191.setOnClickListener(null);
    view7f090191 = null;
    view7f090488.setOnClickListener(null);
    view7f090488 = null;
  }
}
