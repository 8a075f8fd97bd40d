/*
 * Binds the shopping cart screen's views into the activity's fields at construction. Each view is
 * looked up by id, and Utils throws if one is missing or has the wrong type. Four views (tvBack,
 * btManager, llSeleactAll, tvBottom) forward debounced clicks to the activity's single
 * ViewOnClick. unbind nulls the fields and detaches those listeners, and throws if called twice.
 */
package com.eb.meiye.view.yun;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the cart screen's views and its four tap handlers (ButterKnife 10's generated shape).
 * unbind clears them again.
 */
public class ShoppingCartActivity_ViewBinding implements Unbinder {
  /**
   * This is held until unbind. null afterwards means the binding is cleared.
   */
  private ShoppingCartActivity target;

  /**
   * These four fields keep the clickable views only so unbind can remove their listeners.
   */
  private View tvBackView;
  private View tvBottomView;
  private View llSeleactAllView;
  private View btManagerView;

  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // The root is the decor view, so the activity's content must already be set, or the first
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up untyped for its listener, then cast to TextView for the
    // target field.
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'ViewOnClick'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // A debounced listener, so a quick double tap on back calls ViewOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every tap on these views lands in one method, which must branch on the view it receives.
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btManager, "field 'btManager' and method 'ViewOnClick'");
    target.btManager = Utils.castView(view, R.id.btManager, "field 'btManager'", TextView.class);
    btManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The refresh layout is only bound here; any refresh callbacks have to be attached by the
    // activity.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", ImageView.class);
    // The resource id is ll_seleactAll while the field is llSeleactAll; the description string
    // uses the field name.
    view = Utils.findRequiredView(source, R.id.ll_seleactAll, "field 'llSeleactAll' and method 'ViewOnClick'");
    target.llSeleactAll = Utils.castView(view, R.id.ll_seleactAll, "field 'llSeleactAll'", LinearLayout.class);
    llSeleactAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // tvBottom is bound after the price views but is detached second in unbind; the order has no
    // effect.
    view = Utils.findRequiredView(source, R.id.tvBottom, "field 'tvBottom' and method 'ViewOnClick'");
    target.tvBottom = Utils.castView(view, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    tvBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // llDataNone is bound without a listener, so unbind only nulls its field.
    target.llDataNone = Utils.findRequiredViewAsType(source, R.id.llDataNone, "field 'llDataNone'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rlPrice, "field 'rlPrice'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.tvY = Utils.findRequiredViewAsType(source, R.id.tvY, "field 'tvY'", TextView.class);
  }

  @Override
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, including the views without listeners.
    target.tvBack = null;
    target.btManager = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ivSelectAll = null;
    target.llSeleactAll = null;
    target.llPrice = null;
    target.tvTotal = null;
    target.tvPrice = null;
    target.tvBottom = null;
    target.llDataNone = null;
    target.rlBottom = null;
    target.rlPrice = null;
    target.llTop = null;
    target.tvY = null;

    // These views still hold listeners that reference target, so the listeners are cleared before
    // the views are dropped.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvBottomView.setOnClickListener(null);
    tvBottomView = null;
    llSeleactAllView.setOnClickListener(null);
    llSeleactAllView = null;
    btManagerView.setOnClickListener(null);
    btManagerView = null;
  }
}
