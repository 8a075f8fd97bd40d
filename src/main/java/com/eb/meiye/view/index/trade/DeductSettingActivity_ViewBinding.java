/*
 * Connects DeductSettingActivity's recyclerView field to the view with id recyclerView, looked up
 * under the window decor view unless a root view is passed, and sets that field back to null on
 * unbind.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class DeductSettingActivity_ViewBinding implements Unbinder {
  private DeductSettingActivity target;

  @UiThread
  public DeductSettingActivity_ViewBinding(DeductSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeductSettingActivity_ViewBinding(DeductSettingActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field is what makes any later unbind call throw at the check
    // above.
    this.target = null;

    target.recyclerView = null;
  }
}
