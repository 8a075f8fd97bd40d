/*
 * Connects a PublicGoodActivity to the views of its window. The constructor resolves each required
 * child view by resource id into a field of the activity, working in layout-field order. Six of
 * those views get debounced click listeners that all forward to the activity's single
 * onViewClicked handler. The six clickable views are also kept here, so that unbind can detach
 * their listeners after nulling every field of the activity. Build the binding only once the
 * activity's content view is set, and call unbind at most once.
 */
package com.eb.meiye.view.index.goods;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class PublicGoodActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind relies on that null to reject a second call.
   */
  private PublicGoodActivity target;

  /**
   * These six fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view7f09050f;

  private View view7f090180;

  private View view7f090084;

  private View view7f09008d;

  private View view7f090097;

  private View view7f090234;

  public PublicGoodActivity_ViewBinding(PublicGoodActivity target) {
    // Uses the window's decor view as the search root. If the layout is not yet inflated, every
    // lookup fails at the first required id.
    this(target, target.getWindow().getDecorView());
  }

  public PublicGoodActivity_ViewBinding(final PublicGoodActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws IllegalStateException, naming the field, when the id is absent or
    // the view is not the requested class. The constructor then stops, so fields assigned before
    // the failing one remain set on the activity and later ones stay null.
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.tvXiaoshouPrice = Utils.findRequiredViewAsType(source, R.id.tv_xiaoshou_price, "field 'tvXiaoshouPrice'", EditText.class);
    target.tvChenbenPrice = Utils.findRequiredViewAsType(source, R.id.tv_chenben_price, "field 'tvChenbenPrice'", EditText.class);
    target.switchsIntegral = Utils.findRequiredViewAsType(source, R.id.switchs_integral, "field 'switchsIntegral'", Switch.class);
    target.etIntegral = Utils.findRequiredViewAsType(source, R.id.et_integral, "field 'etIntegral'", EditText.class);
    target.llIntegral = Utils.findRequiredViewAsType(source, R.id.ll_integral, "field 'llIntegral'", LinearLayout.class);
    target.switchsUp = Utils.findRequiredViewAsType(source, R.id.switchs_up, "field 'switchsUp'", Switch.class);
    // This view is stored as an EditText but is also clickable, so a tap goes to onViewClicked as
    // well as to whatever focus behaviour the field has.
    view = Utils.findRequiredView(source, R.id.tv_ticheng_setting, "field 'tvTichengSetting' and method 'onViewClicked'");
    target.tvTichengSetting = Utils.castView(view, R.id.tv_ticheng_setting, "field 'tvTichengSetting'", EditText.class);
    view7f09050f = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // released on the main thread, so rapid repeated taps on any of the six views produce one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_thumb, "field 'imgAddThumb' and method 'onViewClicked'");
    target.imgAddThumb = Utils.castView(view, R.id.img_add_thumb, "field 'imgAddThumb'", ImageView.class);
    view7f090180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Three buttons in a row share the one handler. onViewClicked receives the button itself and
    // must branch on it to act differently for each.
    view = Utils.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'onViewClicked'");
    target.btnKeep = Utils.castView(view, R.id.btn_keep, "field 'btnKeep'", Button.class);
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one, "field 'btnOne' and method 'onViewClicked'");
    target.btnOne = Utils.castView(view, R.id.btn_one, "field 'btnOne'", Button.class);
    view7f09008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two, "field 'btnTwo' and method 'onViewClicked'");
    target.btnTwo = Utils.castView(view, R.id.btn_two, "field 'btnTwo'", Button.class);
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views fetched between and after the clickable ones are only assigned, with no listener
    // to track or remove.
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.tvPaixu = Utils.findRequiredViewAsType(source, R.id.tv_paixu, "field 'tvPaixu'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.paixu = Utils.findRequiredViewAsType(source, R.id.paixu, "field 'paixu'", TextView.class);
    target.llChengbenjia = Utils.findRequiredViewAsType(source, R.id.ll_chengbenjia, "field 'llChengbenjia'", LinearLayout.class);
    target.llUp = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'llUp'", LinearLayout.class);
    target.llTicheng = Utils.findRequiredViewAsType(source, R.id.ll_ticheng, "field 'llTicheng'", LinearLayout.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", TextView.class);
    target.kucun = Utils.findRequiredViewAsType(source, R.id.kucun, "field 'kucun'", TextView.class);
    target.tvKucun = Utils.findRequiredViewAsType(source, R.id.tv_kucun, "field 'tvKucun'", TextView.class);
    target.llIntegralCash = Utils.findRequiredViewAsType(source, R.id.ll_integral_cash, "field 'llIntegralCash'", LinearLayout.class);
    // The WebView is only referenced here. Unbind nulls this field but neither stops nor destroys
    // the view.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvXiaoshouProfit = Utils.findRequiredViewAsType(source, R.id.tv_xiaoshou_profit, "field 'tvXiaoshouProfit'", TextView.class);
    // This is the last clickable view. Its listener, like the other five, forwards to
    // onViewClicked with the view that was tapped.
    view = Utils.findRequiredView(source, R.id.ll_profit, "field 'llProfit' and method 'onViewClicked'");
    target.llProfit = Utils.castView(view, R.id.ll_profit, "field 'llProfit'", LinearLayout.class);
    view7f090234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PublicGoodActivity target = this.target;
    // Throws on a repeated call instead of nulling already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later call fails at the check above.
    this.target = null;

    target.tvSort = null;
    target.tvXiaoshouPrice = null;
    target.tvChenbenPrice = null;
    target.switchsIntegral = null;
    target.etIntegral = null;
    target.llIntegral = null;
    target.switchsUp = null;
    target.tvTichengSetting = null;
    target.imgAddThumb = null;
    target.etDetail = null;
    target.recyclerView = null;
    target.btnKeep = null;
    target.btnOne = null;
    target.btnTwo = null;
    target.layoutBottom = null;
    target.tvPaixu = null;
    target.tvType = null;
    target.paixu = null;
    target.llChengbenjia = null;
    target.llUp = null;
    target.llTicheng = null;
    target.tvImage = null;
    target.kucun = null;
    target.tvKucun = null;
    target.llIntegralCash = null;
    target.webView = null;
    target.etName = null;
    target.tvXiaoshouProfit = null;
    target.llProfit = null;

    // Each anonymous listener captures target. Removing the listeners keeps the retained views
    // from holding the activity after unbind, and nulling the fields then frees the views
    // themselves.
    view7f09050f.setOnClickListener(null);
    view7f09050f = null;
    view7f090180.setOnClickListener(null);
    view7f090180 = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
    view7f090234.setOnClickListener(null);
    view7f090234 = null;
  }
}
