/*
 * Connects SettingActivity to its layout. Each of the five views is looked up by id, cast to its
 * field type and stored in the activity, and each gets a click listener that forwards to
 * onViewClicked. unbind undoes this by clearing the fields and the listeners, and it may run only
 * once per binding.
 */
package com.eb.meiye.view.personal.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners.
   */
  private View feelbackClickView;
  private View serviceClickView;
  private View exitLoginClickView;
  private View privacyClickView;
  private View userClickView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // When only an activity is given, views are searched for from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, with the quoted field and method names in its message, if the id is
    // not in the layout. castView fails in the same way if the view is not of the field's type.
    view = Utils.findRequiredView(source, R.id.layout_feelback, "field 'layoutFeelback' and method 'onViewClicked'");
    target.layoutFeelback = Utils.castView(view, R.id.layout_feelback, "field 'layoutFeelback'", LinearLayout.class);
    feelbackClickView = view;
    // Every listener passes the clicked view itself, so onViewClicked can tell the five sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_service, "field 'layoutService' and method 'onViewClicked'");
    target.layoutService = Utils.castView(view, R.id.layout_service, "field 'layoutService'", LinearLayout.class);
    serviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit_login, "field 'btnExitLogin' and method 'onViewClicked'");
    target.btnExitLogin = Utils.castView(view, R.id.btn_exit_login, "field 'btnExitLogin'", Button.class);
    exitLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy, "field 'layoutPrivacy' and method 'onViewClicked'");
    target.layoutPrivacy = Utils.castView(view, R.id.layout_privacy, "field 'layoutPrivacy'", LinearLayout.class);
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user, "field 'layoutUser' and method 'onViewClicked'");
    target.layoutUser = Utils.castView(view, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    userClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared before anything else, so a second unbind call throws here instead of
    // touching fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFeelback = null;
    target.layoutService = null;
    target.btnExitLogin = null;
    target.layoutPrivacy = null;
    target.layoutUser = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    feelbackClickView.setOnClickListener(null);
    feelbackClickView = null;
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
    exitLoginClickView.setOnClickListener(null);
    exitLoginClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    userClickView.setOnClickListener(null);
    userClickView = null;
  }
}
