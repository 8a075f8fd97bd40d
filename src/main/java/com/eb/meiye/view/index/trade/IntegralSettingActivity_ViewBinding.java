/*
 * Connects IntegralSettingActivity's @BindView fields to the views in a source view and sends
 * clicks on back, edit, cancel and save to ViewOnClick. Each click goes through a
 * DebouncingOnClickListener. The clickable views are kept in fields of their own so that unbind
 * can remove their listeners. unbind then clears every field it set on the activity.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;

public class IntegralSettingActivity_ViewBinding implements Unbinder {
  private IntegralSettingActivity target;

  private View btnDeleteView;
  private View btnUpdateKeepView;
  private View svBackView;
  private View tvRightView;

  /**
   * Uses the window's decor view as the source, so the activity's content must already be set.
   */
  public IntegralSettingActivity_ViewBinding(IntegralSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralSettingActivity_ViewBinding(final IntegralSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", EditText.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", EditText.class);
    target.tvDownPrice = Utils.findRequiredViewAsType(source, R.id.tv_down_price, "field 'tvDownPrice'", EditText.class);
    target.tvDownIntegral = Utils.findRequiredViewAsType(source, R.id.tv_down_integral, "field 'tvDownIntegral'", EditText.class);
    target.switchs = Utils.findRequiredViewAsType(source, R.id.switchs, "field 'switchs'", Switch.class);
    // One lookup serves both the field and the listener, and the view is also stored in
    // btnDeleteView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'ViewOnClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    // DebouncingOnClickListener filters repeated clicks before they reach ViewOnClick, on top of
    // the activity's own ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_keep, "field 'btnUpdateKeep' and method 'ViewOnClick'");
    target.btnUpdateKeep = Utils.castView(view, R.id.btn_update_keep, "field 'btnUpdateKeep'", Button.class);
    btnUpdateKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    // view is bound as a plain View, so no cast is made.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.svBack, "field 'svBack' and method 'ViewOnClick'");
    target.svBack = Utils.castView(view, R.id.svBack, "field 'svBack'", SignView.class);
    svBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'ViewOnClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntegralSettingActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvIntegral = null;
    target.tvDownPrice = null;
    target.tvDownIntegral = null;
    target.switchs = null;
    target.btnDelete = null;
    target.btnUpdateKeep = null;
    target.llBottom = null;
    target.view = null;
    target.svBack = null;
    target.tvTitle = null;
    target.tvRight = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnUpdateKeepView.setOnClickListener(null);
    btnUpdateKeepView = null;
    svBackView.setOnClickListener(null);
    svBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
