/*
 * Binds the activity's views: the constructor looks up each required view by id, casts it and
 * assigns it to the matching field. It also attaches debounced click listeners that call ADD for
 * the add entry and keep for the save button. unbind reverses this by nulling the fields and
 * detaching the listeners.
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

public class SelectYejiMemberActivity_ViewBinding implements Unbinder {
  private SelectYejiMemberActivity target;

  private View view7f0901fa;

  private View view7f090084;

  /**
   * Uses the window's decor view as the lookup root, so it needs the content view to be set
   * already.
   */
  public SelectYejiMemberActivity_ViewBinding(SelectYejiMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectYejiMemberActivity_ViewBinding(final SelectYejiMemberActivity target, View source) {
    this.target = target;

    View view;
    target.tvShouIdMoney = Utils.findRequiredViewAsType(source, R.id.tv_shouId_money, "field 'tvShouIdMoney'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rvEmployee, "field 'rvEmployee'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llAdd, "field 'llAdd' and method 'ADD'");
    target.llAdd = Utils.castView(view, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
    // The clicked views are kept in fields so unbind can detach their listeners.
    view7f0901fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ADD();
      }
    });
    target.rvCommission = Utils.findRequiredViewAsType(source, R.id.rvCommission, "field 'rvCommission'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'keep'");
    target.btnKeep = Utils.castView(view, R.id.btn_keep, "field 'btnKeep'", Button.class);
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keep(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectYejiMemberActivity target = this.target;
    // Fails on a second call, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShouIdMoney = null;
    target.tvIntroduce = null;
    target.rvEmployee = null;
    target.llAdd = null;
    target.rvCommission = null;
    target.btnKeep = null;

    view7f0901fa.setOnClickListener(null);
    view7f0901fa = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
  }
}
