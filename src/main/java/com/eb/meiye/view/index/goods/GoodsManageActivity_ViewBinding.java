/*
 * Connects a GoodsManageActivity to the views of its window. The constructor looks up each
 * required child view by resource id and stores it in a field of the activity. Six of those views
 * also get debounced click listeners, and every listener forwards to the activity's one
 * onViewClicked handler. The six clickable views are kept in private fields so that unbind can
 * later detach their listeners and drop every reference in both directions. Build the binding only
 * once the activity's content is in place, and call unbind at most once.
 */
package com.eb.meiye.view.index.goods;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsManageActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. A null here is how a repeated unbind is detected.
   */
  private GoodsManageActivity target;

  /**
   * Each of these six fields keeps one clickable view for the sole purpose of clearing its
   * listener in unbind.
   */
  private View view7f0903c3;

  private View view7f090427;

  private View view7f090205;

  private View view7f090434;

  private View view7f09041e;

  private View view7f090424;

  public GoodsManageActivity_ViewBinding(GoodsManageActivity target) {
    // Searches from the window's decor view, so every required id must already be somewhere in the
    // window's hierarchy when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsManageActivity_ViewBinding(final GoodsManageActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException, and the message
    // names the field. The constructor stops at that lookup, so fields assigned earlier stay set
    // and later ones stay untouched.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // Fetched as a plain View first so that the same reference can be cast for the activity field,
    // saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.sv, "field 'sv' and method 'onViewClicked'");
    target.sv = Utils.castView(view, R.id.sv, "field 'sv'", SignView.class);
    view7f0903c3 = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // released on the main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners pass the clicked view to the same handler, so onViewClicked must tell
        // the sources apart from the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContentRight, "field 'tvContentRight' and method 'onViewClicked'");
    target.tvContentRight = Utils.castView(view, R.id.tvContentRight, "field 'tvContentRight'", ImageView.class);
    view7f090427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFilter, "field 'llFilter' and method 'onViewClicked'");
    target.llFilter = Utils.castView(view, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
    view7f090205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are only assigned, and unbind has no listener to clear for them.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rvFilter, "field 'rvFilter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty' and method 'onViewClicked'");
    target.tvEmpty = Utils.castView(view, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    view7f090434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    view7f09041e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    view7f090424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlFilter = Utils.findRequiredViewAsType(source, R.id.rlFilter, "field 'rlFilter'", RelativeLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.radioXiaoliang = Utils.findRequiredViewAsType(source, R.id.radio_xiaoliang, "field 'radioXiaoliang'", CheckBox.class);
    target.radioPrice = Utils.findRequiredViewAsType(source, R.id.radio_price, "field 'radioPrice'", CheckBox.class);
    target.radioKucun = Utils.findRequiredViewAsType(source, R.id.radio_kucun, "field 'radioKucun'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GoodsManageActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.recyclerViewType = null;
    target.recyclerView = null;
    target.view = null;
    target.sv = null;
    target.tvContentRight = null;
    target.llFilter = null;
    target.smartRefreshLayout = null;
    target.rvFilter = null;
    target.tvEmpty = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.rlFilter = null;
    target.layoutBottom = null;
    target.radioXiaoliang = null;
    target.radioPrice = null;
    target.radioKucun = null;

    // Each anonymous listener captures target. Setting the listeners to null stops these views
    // from keeping the activity reachable after unbind.
    view7f0903c3.setOnClickListener(null);
    view7f0903c3 = null;
    view7f090427.setOnClickListener(null);
    view7f090427 = null;
    view7f090205.setOnClickListener(null);
    view7f090205 = null;
    view7f090434.setOnClickListener(null);
    view7f090434 = null;
    view7f09041e.setOnClickListener(null);
    view7f09041e = null;
    view7f090424.setOnClickListener(null);
    view7f090424 = null;
  }
}
