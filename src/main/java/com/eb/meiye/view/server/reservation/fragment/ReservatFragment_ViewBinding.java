/*
 * Binds ReservatFragment's recyclerView and smartRefreshLayout fields to views in the inflated
 * layout and clears them again on unbind. The constructor fails if either id is missing or has the
 * wrong type, and unbind works only once because a second call throws.
 */
package com.eb.meiye.view.server.reservation.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReservatFragment_ViewBinding implements Unbinder {
    private ReservatFragment target;

    public ReservatFragment_ViewBinding(ReservatFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ReservatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the check above.
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
