/*
 * Binds the order confirmation screen's views into the activity's fields when constructed. Each
 * view is looked up by id through ButterKnife's Utils, which throws if a view is missing or has
 * the wrong type. Four views (rlAddress, rlAlipay, rlWx, tvBottom) also get a
 * DebouncingOnClickListener that forwards to the activity's single ViewOnClick. Those four views
 * are kept in private fields so unbind can detach their listeners. unbind nulls every field it
 * set, and a second call throws because target is already null.
 */
package com.eb.meiye.view.yun;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.eb.meiye.widget.OptingView;

/**
 * Binds the order confirmation's views and its four tap handlers (ButterKnife 10's generated
 * shape). unbind clears them again.
 */
public class MallConfrimOrderActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind. null marks the binding as cleared.
   */
  private MallConfrimOrderActivity target;

  /**
   * These four fields exist only so unbind can remove the click listeners. The activity's own
   * fields are nulled separately.
   */
  private View rlAddressView;
  private View rlWxView;
  private View rlAlipayView;
  private View tvBottomView;

  public MallConfrimOrderActivity_ViewBinding(MallConfrimOrderActivity target) {
    // The root is the window's decor view, so it only finds the views after the activity has set
    // its content. If called earlier, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call back into it.
   */
  public MallConfrimOrderActivity_ViewBinding(final MallConfrimOrderActivity target, View source) {
    this.target = target;

    View view;
    // bar is bound as a plain View, so no cast is checked for it.
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.ivAddress, "field 'ivAddress'", SignView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tvDefault, "field 'tvDefault'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.clAddress, "field 'clAddress'", ConstraintLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // The view is looked up untyped first, because the listener and rlAddressView need a View.
    // castView then checks the RelativeLayout type for the field. The description strings only
    // feed the error messages.
    view = Utils.findRequiredView(source, R.id.rlAddress, "field 'rlAddress' and method 'ViewOnClick'");
    target.rlAddress = Utils.castView(view, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    // ButterKnife's debouncing listener drops clicks until it re-enables itself after the current
    // click is handled, so a rapid double tap reaches ViewOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four taps go to the same method, which receives the clicked view and has to tell
        // them apart itself.
        target.ViewOnClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvLeaveMessage = Utils.findRequiredViewAsType(source, R.id.tvLeaveMessage, "field 'tvLeaveMessage'", TextView.class);
    target.etLeaveMessage = Utils.findRequiredViewAsType(source, R.id.etLeaveMessage, "field 'etLeaveMessage'", EditText.class);
    target.opFreight = Utils.findRequiredViewAsType(source, R.id.opFreight, "field 'opFreight'", OptingView.class);
    target.tvY = Utils.findRequiredViewAsType(source, R.id.tvY, "field 'tvY'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // The resource id is ll_price while the field is llPrice; only the message string uses the
    // field name.
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rlPrice, "field 'rlPrice'", RelativeLayout.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.ivAlipay, "field 'ivAlipay'", ImageView.class);
    // The Alipay row is bound before the WeChat row here, while unbind detaches the WeChat row
    // first; the order has no effect either way.
    view = Utils.findRequiredView(source, R.id.rlAlipay, "field 'rlAlipay' and method 'ViewOnClick'");
    target.rlAlipay = Utils.castView(view, R.id.rlAlipay, "field 'rlAlipay'", RelativeLayout.class);
    rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.ivWx, "field 'ivWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlWx, "field 'rlWx' and method 'ViewOnClick'");
    target.rlWx = Utils.castView(view, R.id.rlWx, "field 'rlWx'", RelativeLayout.class);
    rlWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBottom, "field 'tvBottom' and method 'ViewOnClick'");
    target.tvBottom = Utils.castView(view, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    tvBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // rlBottom is bound without a listener, so it is nulled in unbind but has no listener to
    // detach.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MallConfrimOrderActivity target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so a repeated call hits the guard above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views once it no longer needs
    // them.
    target.bar = null;
    target.ivAddress = null;
    target.tvName = null;
    target.tvDefault = null;
    target.tvDetail = null;
    target.clAddress = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.recyclerView = null;
    target.tvTotalPrice = null;
    target.tvLeaveMessage = null;
    target.etLeaveMessage = null;
    target.opFreight = null;
    target.tvY = null;
    target.tvPrice = null;
    target.llPrice = null;
    target.tvTotal = null;
    target.rlPrice = null;
    target.ivAlipay = null;
    target.rlAlipay = null;
    target.ivWx = null;
    target.rlWx = null;
    target.tvBottom = null;
    target.rlBottom = null;

    // Removing the listeners stops the views from keeping the activity reachable through target.
    // These fields are non-null here because the constructor set all four.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlWxView.setOnClickListener(null);
    rlWxView = null;
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    tvBottomView.setOnClickListener(null);
    tvBottomView = null;
  }
}
