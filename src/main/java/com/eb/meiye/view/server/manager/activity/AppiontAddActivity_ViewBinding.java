/*
 * Connects AppiontAddActivity's seventeen view fields and its ViewOnClick handler to the
 * activity's views. The one-argument constructor uses the window's decor view as the search root
 * and passes it to the two-argument one. That constructor finds each view by id, writes it into
 * the activity, and gives six of them a debouncing listener. All six forward to the same
 * ViewOnClick, which receives the tapped view. The six views are also kept here, so unbind can
 * clear every activity field, detach the listeners, and throw on a second call.
 */
package com.eb.meiye.view.server.manager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;

public class AppiontAddActivity_ViewBinding implements Unbinder {
  private AppiontAddActivity target;

  /**
   * These six fields are held only so unbind can remove the listeners; each one points to the same
   * view as the matching activity field.
   */
  private View tvRelatedView;
  private View tvPlainView;
  private View btnKeepView;
  private View btnLeftView;
  private View btnRightView;
  private View ivImageView;

  public AppiontAddActivity_ViewBinding(AppiontAddActivity target) {
    // The decor view is the root of the activity's window, so the content view must already be
    // set; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public AppiontAddActivity_ViewBinding(final AppiontAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another class throws, naming the field
    // from the description string.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etSellPrice = Utils.findRequiredViewAsType(source, R.id.et_sell_price, "field 'etSellPrice'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.switchsTechnician = Utils.findRequiredViewAsType(source, R.id.switchs_technician, "field 'switchsTechnician'", Switch.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    // A clickable view is found once. castView then checks its class for the activity field, and
    // the view is saved so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_Related, "field 'tvRelated' and method 'ViewOnClick'");
    target.tvRelated = Utils.castView(view, R.id.tv_Related, "field 'tvRelated'", TextView.class);
    tvRelatedView = view;
    // The debouncing listener ignores a click that comes before the previous one has been handled;
    // each accepted click calls ViewOnClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // This layout gets a field only, with no listener, so unbind just clears the field.
    target.rlRelated = Utils.findRequiredViewAsType(source, R.id.rl_Related, "field 'rlRelated'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvPlain, "field 'tvPlain' and method 'ViewOnClick'");
    target.tvPlain = Utils.castView(view, R.id.tvPlain, "field 'tvPlain'", TextView.class);
    tvPlainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // Like rlRelated, this view is bound for the activity to use and has no click handling.
    target.rlPlain = Utils.findRequiredViewAsType(source, R.id.rl_plain, "field 'rlPlain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'ViewOnClick'");
    target.btnKeep = Utils.castView(view, R.id.btn_keep, "field 'btnKeep'", Button.class);
    btnKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'ViewOnClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'ViewOnClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // Another view with a field only; clicks on it are not sent to ViewOnClick.
    target.llNoPush = Utils.findRequiredViewAsType(source, R.id.ll_no_push, "field 'llNoPush'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'ViewOnClick'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", RoundImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppiontAddActivity target = this.target;
    // Because target is cleared first, a second unbind fails at this check and does not reach the
    // null listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen activity fields are cleared, so code that uses a view after unbind fails.
    target.etName = null;
    target.etSellPrice = null;
    target.etNum = null;
    target.switchsTechnician = null;
    target.rvGoods = null;
    target.tv = null;
    target.etDetail = null;
    target.rvDetail = null;
    target.tvRelated = null;
    target.rlRelated = null;
    target.tvPlain = null;
    target.rlPlain = null;
    target.btnKeep = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.llNoPush = null;
    target.ivImage = null;

    // Detaching each listener stops the view from holding the listener, which holds the activity;
    // the saved reference is cleared afterwards.
    tvRelatedView.setOnClickListener(null);
    tvRelatedView = null;
    tvPlainView.setOnClickListener(null);
    tvPlainView = null;
    btnKeepView.setOnClickListener(null);
    btnKeepView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    ivImageView.setOnClickListener(null);
    ivImageView = null;
  }
}
