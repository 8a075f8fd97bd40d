/*
 * Binds the views of PackageConsumpActivity's layout to the activity's fields and sends clicks on
 * four of them to its handlers; unbind() undoes both. The constructor looks up each id under
 * source, which by default is the window's decor view. Each lookup throws if a required view is
 * missing or has the wrong type. Every clickable view is also kept in a field here, so unbind can
 * detach its listener after the activity's fields are nulled. unbind works once; a second call
 * throws.
 */
package com.eb.meiye.view.index.member.consump.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;

public class PackageConsumpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes this the flag that rejects a second unbind.
   */
  private PackageConsumpActivity target;

  /**
   * Kept apart from target.llAdd so the listener can still be removed after the activity's field
   * is cleared.
   */
  private View llAddView;

  private View btnKeepView;

  private View ivReduceView;

  private View ivAddView;

  @UiThread
  public PackageConsumpActivity_ViewBinding(PackageConsumpActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageConsumpActivity_ViewBinding(final PackageConsumpActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // line is taken as a plain View, so no cast is checked.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvShouIdMoney = Utils.findRequiredViewAsType(source, R.id.tv_shouId_money, "field 'tvShouIdMoney'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rvEmployee, "field 'rvEmployee'", RecyclerView.class);
    // One lookup serves both the field and the click handler, which is why the message names both.
    View view = Utils.findRequiredView(source, R.id.llAdd, "field 'llAdd' and method 'ADD'");
    target.llAdd = Utils.castView(view, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
    llAddView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable has run on the
    // main thread, so a burst of taps reaches ADD once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ADD();
      }
    });
    target.rvCommission = Utils.findRequiredViewAsType(source, R.id.rvCommission, "field 'rvCommission'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'keep'");
    target.btnKeep = Utils.castView(view, R.id.btn_keep, "field 'btnKeep'", Button.class);
    btnKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // btnKeep, ivReduce and ivAdd all call keep with the clicked view, so keep has to tell
        // them apart by that view, for example by its id.
        target.keep(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'keep'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    ivReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keep(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_Add, "field 'ivAdd' and method 'keep'");
    target.ivAdd = Utils.castView(view, R.id.iv_Add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keep(v);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageConsumpActivity target = this.target;
    // Makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.ivReduce = null;
    target.ivAdd = null;
    target.tv2 = null;

    // Clearing the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    llAddView.setOnClickListener(null);
    llAddView = null;
    btnKeepView.setOnClickListener(null);
    btnKeepView = null;
    ivReduceView.setOnClickListener(null);
    ivReduceView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
