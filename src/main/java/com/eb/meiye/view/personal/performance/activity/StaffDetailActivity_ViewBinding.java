/*
 * Holds the view bindings for StaffDetailActivity. The constructor looks up each annotated view id
 * in the source view and assigns it to the matching activity field, and unbind sets those fields
 * back to null.
 */
package com.eb.meiye.view.personal.performance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StaffDetailActivity_ViewBinding implements Unbinder {
  private StaffDetailActivity target;

  public StaffDetailActivity_ViewBinding(StaffDetailActivity target) {
    // Uses the window's decor view as the lookup root, which covers the whole layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public StaffDetailActivity_ViewBinding(StaffDetailActivity target, View source) {
    this.target = target;

    // Each lookup is a required one; ButterKnife throws if the id is missing from the layout or
    // the view has the wrong type, naming the field in its message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvDup = Utils.findRequiredViewAsType(source, R.id.tv_Dup, "field 'tvDup'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
    target.rvPayment = Utils.findRequiredViewAsType(source, R.id.rv_payment, "field 'rvPayment'", RecyclerView.class);
    target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.rv_documents, "field 'rvDocuments'", RecyclerView.class);
    target.tvInvalid = Utils.findRequiredViewAsType(source, R.id.tv_invalid, "field 'tvInvalid'", TextView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StaffDetailActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvDup = null;
    target.tvMoney = null;
    target.smartRefreshLayout = null;
    target.rvGoodsList = null;
    target.rvPayment = null;
    target.rvDocuments = null;
    target.tvInvalid = null;
    target.llGoods = null;
  }
}
