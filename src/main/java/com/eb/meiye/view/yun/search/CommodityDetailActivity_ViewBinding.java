/*
 * Connects CommodityDetailActivity's sixteen view fields to its layout by id and attaches click
 * listeners to seven of them. opSpeci and opEvaluation each have their own handler, while ivKefu,
 * ivCollege, ivShare, tvAdd and tvPay all share ViewOnClick, which has to tell them apart by view
 * id. Each clickable view is also kept in a field here so unbind can detach its listener after
 * nulling the activity's fields. The two steps must stay in step: any view given a listener in the
 * constructor needs a matching clear in unbind.
 */
package com.eb.meiye.view.yun.search;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.eb.meiye.widget.OptingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class CommodityDetailActivity_ViewBinding implements Unbinder {
  private CommodityDetailActivity target;

  /**
   * One field for each view that has a listener, seven in all, read only by unbind.
   */
  private View opSpeciView;
  private View opEvaluationView;
  private View ivKefuView;
  private View ivCollegeView;
  private View ivShareView;
  private View tvAddView;
  private View tvPayView;

  public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CommodityDetailActivity_ViewBinding(final CommodityDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // missing any of these sixteen views fails at once.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvY = Utils.findRequiredViewAsType(source, R.id.tvY, "field 'tvY'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tvFreight, "field 'tvFreight'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'tvSales'", TextView.class);
    // For clickable views the plain View is found first, so the listener can go on it before or
    // apart from the typed cast.
    view = Utils.findRequiredView(source, R.id.opSpeci, "field 'opSpeci' and method 'opSpeci'");
    target.opSpeci = Utils.castView(view, R.id.opSpeci, "field 'opSpeci'", OptingView.class);
    opSpeciView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.opSpeci(p0);
      }
    });
    // This view's handler is evaluationList, not a method named after the field.
    view = Utils.findRequiredView(source, R.id.opEvaluation, "field 'opEvaluation' and method 'evaluationList'");
    target.opEvaluation = Utils.castView(view, R.id.opEvaluation, "field 'opEvaluation'", OptingView.class);
    opEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.evaluationList(p0);
      }
    });
    target.rvEvaluation = Utils.findRequiredViewAsType(source, R.id.rvEvaluation, "field 'rvEvaluation'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivKefu, "field 'ivKefu' and method 'ViewOnClick'");
    target.ivKefu = Utils.castView(view, R.id.ivKefu, "field 'ivKefu'", ImageView.class);
    ivKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Five views share this handler, so adding one means adding its id to the activity's
        // switch.
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCollege, "field 'ivCollege' and method 'ViewOnClick'");
    target.ivCollege = Utils.castView(view, R.id.ivCollege, "field 'ivCollege'", ImageView.class);
    ivCollegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'ViewOnClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // rvDetail is bound as a WebView, so the activity must treat it as one.
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvDetail'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'ViewOnClick'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    tvAddView = view;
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
  }

  @Override
  public void unbind() {
    CommodityDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw above instead of running again.
    this.target = null;

    target.bannerView = null;
    target.tvName = null;
    target.tvY = null;
    target.tvPrice = null;
    target.smartRefreshLayout = null;
    target.tvFreight = null;
    target.tvSales = null;
    target.opSpeci = null;
    target.opEvaluation = null;
    target.rvEvaluation = null;
    target.ivKefu = null;
    target.ivCollege = null;
    target.ivShare = null;
    target.rvDetail = null;
    target.tvAdd = null;
    target.tvPay = null;

    // Listeners are anonymous classes holding target, so each is cleared and its view reference
    // dropped, or the views would keep the activity alive.
    opSpeciView.setOnClickListener(null);
    opSpeciView = null;
    opEvaluationView.setOnClickListener(null);
    opEvaluationView = null;
    ivKefuView.setOnClickListener(null);
    ivKefuView = null;
    ivCollegeView.setOnClickListener(null);
    ivCollegeView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
