/*
 * Binds MealConsumpActivity's view fields from a source view and routes taps on sv and ll_iv to
 * its ViewOnClick through DebouncingOnClickListener. The two click views are kept in fields so
 * that unbind can detach their listeners after nulling the bound fields.
 */
package com.eb.meiye.view.index.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MealConsumpActivity_ViewBinding implements Unbinder {
  private MealConsumpActivity target;

  private View svClickView;
  private View llIvClickView;

  public MealConsumpActivity_ViewBinding(MealConsumpActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MealConsumpActivity_ViewBinding(final MealConsumpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string appears in that
    // error.
    view = Utils.findRequiredView(source, R.id.sv, "field 'sv' and method 'ViewOnClick'");
    target.sv = Utils.castView(view, R.id.sv, "field 'sv'", SignView.class);
    svClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ViewOnClick(clicked);
      }
    });
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_iv, "field 'llIv' and method 'ViewOnClick'");
    target.llIv = Utils.castView(view, R.id.ll_iv, "field 'llIv'", LinearLayout.class);
    llIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ViewOnClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MealConsumpActivity target = this.target;
    // Once target is nulled, a second unbind call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.et = null;
    target.iv = null;
    target.llIv = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the views no longer
    // reach the activity.
    svClickView.setOnClickListener(null);
    svClickView = null;
    llIvClickView.setOnClickListener(null);
    llIvClickView = null;
  }
}
