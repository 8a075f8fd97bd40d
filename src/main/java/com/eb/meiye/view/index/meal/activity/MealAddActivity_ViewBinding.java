/*
 * Finds MealAddActivity's views under a root view and stores them in the activity's fields. Clicks
 * on btnLeft, btnRight, btnKeep and ivImage all go to the one method ViewOnClick. unbind reverses
 * both steps: it nulls every field and removes the four listeners, and after that the object can't
 * be used again.
 */
package com.eb.meiye.view.index.meal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;

public class MealAddActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind detects a second call.
   */
  private MealAddActivity target;

  /**
   * The four clicked views are kept so that unbind can remove their listeners.
   */
  private View viewBtnLeft;

  private View viewBtnRight;

  private View viewBtnKeep;

  private View viewIvImage;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  public MealAddActivity_ViewBinding(MealAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id looked up here must exist under source with the expected type; a missing or mistyped
   * view throws, and the error names the field from the description string.
   */
  public MealAddActivity_ViewBinding(final MealAddActivity target, View source) {
    this.target = target;

    View view;
    // Found and cast in two steps, so the same View can be stored for unbind and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'ViewOnClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    viewBtnLeft = view;
    // The debouncing listener ignores clicks that come right after one it has just passed on, so a
    // double tap does not run ViewOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clicked views call the same method with the clicked view, so ViewOnClick has to
        // tell them apart by view id.
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'ViewOnClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'ViewOnClick'");
    target.btnKeep = Utils.castView(view, R.id.btn_keep, "field 'btnKeep'", Button.class);
    viewBtnKeep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etSellPrice = Utils.findRequiredViewAsType(source, R.id.et_sell_price, "field 'etSellPrice'", EditText.class);
    target.etMarketPrice = Utils.findRequiredViewAsType(source, R.id.et_market_price, "field 'etMarketPrice'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etStock = Utils.findRequiredViewAsType(source, R.id.et_stock, "field 'etStock'", EditText.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    target.llNoPush = Utils.findRequiredViewAsType(source, R.id.ll_no_push, "field 'llNoPush'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'ViewOnClick'");
    // The view with this id must be a RoundImageView, or the cast throws.
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", RoundImageView.class);
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MealAddActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.btnRight = null;
    target.btnKeep = null;
    target.etName = null;
    target.etSellPrice = null;
    target.etMarketPrice = null;
    target.etNum = null;
    target.etStock = null;
    target.rvGoods = null;
    target.etDetail = null;
    target.tv = null;
    target.rvDetail = null;
    target.llNoPush = null;
    target.ivImage = null;

    // Each listener reaches the activity through the captured target, so removing it stops the
    // views from keeping the activity reachable.
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtnKeep.setOnClickListener(null);
    viewBtnKeep = null;
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
  }
}
