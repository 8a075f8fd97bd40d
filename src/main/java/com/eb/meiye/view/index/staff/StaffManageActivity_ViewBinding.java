/*
 * Binds the staff list screen's search box, list and refresh layout into StaffManageActivity and
 * clears them again on unbind. Each lookup throws if its id is missing or the view has another
 * type, and unbind throws if it is called a second time.
 */
package com.eb.meiye.view.index.staff;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StaffManageActivity_ViewBinding implements Unbinder {
  private StaffManageActivity target;

  public StaffManageActivity_ViewBinding(StaffManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches from source, which the single-argument constructor sets to the window's decor view.
   */
  public StaffManageActivity_ViewBinding(StaffManageActivity target, View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'sl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StaffManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.recyclerView = null;
    target.sl = null;
  }
}
