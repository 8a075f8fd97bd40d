/*
 * Binds the activity's tab layout and view pager fields by id and clears them in unbind. Each
 * lookup throws an exception naming the field if the id is missing or the type differs. A second
 * unbind call also throws, because the first one nulls target.
 */
package com.eb.meiye.view.server.reservation.activitiy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.meiye.R;

public class ReservatActivity_ViewBinding implements Unbinder {
  private ReservatActivity target;

  public ReservatActivity_ViewBinding(ReservatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReservatActivity_ViewBinding(ReservatActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
  }

  @Override
  public void unbind() {
    ReservatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
