/*
 * Binds ScanFragment's views for ButterKnife. The constructor looks up each required view in
 * source and assigns it to the fragment's field. The save button's clicks go through a debouncing
 * listener to ViewOnClick. unbind clears the fields and the listener and drops the target, so a
 * second unbind throws.
 */
package com.eb.meiye.view.index.member;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's fields are nulled.
   */
  private View btnSaveView;

  public ScanFragment_ViewBinding(final ScanFragment target, View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'ViewOnClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow too closely after one
    // already handled, so a double tap runs ViewOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick();
      }
    });
    target.view_nav_bar = Utils.findRequiredView(source, R.id.bar, "field 'view_nav_bar'");
  }

  @Override
  public void unbind() {
    ScanFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.btnSave = null;
    target.view_nav_bar = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
