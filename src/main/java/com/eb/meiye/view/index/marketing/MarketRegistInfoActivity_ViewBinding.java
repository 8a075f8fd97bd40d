/*
 * Connects MarketRegistInfoActivity's fields to the views in its layout and routes taps on the
 * start and end rows, the add text and the keep, delete and save buttons to the activity's
 * ViewOnClick. The constructor looks up each view by id, failing if one is missing or of the wrong
 * type, and for the six clickable views also installs a debouncing click listener and keeps the
 * view in a ViewRef field. unbind reverses this: it clears the target, nulls every bound field and
 * then detaches the six listeners.
 */
package com.eb.meiye.view.index.marketing;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.eb.meiye.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarketRegistInfoActivity_ViewBinding implements Unbinder {
  private MarketRegistInfoActivity target;

  /**
   * Kept so unbind can remove the click listeners even after the matching fields on the activity
   * have been nulled.
   */
  private View rlStartViewRef;
  private View rlEndViewRef;
  private View tvAddViewRef;
  private View btnKeepViewRef;
  private View btnDeleteViewRef;
  private View btnSaveViewRef;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before this runs.
   */
  public MarketRegistInfoActivity_ViewBinding(MarketRegistInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every click listener below captures it.
   */
  public MarketRegistInfoActivity_ViewBinding(final MarketRegistInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the untyped view gets the listener and ViewRef, while the
    // cast copy goes into the activity's field.
    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", MyEditText.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rlName, "field 'rlName'", RelativeLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", MyEditText.class);
    target.rlDescription = Utils.findRequiredViewAsType(source, R.id.rlDescription, "field 'rlDescription'", RelativeLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.etStart = Utils.findRequiredViewAsType(source, R.id.etStart, "field 'etStart'", TextView.class);
    // The message string names both the field and the method, so a missing rlStart is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.rlStart, "field 'rlStart' and method 'ViewOnClick'");
    target.rlStart = Utils.castView(view, R.id.rlStart, "field 'rlStart'", RelativeLayout.class);
    rlStartViewRef = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding them to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views call the same method, so the view passed in is the only way
        // ViewOnClick can tell which one was tapped.
        target.ViewOnClick(v);
      }
    });
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    target.etEnd = Utils.findRequiredViewAsType(source, R.id.etEnd, "field 'etEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlEnd, "field 'rlEnd' and method 'ViewOnClick'");
    target.rlEnd = Utils.castView(view, R.id.rlEnd, "field 'rlEnd'", RelativeLayout.class);
    rlEndViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.tvEnable, "field 'tvEnable'", TextView.class);
    // The field name switchs is used as it stands, matching the layout id.
    target.switchs = Utils.findRequiredViewAsType(source, R.id.switchs, "field 'switchs'", Switch.class);
    target.rlEnable = Utils.findRequiredViewAsType(source, R.id.rlEnable, "field 'rlEnable'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'ViewOnClick'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    tvAddViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    // The layout id uses snake case, btn_keep, while the field is btnKeep; both names must stay in
    // step with the layout and the activity.
    view = Utils.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'ViewOnClick'");
    target.btnKeep = Utils.castView(view, R.id.btn_keep, "field 'btnKeep'", Button.class);
    btnKeepViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'ViewOnClick'");
    // btnDelete and btnSave are bound as TextView, so the layout views only need to be TextViews,
    // not Buttons.
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    btnDeleteViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'ViewOnClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    // The remaining views are bound without listeners, including the scroll container nesv and the
    // refresh layout.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
  }

  /**
   * Nulling target first makes a repeated unbind throw IllegalStateException before any field is
   * touched.
   */
  @Override
  public void unbind() {
    MarketRegistInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.etName = null;
    target.rlName = null;
    target.tvDescription = null;
    target.etDescription = null;
    target.rlDescription = null;
    target.tvStart = null;
    target.etStart = null;
    target.rlStart = null;
    target.tvEnd = null;
    target.etEnd = null;
    target.rlEnd = null;
    target.tvEnable = null;
    target.switchs = null;
    target.rlEnable = null;
    target.recyclerView = null;
    target.tvAdd = null;
    target.btnKeep = null;
    target.btnDelete = null;
    target.btnSave = null;
    target.llBottom = null;
    target.smartRefreshLayout = null;
    target.nesv = null;

    // Removing each listener drops the view's reference to the captured activity; this must come
    // after the ViewRef fields were set in the constructor, or these calls would hit null.
    rlStartViewRef.setOnClickListener(null);
    rlStartViewRef = null;
    rlEndViewRef.setOnClickListener(null);
    rlEndViewRef = null;
    tvAddViewRef.setOnClickListener(null);
    tvAddViewRef = null;
    btnKeepViewRef.setOnClickListener(null);
    btnKeepViewRef = null;
    btnDeleteViewRef.setOnClickListener(null);
    btnDeleteViewRef = null;
    btnSaveViewRef.setOnClickListener(null);
    btnSaveViewRef = null;
  }
}
