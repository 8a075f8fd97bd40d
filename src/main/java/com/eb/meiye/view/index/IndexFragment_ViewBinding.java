/*
 * Looks up IndexFragment's views by id in a given source view, stores them in the fragment's
 * fields, and undoes that in unbind(). Four of the views also get click listeners: member charge,
 * settle accounts, connect server and message. All of these listeners forward to the fragment's
 * single onViewClicked(View), which has to tell them apart by the clicked view. Those four views
 * are also kept in fields here, so unbind() can remove their listeners after the fragment's fields
 * are cleared. unbind may be called only once.
 */
package com.eb.meiye.view.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.eb.meiye.widget.MyImageView;
import com.eb.meiye.widget.WaveView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, where it also marks the binding as already
   * cleared.
   */
  private IndexFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view; the next three fields do the
   * same for their views.
   */
  private View memberChargeClick;
  private View settleAccountsClick;
  private View connectServerClick;
  private View msgClick;

  /**
   * Takes the root view explicitly. Every lookup throws if its id is missing from source or has a
   * different type.
   */
  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    View view;
    // Clickable views use findRequiredView and then castView, so the same View object is stored in
    // the fragment field and given the listener. The message names both the field and the method,
    // for reporting a failed lookup.
    view = Utils.findRequiredView(source, R.id.llMemberCharge, "field 'llMemberCharge' and method 'onViewClicked'");
    target.llMemberCharge = Utils.castView(view, R.id.llMemberCharge, "field 'llMemberCharge'", LinearLayout.class);
    memberChargeClick = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view so the fragment can branch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSettleAccounts, "field 'llSettleAccounts' and method 'onViewClicked'");
    target.llSettleAccounts = Utils.castView(view, R.id.llSettleAccounts, "field 'llSettleAccounts'", LinearLayout.class);
    settleAccountsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivConnectServer, "field 'ivConnectServer' and method 'onViewClicked'");
    target.ivConnectServer = Utils.castView(view, R.id.ivConnectServer, "field 'ivConnectServer'", MyImageView.class);
    connectServerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMemberPrice = Utils.findRequiredViewAsType(source, R.id.tvMemberPrice, "field 'tvMemberPrice'", TextView.class);
    target.tvSettleAccountsPrice = Utils.findRequiredViewAsType(source, R.id.tvSettleAccountsPrice, "field 'tvSettleAccountsPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMsg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.ivMsg, "field 'ivMsg'", ImageView.class);
    msgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", WaveView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.tvYinye = Utils.findRequiredViewAsType(source, R.id.tv_yinye, "field 'tvYinye'", TextView.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.llCenter, "field 'llCenter'", RelativeLayout.class);
    target.tvPendingNum = Utils.findRequiredViewAsType(source, R.id.tv_pending_num, "field 'tvPendingNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.llMemberCharge = null;
    target.llSettleAccounts = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ivConnectServer = null;
    target.tvMemberPrice = null;
    target.tvSettleAccountsPrice = null;
    target.ivMsg = null;
    target.ivCode = null;
    target.waveView = null;
    target.llTop = null;
    target.tvYinye = null;
    target.llCenter = null;
    target.tvPendingNum = null;

    // Each anonymous listener captures target. Removing them keeps the view tree from holding on
    // to the fragment after unbind.
    memberChargeClick.setOnClickListener(null);
    memberChargeClick = null;
    settleAccountsClick.setOnClickListener(null);
    settleAccountsClick = null;
    connectServerClick.setOnClickListener(null);
    connectServerClick = null;
    msgClick.setOnClickListener(null);
    msgClick = null;
  }
}
