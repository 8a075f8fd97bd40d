/*
 * Connects MemberShipLevelActivity's fields and its ViewOnClick method to the views of its layout.
 * The constructor looks up each required view in source by id and assigns the cast view to the
 * target's field. It also gives optingType, tvSave, svBack, tvRight and tv a
 * DebouncingOnClickListener that forwards to ViewOnClick, and keeps those views so unbind can
 * detach them later. unbind nulls the fields and listeners, and it may run only once.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.eb.meiye.widget.OptingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberShipLevelActivity_ViewBinding implements Unbinder {
  private MemberShipLevelActivity target;

  private View optingTypeClick;
  private View tvSaveClick;
  private View svBackClick;
  private View tvRightClick;
  private View tvClick;

  /**
   * Uses the window's decor view as the source, so the layout must already be set; onCreate binds
   * after setContentView.
   */
  public MemberShipLevelActivity_ViewBinding(MemberShipLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberShipLevelActivity_ViewBinding(final MemberShipLevelActivity target, View source) {
    this.target = target;

    // Scratch reference for the views that get both a field and a click listener.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.switchs = Utils.findRequiredViewAsType(source, R.id.switchs, "field 'switchs'", Switch.class);
    view = Utils.findRequiredView(source, R.id.optingType, "field 'optingType' and method 'ViewOnClick'");
    target.optingType = Utils.castView(view, R.id.optingType, "field 'optingType'", OptingView.class);
    optingTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'ViewOnClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.svBack, "field 'svBack' and method 'ViewOnClick'");
    target.svBack = Utils.castView(view, R.id.svBack, "field 'svBack'", SignView.class);
    svBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'ViewOnClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // tv gets only a click listener and no field. The reference is kept so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv, "method 'ViewOnClick'");
    tvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberShipLevelActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.switchs = null;
    target.optingType = null;
    target.tvSave = null;
    target.view = null;
    target.svBack = null;
    target.tvTop = null;
    target.tvRight = null;

    // Removing the listeners stops the views from holding the activity through their click
    // callbacks.
    optingTypeClick.setOnClickListener(null);
    optingTypeClick = null;
    tvSaveClick.setOnClickListener(null);
    tvSaveClick = null;
    svBackClick.setOnClickListener(null);
    svBackClick = null;
    tvRightClick.setOnClickListener(null);
    tvRightClick = null;
    tvClick.setOnClickListener(null);
    tvClick = null;
  }
}
