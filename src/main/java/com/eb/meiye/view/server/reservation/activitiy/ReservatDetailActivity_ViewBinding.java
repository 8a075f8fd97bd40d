/*
 * Connects ReservatDetailActivity's annotated fields to the views found under a root view and
 * sends clicks on the confirm and cancel views to ViewOnClick and cancel. The one-argument
 * constructor uses the activity window's decor view as that root. unbind reverses everything: it
 * nulls each field, removes both click listeners and refuses to run twice.
 */
package com.eb.meiye.view.server.reservation.activitiy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;

public class ReservatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ReservatDetailActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View tvConfirmView;
  private View tvCancelView;

  public ReservatDetailActivity_ViewBinding(ReservatDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReservatDetailActivity_ViewBinding(final ReservatDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under the root or the view has another type. The
    // quoted field name only appears in that error message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvIconText = Utils.findRequiredViewAsType(source, R.id.tvIconText, "field 'tvIconText'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", RoundImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_GoodName, "field 'tvGoodName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tvPayPrice, "field 'tvPayPrice'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.rvTechnician = Utils.findRequiredViewAsType(source, R.id.rv_technician, "field 'rvTechnician'", RecyclerView.class);
    target.tvRemak = Utils.findRequiredViewAsType(source, R.id.tv_remak, "field 'tvRemak'", TextView.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rvOrder, "field 'rvOrder'", RecyclerView.class);
    // The view is found once, then stored in the field, kept locally and given a listener, so all
    // three refer to the same object.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'ViewOnClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // The debouncing listener ignores clicks that arrive right after another one. The activity's
    // own ClickUtil check adds a second guard on top of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    ReservatDetailActivity target = this.target;
    // A second call fails fast instead of dereferencing the cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvIconText = null;
    target.ivCover = null;
    target.tvName = null;
    target.ivImage = null;
    target.tvGoodName = null;
    target.tvSize = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.tvPayPrice = null;
    target.tvContact = null;
    target.tvPhone = null;
    target.rvTechnician = null;
    target.tvRemak = null;
    target.rvOrder = null;
    target.tvConfirm = null;
    target.llBottom = null;
    target.tvCancel = null;

    // The anonymous listeners capture the activity. Clearing them stops the views from keeping it
    // reachable after unbind.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
