/*
 * Connects MemberManageActivity's annotated fields to the views in a layout and routes clicks on
 * six of them to onViewClicked. The constructor looks each view up by id in the source view and
 * casts it to the field's type. The six clickable views are also kept here so that unbind can
 * detach their listeners. unbind clears every field and listener, and it can run only once.
 */
package com.eb.meiye.view.index.member;

import android.view.View;
import android.widget.CheckBox;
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
import com.eb.meiye.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private MemberManageActivity target;

  /**
   * References to the clickable views, kept only so unbind can remove their listeners.
   */
  private View svBackClick;
  private View tvContentRightClick;
  private View llFilterClick;
  private View tvEmptyClick;
  private View tvCancelClick;
  private View tvConfirmClick;

  /**
   * Binds against the activity's window decor view, so the content view must already be set.
   */
  public MemberManageActivity_ViewBinding(MemberManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberManageActivity_ViewBinding(final MemberManageActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is not found under source. The description string names
    // the field, and the method where there is one, for that error.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // Reused for each clickable view: the view is found, cast into its field, stored in its own
    // field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.svBack, "field 'svBack' and method 'onViewClicked'");
    target.svBack = Utils.castView(view, R.id.svBack, "field 'svBack'", SignView.class);
    svBackClick = view;
    // The listener passes the clicked view on to onViewClicked, which switches on its id. All six
    // views share that one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tvContentRight, "field 'tvContentRight' and method 'onViewClicked'");
    target.tvContentRight = Utils.castView(view, R.id.tvContentRight, "field 'tvContentRight'", TextView.class);
    tvContentRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llFilter, "field 'llFilter' and method 'onViewClicked'");
    target.llFilter = Utils.castView(view, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
    llFilterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rvFilter, "field 'rvFilter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty' and method 'onViewClicked'");
    target.tvEmpty = Utils.castView(view, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    tvEmptyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields have no click handler and are bound the same way. Their ids must exist
    // in the layout, or binding fails.
    target.rlFilter = Utils.findRequiredViewAsType(source, R.id.rlFilter, "field 'rlFilter'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.checkBalance = Utils.findRequiredViewAsType(source, R.id.check_balance, "field 'checkBalance'", CheckBox.class);
    target.checkBirthday = Utils.findRequiredViewAsType(source, R.id.check_birthday, "field 'checkBirthday'", CheckBox.class);
    target.checkVip = Utils.findRequiredViewAsType(source, R.id.check_vip, "field 'checkVip'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MemberManageActivity target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's views be released after unbinding.
    target.view = null;
    target.svBack = null;
    target.et = null;
    target.tvContentRight = null;
    target.ivFilter = null;
    target.llFilter = null;
    target.rvFilter = null;
    target.tvEmpty = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.rlFilter = null;
    target.recyclerView = null;
    target.llRoot = null;
    target.smartRefreshLayout = null;
    target.checkBalance = null;
    target.checkBirthday = null;
    target.checkVip = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    svBackClick.setOnClickListener(null);
    svBackClick = null;
    tvContentRightClick.setOnClickListener(null);
    tvContentRightClick = null;
    llFilterClick.setOnClickListener(null);
    llFilterClick = null;
    tvEmptyClick.setOnClickListener(null);
    tvEmptyClick = null;
    tvCancelClick.setOnClickListener(null);
    tvCancelClick = null;
    tvConfirmClick.setOnClickListener(null);
    tvConfirmClick = null;
  }
}
