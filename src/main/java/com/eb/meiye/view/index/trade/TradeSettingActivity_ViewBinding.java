/*
 * Connects the six RelativeLayout rows of a TradeSettingActivity to its fields and sends every
 * row's click to the same ViewOnClick. It passes the clicked view so the activity can switch on
 * its id. Each row is looked up once, cast to RelativeLayout, saved in a private field for later
 * cleanup and given a DebouncingOnClickListener. unbind clears the activity's fields, then removes
 * each listener, and may be called only once.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class TradeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private TradeSettingActivity target;

  /**
   * These six view references exist so unbind can remove the click listeners set here.
   */
  private View rlStoreInfoView;

  private View rlStoreAccountView;

  private View rlCommissionSettingView;

  private View rlMemberShipLevelView;

  private View rlMemberShipCardView;

  private View rlIntegralSettingView;

  public TradeSettingActivity_ViewBinding(TradeSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public TradeSettingActivity_ViewBinding(final TradeSettingActivity target, View source) {
    this.target = target;

    // One local is reused for all six rows, so each block stores it in its own field before the
    // next lookup overwrites it.
    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.rlStoreInfo, "field 'rlStoreInfo' and method 'ViewOnClick'");
    // castView fails if the found view is not a RelativeLayout.
    target.rlStoreInfo = Utils.castView(view, R.id.rlStoreInfo, "field 'rlStoreInfo'", RelativeLayout.class);
    rlStoreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked row, whose id the activity's switch uses to choose the screen to open.
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStoreAccount, "field 'rlStoreAccount' and method 'ViewOnClick'");
    target.rlStoreAccount = Utils.castView(view, R.id.rlStoreAccount, "field 'rlStoreAccount'", RelativeLayout.class);
    rlStoreAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCommissionSetting, "field 'rlCommissionSetting' and method 'ViewOnClick'");
    target.rlCommissionSetting = Utils.castView(view, R.id.rlCommissionSetting, "field 'rlCommissionSetting'", RelativeLayout.class);
    rlCommissionSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMemberShipLevel, "field 'rlMemberShipLevel' and method 'ViewOnClick'");
    target.rlMemberShipLevel = Utils.castView(view, R.id.rlMemberShipLevel, "field 'rlMemberShipLevel'", RelativeLayout.class);
    rlMemberShipLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMemberShipCard, "field 'rlMemberShipCard' and method 'ViewOnClick'");
    target.rlMemberShipCard = Utils.castView(view, R.id.rlMemberShipCard, "field 'rlMemberShipCard'", RelativeLayout.class);
    rlMemberShipCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlIntegralSetting, "field 'rlIntegralSetting' and method 'ViewOnClick'");
    target.rlIntegralSetting = Utils.castView(view, R.id.rlIntegralSetting, "field 'rlIntegralSetting'", RelativeLayout.class);
    rlIntegralSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TradeSettingActivity target = this.target;
    // A second call throws here instead of clearing fields on an activity that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlStoreInfo = null;
    target.rlStoreAccount = null;
    target.rlCommissionSetting = null;
    target.rlMemberShipLevel = null;
    target.rlMemberShipCard = null;
    target.rlIntegralSetting = null;

    // Listeners are cleared after the fields, so each anonymous listener and its captured activity
    // can be released.
    rlStoreInfoView.setOnClickListener(null);
    rlStoreInfoView = null;
    rlStoreAccountView.setOnClickListener(null);
    rlStoreAccountView = null;
    rlCommissionSettingView.setOnClickListener(null);
    rlCommissionSettingView = null;
    rlMemberShipLevelView.setOnClickListener(null);
    rlMemberShipLevelView = null;
    rlMemberShipCardView.setOnClickListener(null);
    rlMemberShipCardView = null;
    rlIntegralSettingView.setOnClickListener(null);
    rlIntegralSettingView = null;
  }
}
