/*
 * Binds MemberCardLevelActivity's recyclerView and smartRefreshLayout from a source view, with the
 * activity's decor view as the default source. unbind nulls both fields and clears target, so a
 * second unbind call throws.
 */
package com.eb.meiye.view.index.member;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberCardLevelActivity_ViewBinding implements Unbinder {
  private MemberCardLevelActivity target;

  public MemberCardLevelActivity_ViewBinding(MemberCardLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberCardLevelActivity_ViewBinding(MemberCardLevelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or is not of the given class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MemberCardLevelActivity target = this.target;
    // A null target means unbind already ran, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
