/*
 * Connects FastSelectPreforEmployActivity's layout views to its fields and its two click methods,
 * and undoes this on unbind. The constructor looks up each required view by id and assigns it. The
 * keep button and the llAdd row get debounced listeners that call keep and ADD. unbind nulls the
 * fields and removes both listeners, and may be called only once.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class FastSelectPreforEmployActivity_ViewBinding implements Unbinder {
  private FastSelectPreforEmployActivity target;

  private View keepButtonView;
  private View addButtonView;

  public FastSelectPreforEmployActivity_ViewBinding(FastSelectPreforEmployActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public FastSelectPreforEmployActivity_ViewBinding(final FastSelectPreforEmployActivity target,
      View source) {
    this.target = target;

    target.tvShouIdMoney = Utils.findRequiredViewAsType(source, R.id.tv_shouId_money, "field 'tvShouIdMoney'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rvEmployee, "field 'rvEmployee'", RecyclerView.class);
    target.rvCommission = Utils.findRequiredViewAsType(source, R.id.rvCommission, "field 'rvCommission'", RecyclerView.class);
    View view;
    // A required lookup fails immediately if the id is missing from the layout, naming the field
    // and method in the message.
    view = Utils.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'keep'");
    target.btnKeep = Utils.castView(view, R.id.btn_keep, "field 'btnKeep'", Button.class);
    keepButtonView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding to keep.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.keep(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAdd, "field 'llAdd' and method 'ADD'");
    target.llAdd = Utils.castView(view, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ADD();
      }
    });
  }

  @Override
  public void unbind() {
    FastSelectPreforEmployActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShouIdMoney = null;
    target.tvIntroduce = null;
    target.rvEmployee = null;
    target.rvCommission = null;
    target.btnKeep = null;
    target.llAdd = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    keepButtonView.setOnClickListener(null);
    keepButtonView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
