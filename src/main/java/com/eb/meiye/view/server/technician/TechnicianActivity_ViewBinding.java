/*
 * Finds the search box, list and refresh layout in the activity's view tree and assigns them to
 * its fields. A missing view or wrong type fails at bind time. unbind nulls the fields and may
 * only be called once.
 */
package com.eb.meiye.view.server.technician;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * desc：技师列表
 */

public class TechnicianActivity_ViewBinding implements Unbinder {
    private TechnicianActivity target;

    public TechnicianActivity_ViewBinding(TechnicianActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public TechnicianActivity_ViewBinding(TechnicianActivity target, View source) {
        this.target = target;

        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TechnicianActivity target = this.target;
        // A second unbind throws, because target has already been cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
