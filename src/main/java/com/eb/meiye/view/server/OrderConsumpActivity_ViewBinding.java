/*
 * Ties OrderConsumpActivity's annotated fields to views in its layout and sends btn_keep clicks to
 * keep. The constructor looks each view up under a root view, or under the window's decor view
 * when only the activity is passed, and stores it in the matching field. unbind nulls those fields
 * and detaches the click listener; a second call throws IllegalStateException because target is
 * already cleared.
 */
package com.eb.meiye.view.server;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;

public class OrderConsumpActivity_ViewBinding implements Unbinder {
  private OrderConsumpActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View btnKeepView;

  public OrderConsumpActivity_ViewBinding(OrderConsumpActivity target) {
    // The decor view holds the content only after setContentView, which is why onCreate calls it
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public OrderConsumpActivity_ViewBinding(final OrderConsumpActivity target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvShouIdMoney = Utils.findRequiredViewAsType(source, R.id.tv_shouId_money, "field 'tvShouIdMoney'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rvEmployee, "field 'rvEmployee'", RecyclerView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
    target.rvCommission = Utils.findRequiredViewAsType(source, R.id.rvCommission, "field 'rvCommission'", RecyclerView.class);
    View view;
    // A single lookup fills btnKeep and also carries the click listener, which is why the error
    // text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'keep'");
    target.btnKeep = Utils.castView(view, R.id.btn_keep, "field 'btnKeep'", Button.class);
    btnKeepView = view;
    // The debouncing listener drops rapid repeat taps; keep also checks ClickUtil.isDoubleClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keep(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderConsumpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails on the check above instead
    // of touching the activity again.
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.line = null;
    target.tvCount = null;
    target.tvShouIdMoney = null;
    target.tvIntroduce = null;
    target.rvEmployee = null;
    target.llAdd = null;
    target.rvCommission = null;
    target.btnKeep = null;

    btnKeepView.setOnClickListener(null);
    btnKeepView = null;
  }
}
