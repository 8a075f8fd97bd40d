/*
 * Binds MemberChargeActivity's recyclerView, smartRefreshLayout and et fields by looking up their
 * ids under a root view. By default that root is the window's decor view. unbind clears the target
 * reference and all three fields, and a second call throws IllegalStateException.
 */
package com.eb.meiye.view.index.member;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberChargeActivity_ViewBinding implements Unbinder {
  private MemberChargeActivity target;

  public MemberChargeActivity_ViewBinding(MemberChargeActivity target) {
    // Uses the whole window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MemberChargeActivity_ViewBinding(MemberChargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, using the quoted
    // field description in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
  }

  @Override
  public void unbind() {
    MemberChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails the null check above.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.et = null;
  }
}
