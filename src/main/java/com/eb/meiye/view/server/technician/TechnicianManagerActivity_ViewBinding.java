/*
 * Finds each header view, the list, the refresh layout and the save text in the activity's views
 * and stores them in its fields, failing at bind time if one is missing or has the wrong type. The
 * edit icon is looked up as a plain view first, so it can be both cast into the tvEdit field and
 * given a click listener that calls ViewOnClick. The listener's view is kept in a field so unbind
 * can detach it after clearing every bound field. unbind works once and throws on a second call.
 */
package com.eb.meiye.view.server.technician;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * desc：技师列表管理
 */

public class TechnicianManagerActivity_ViewBinding implements Unbinder {
    private TechnicianManagerActivity target;

    /**
     * Holds the edit icon so unbind can remove its click listener.
     */
    private View view2131297330;

    public TechnicianManagerActivity_ViewBinding(TechnicianManagerActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public TechnicianManagerActivity_ViewBinding(final TechnicianManagerActivity target, View source) {
        this.target = target;

        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", RoundImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        View view;
        // The message names both the field and the method, so a missing view reports both bindings
        // that depend on it.
        view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'ViewOnClick'");
        target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", ImageView.class);
        view2131297330 = view;
        // The debouncing wrapper ignores rapid repeat clicks before forwarding to ViewOnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ViewOnClick(clicked);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    }

    @Override
    public void unbind() {
        TechnicianManagerActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
        target.tvName = null;
        target.tvNickName = null;
        target.tvPhone = null;
        target.tvEdit = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.tvSave = null;

        // Clearing the listener stops the icon from keeping a reference to the activity through
        // the anonymous class after unbind.
        view2131297330.setOnClickListener(null);
        view2131297330 = null;
    }
}
