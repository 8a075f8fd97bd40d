/*
 * Finds the views of a FinishInfoActivity layout by resource id, stores them in the activity's
 * fields, and sends clicks on seven of them to the activity's single onViewClicked handler. The
 * constructor must run before unbind. unbind clears those fields and detaches every listener it
 * set, and calling it a second time throws IllegalStateException.
 */
package com.eb.meiye.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class FinishInfoActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it is set to null there, and that null is what
   * marks the bindings as already cleared.
   */
  private FinishInfoActivity target;

  /**
   * Each of these seven View fields holds one clickable view, so unbind can remove the listener
   * that was attached to it.
   */
  private View view7f0700ce;

  private View view7f07005b;

  private View view7f07071a;

  private View view7f070516;

  private View view7f0700f3;

  private View view7f070348;

  private View view7f07034a;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, or every
   * required lookup below fails.
   */
  public FinishInfoActivity_ViewBinding(FinishInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FinishInfoActivity_ViewBinding(final FinishInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not in the view tree or the view is not of the
    // given type. The quoted text names the field in that error.
    target.editStoreName = Utils.findRequiredViewAsType(source, R.id.edit_store_name, "field 'editStoreName'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editWay = Utils.findRequiredViewAsType(source, R.id.edit_way, "field 'editWay'", EditText.class);
    // The same found view is both cast into the field and given a click listener, so the field and
    // the listener always refer to one object.
    view = Utils.findRequiredView(source, R.id.edit_area, "field 'editArea' and method 'onViewClicked'");
    target.editArea = Utils.castView(view, R.id.edit_area, "field 'editArea'", EditText.class);
    view7f0700ce = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, before its
    // reset runs. Every surviving click is passed with its view to onViewClicked, which tells the
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_true, "field 'btnTrue' and method 'onViewClicked'");
    target.btnTrue = Utils.castView(view, R.id.btn_true, "field 'btnTrue'", Button.class);
    view7f07005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_state_time, "field 'editStateTime' and method 'onViewClicked'");
    target.editStateTime = Utils.castView(view, R.id.edit_state_time, "field 'editStateTime'", TextView.class);
    view7f07071a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_end_time, "field 'editEndTime' and method 'onViewClicked'");
    target.editEndTime = Utils.castView(view, R.id.edit_end_time, "field 'editEndTime'", TextView.class);
    view7f070516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_thumb, "field 'imgThumb' and method 'onViewClicked'");
    target.imgThumb = Utils.castView(view, R.id.img_thumb, "field 'imgThumb'", ImageView.class);
    view7f0700f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv0, "field 'iv0' and method 'onViewClicked'");
    target.iv0 = Utils.castView(view, R.id.iv0, "field 'iv0'", ImageView.class);
    view7f070348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv0 and tv1 are only bound as fields and get no click listener, so they are neither tracked
    // nor detached in unbind.
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    view7f07034a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
  }

  @Override
  public void unbind() {
    FinishInfoActivity target = this.target;
    // Reads the target first and nulls the field before clearing anything, so a repeated call
    // fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editStoreName = null;
    target.editName = null;
    target.editPhone = null;
    target.editWay = null;
    target.editArea = null;
    target.btnTrue = null;
    target.editStateTime = null;
    target.editEndTime = null;
    target.imgThumb = null;
    target.iv0 = null;
    target.tv0 = null;
    target.iv1 = null;
    target.tv1 = null;

    // Removing each listener drops the anonymous class's reference to the activity, so views that
    // outlive it do not keep it reachable.
    view7f0700ce.setOnClickListener(null);
    view7f0700ce = null;
    view7f07005b.setOnClickListener(null);
    view7f07005b = null;
    view7f07071a.setOnClickListener(null);
    view7f07071a = null;
    view7f070516.setOnClickListener(null);
    view7f070516 = null;
    view7f0700f3.setOnClickListener(null);
    view7f0700f3 = null;
    view7f070348.setOnClickListener(null);
    view7f070348 = null;
    view7f07034a.setOnClickListener(null);
    view7f07034a = null;
  }
}
