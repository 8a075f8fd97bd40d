/*
 * Binds the order detail screen's views into fields of an OrderDetailActivity through ButterKnife:
 * the status icon and texts, the logistics row, the recipient name and area, two lists, the total
 * and the bottom action buttons. Four of them, the logistics row and the after-sales, cancel and
 * pay buttons, also send debounced clicks to the activity's ViewOnClick. unbind nulls all fifteen
 * fields, then removes the four listeners, and a second call throws.
 */
package com.eb.meiye.view.personal.order;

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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * The four clickable views are kept here so unbind can still reach them after the activity
   * fields are nulled.
   */
  private View rlLogisticsView;

  private View tvAfterSalesView;

  private View tvCancelView;

  private View tvPayView;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Defaults the search root to the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field, stored for
    // unbind and then given a listener.
    View view;
    // Ids and field names differ in places, such as iv_icon and ivIcon; the string only labels the
    // field in the error thrown when the view is missing or of another type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvIconText = Utils.findRequiredViewAsType(source, R.id.tvIconText, "field 'tvIconText'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvLogisticsText = Utils.findRequiredViewAsType(source, R.id.tvLogisticsText, "field 'tvLogisticsText'", TextView.class);
    target.tvLogisticsTime = Utils.findRequiredViewAsType(source, R.id.tvLogisticsTime, "field 'tvLogisticsTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlLogistics, "field 'rlLogistics' and method 'ViewOnClick'");
    target.rlLogistics = Utils.castView(view, R.id.rlLogistics, "field 'rlLogistics'", RelativeLayout.class);
    rlLogisticsView = view;
    // Each clickable view gets its own listener instance, but all of them forward to the same
    // ViewOnClick with the clicked view as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rvOrder, "field 'rvOrder'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvAfterSales, "field 'tvAfterSales' and method 'ViewOnClick'");
    target.tvAfterSales = Utils.castView(view, R.id.tvAfterSales, "field 'tvAfterSales'", TextView.class);
    tvAfterSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'ViewOnClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'ViewOnClick'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // The target check runs first, so a repeat call fails here before it reaches the stored views,
    // which the first call has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvIconText = null;
    target.tvTime = null;
    target.tvLogisticsText = null;
    target.tvLogisticsTime = null;
    target.rlLogistics = null;
    target.tvName = null;
    target.tvArea = null;
    target.rvGoodsList = null;
    target.tvTotal = null;
    target.rvOrder = null;
    target.tvAfterSales = null;
    target.tvCancel = null;
    target.tvPay = null;
    target.llBottom = null;

    // Each anonymous listener captures target, so removing the listeners drops the views'
    // references to the activity.
    rlLogisticsView.setOnClickListener(null);
    rlLogisticsView = null;
    tvAfterSalesView.setOnClickListener(null);
    tvAfterSalesView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
