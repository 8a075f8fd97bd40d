/*
 * Sets MemberCardLevelFragment's recyclerView field from a given root view, and unbind clears it
 * again.
 */
package com.eb.meiye.view.index.member;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;

/**
 * Binds MemberCardLevelFragment's level list. The lookup throws if the layout lacks that id.
 */
public class MemberCardLevelFragment_ViewBinding implements Unbinder {
  private MemberCardLevelFragment target;

  public MemberCardLevelFragment_ViewBinding(MemberCardLevelFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberCardLevelFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
