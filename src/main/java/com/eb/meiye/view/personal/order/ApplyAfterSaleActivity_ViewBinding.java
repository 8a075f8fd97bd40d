/*
 * Binds the views of the after-sale application screen into fields of an ApplyAfterSaleActivity
 * through ButterKnife, and sends clicks on five of them to its ViewOnClick method. The constructor
 * finds each view by id under a root view, casts it and stores it in the activity. unbind later
 * sets those fields to null and removes the listeners. The class holds the activity and the five
 * clickable views, so unbind can undo what the constructor attached, and it may run only once.
 */
package com.eb.meiye.view.personal.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.widget.MyEditText;
import com.eb.meiye.widget.OptingView;

public class ApplyAfterSaleActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private ApplyAfterSaleActivity target;

  /**
   * The clickable views are kept here, apart from the activity fields, so unbind can remove their
   * listeners after those fields are nulled.
   */
  private View opTypeView;

  private View opCargoStatusView;

  private View opReasonView;

  private View ivAddView;

  private View tvSubmitView;

  public ApplyAfterSaleActivity_ViewBinding(ApplyAfterSaleActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyAfterSaleActivity_ViewBinding(final ApplyAfterSaleActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under the root or if it is not of the given class; the
    // string only names the field and handler in that error.
    view = Utils.findRequiredView(source, R.id.opType, "field 'opType' and method 'ViewOnClick'");
    target.opType = Utils.castView(view, R.id.opType, "field 'opType'", OptingView.class);
    opTypeView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until a
    // runnable posted to the main thread enables them again, so a fast double tap reaches
    // ViewOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.opRefundMoney = Utils.findRequiredViewAsType(source, R.id.opRefundMoney, "field 'opRefundMoney'", OptingView.class);
    view = Utils.findRequiredView(source, R.id.opCargoStatus, "field 'opCargoStatus' and method 'ViewOnClick'");
    target.opCargoStatus = Utils.castView(view, R.id.opCargoStatus, "field 'opCargoStatus'", OptingView.class);
    opCargoStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opReason, "field 'opReason' and method 'ViewOnClick'");
    target.opReason = Utils.castView(view, R.id.opReason, "field 'opReason'", OptingView.class);
    opReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rvPicture, "field 'rvPicture'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'ViewOnClick'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", RoundImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'ViewOnClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", MyEditText.class);
  }

  @Override
  public void unbind() {
    ApplyAfterSaleActivity target = this.target;
    // A second call reaches this throw because the first call nulls the field just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.opType = null;
    target.recyclerView = null;
    target.opRefundMoney = null;
    target.opCargoStatus = null;
    target.opReason = null;
    target.rvPicture = null;
    target.ivAdd = null;
    target.tvSubmit = null;
    target.et = null;

    // Each anonymous listener captures target, so removing it drops that reference from the view.
    opTypeView.setOnClickListener(null);
    opTypeView = null;
    opCargoStatusView.setOnClickListener(null);
    opCargoStatusView = null;
    opReasonView.setOnClickListener(null);
    opReasonView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
