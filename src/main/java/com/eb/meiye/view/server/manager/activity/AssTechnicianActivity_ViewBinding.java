/*
 * Binds the activity's edit text, list, refresh layout and confirm button to its fields and routes
 * confirm clicks to ViewOnClick. unbind reverses this once, and a second call throws.
 */
package com.eb.meiye.view.server.manager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AssTechnicianActivity_ViewBinding implements Unbinder {
  private AssTechnicianActivity target;

  private View tvConfirmView;

  public AssTechnicianActivity_ViewBinding(AssTechnicianActivity target) {
    // Uses the window's decor view as the root for the lookups, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AssTechnicianActivity_ViewBinding(final AssTechnicianActivity target, View source) {
    this.target = target;

    View view;
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Keeps the confirm view apart from the field so unbind can detach its listener after the
    // field is cleared.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'ViewOnClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // The debouncing listener drops rapid repeat clicks before ViewOnClick runs its own
    // double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    AssTechnicianActivity target = this.target;
    // Clearing target first makes any later unbind fail rather than touch stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
