/*
 * Binds the activity's annotated fields to views found by id under a root view, and routes
 * btn_keep clicks to keep through a debouncing listener. unbind clears those fields and removes
 * the click listener.
 */
package com.eb.meiye.view.index.member;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class RecommendChargeActivity_ViewBinding implements Unbinder {
  private RecommendChargeActivity target;

  private View btnKeepView;

  public RecommendChargeActivity_ViewBinding(RecommendChargeActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendChargeActivity_ViewBinding(final RecommendChargeActivity target, View source) {
    this.target = target;

    target.tvShouIdMoney = Utils.findRequiredViewAsType(source, R.id.tv_shouId_money, "field 'tvShouIdMoney'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rvEmployee, "field 'rvEmployee'", RecyclerView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
    target.rvCommission = Utils.findRequiredViewAsType(source, R.id.rvCommission, "field 'rvCommission'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'keep'");
    target.btnKeep = Utils.castView(view, R.id.btn_keep, "field 'btnKeep'", Button.class);
    // The button is kept here so unbind can still detach its listener after the field is cleared.
    btnKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keep(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendChargeActivity target = this.target;
    // Bindings can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
