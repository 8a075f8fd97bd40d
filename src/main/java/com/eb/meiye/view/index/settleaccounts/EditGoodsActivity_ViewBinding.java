/*
 * Binds the views of the goods editing screen into the fields of an EditGoodsActivity using
 * ButterKnife's Utils lookups. Taps on four of those views are routed to target.ViewOnClick: the
 * reduce and add icons, the llAdd row and the keep button. The one-argument constructor uses the
 * activity's window decor view as the root to search. unbind nulls every bound field and removes
 * the four click listeners, and it can run only once.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;

public class EditGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards marks the bindings as already
   * cleared.
   */
  private EditGoodsActivity target;

  /**
   * Each clickable view is kept here so unbind can still remove its listener after the matching
   * field on the target has been nulled.
   */
  private View viewIvReduce;
  private View viewIvAdd;
  private View viewLlAdd;
  private View viewBtnKeep;

  public EditGoodsActivity_ViewBinding(EditGoodsActivity target) {
    // Uses the decor view as the lookup root, so views anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public EditGoodsActivity_ViewBinding(final EditGoodsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // it puts the quoted description into that error.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tvPrice2, "field 'tvPrice2'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    View view;
    // Clickable views are first fetched as a plain View so one reference can be cast into the
    // field, saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'ViewOnClick'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    viewIvReduce = view;
    // ButterKnife's debouncing listener drops a tap that arrives while an earlier one is still
    // being handled, then forwards to the activity's shared ViewOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_Add, "field 'ivAdd' and method 'ViewOnClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_Add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.tvShouIdMoney = Utils.findRequiredViewAsType(source, R.id.tv_shouId_money, "field 'tvShouIdMoney'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rvEmployee, "field 'rvEmployee'", RecyclerView.class);
    // The llAdd row follows the same three steps as the two icons: cast into the field, keep the
    // reference, attach the debounced listener.
    view = Utils.findRequiredView(source, R.id.llAdd, "field 'llAdd' and method 'ViewOnClick'");
    target.llAdd = Utils.castView(view, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
    viewLlAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.rvCommission = Utils.findRequiredViewAsType(source, R.id.rvCommission, "field 'rvCommission'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'ViewOnClick'");
    target.btnKeep = Utils.castView(view, R.id.btn_keep, "field 'btnKeep'", Button.class);
    viewBtnKeep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditGoodsActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvPrice2 = null;
    target.line = null;
    target.ivReduce = null;
    target.tvCount = null;
    target.ivAdd = null;
    target.tvShouIdMoney = null;
    target.tvIntroduce = null;
    target.rvEmployee = null;
    target.llAdd = null;
    target.rvCommission = null;
    target.btnKeep = null;

    // Listeners are cleared through the saved references, because the target's fields were already
    // set to null above.
    viewIvReduce.setOnClickListener(null);
    viewIvReduce = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewLlAdd.setOnClickListener(null);
    viewLlAdd = null;
    viewBtnKeep.setOnClickListener(null);
    viewBtnKeep = null;
  }
}
