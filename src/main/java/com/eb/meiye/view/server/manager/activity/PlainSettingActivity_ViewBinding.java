/*
 * Wires the views of a PlainSettingActivity layout into the activity's fields and sends clicks on
 * four of them to its ViewOnClick method, then undoes all of it in unbind. Each lookup goes
 * through ButterKnife's Utils, which throws an exception naming the field when the id is missing
 * or the view has another type. So a layout mismatch shows up as soon as the binding is built.
 */
package com.eb.meiye.view.server.manager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.haibin.calendarview.CalendarView;

public class PlainSettingActivity_ViewBinding implements Unbinder {
  private PlainSettingActivity target;

  /**
   * Kept so unbind can still remove the listener after target.tvAdd is nulled; the other three
   * click-view fields serve the same purpose.
   */
  private View tvAddClickView;

  private View tvKeepClickView;

  private View tvLeftClickView;

  private View tvRightpClickView;

  public PlainSettingActivity_ViewBinding(PlainSettingActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public PlainSettingActivity_ViewBinding(final PlainSettingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the error message thrown when the view is absent or of the
    // wrong type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etDate = Utils.findRequiredViewAsType(source, R.id.et_Date, "field 'etDate'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    // The view is fetched as a plain View first because the same object is both cast into tvAdd
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'ViewOnClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddClickView = view;
    // The debouncing listener ignores clicks that arrive while an earlier one is still being
    // handled. All four click views share ViewOnClick, which must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_keep, "field 'tvKeep' and method 'ViewOnClick'");
    target.tvKeep = Utils.castView(view, R.id.tv_keep, "field 'tvKeep'", TextView.class);
    tvKeepClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'ViewOnClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rightp, "field 'tvRightp' and method 'ViewOnClick'");
    target.tvRightp = Utils.castView(view, R.id.tv_rightp, "field 'tvRightp'", TextView.class);
    tvRightpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlainSettingActivity target = this.target;
    // A second unbind call fails here rather than reaching the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etDate = null;
    target.mCalendarView = null;
    target.tvAdd = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.recyclerView = null;
    target.tvKeep = null;
    target.tvLeft = null;
    target.tvRightp = null;
    target.llBottom = null;

    // The anonymous listeners hold the activity captured in the constructor, so detaching them
    // keeps the views from holding on to it.
    tvAddClickView.setOnClickListener(null);
    tvAddClickView = null;
    tvKeepClickView.setOnClickListener(null);
    tvKeepClickView = null;
    tvLeftClickView.setOnClickListener(null);
    tvLeftClickView = null;
    tvRightpClickView.setOnClickListener(null);
    tvRightpClickView = null;
  }
}
