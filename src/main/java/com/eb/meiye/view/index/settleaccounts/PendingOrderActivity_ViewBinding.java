/*
 * Looks up PendingOrderActivity's list and refresh layout by id and assigns them to its fields.
 * The one-argument constructor searches the activity window's decor view.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PendingOrderActivity_ViewBinding implements Unbinder {
    private PendingOrderActivity target;

    public PendingOrderActivity_ViewBinding(PendingOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PendingOrderActivity_ViewBinding(PendingOrderActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PendingOrderActivity target = this.target;
        // unbind works only once, because the first call sets target to null and any later call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, both fields on the activity are null.
        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
