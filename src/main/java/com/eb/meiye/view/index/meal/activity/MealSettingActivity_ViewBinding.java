/*
 * Binds MealSettingActivity's view fields to views found in a layout and routes the clicks of
 * seven of those views to the activity's single ViewOnClick(View). Every lookup is required, so
 * the source tree must already contain each id when the constructor runs. The clickable views are
 * also kept in this object's own fields. That lets unbind null the activity's fields first and
 * still strip the listeners afterwards. A second call to unbind throws.
 */
package com.eb.meiye.view.index.meal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.MyDrawerLayout;
import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MealSettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. It is null afterwards, which is how a repeated unbind
     * is detected.
     */
    private MealSettingActivity target;

    /**
     * Each clickable view is kept here as well as in the activity. unbind nulls the activity's
     * field first and still needs the view to remove its listener.
     */
    private View viewSv;
    private View viewIvAdd;
    private View viewLlPrice;
    private View viewLlSales;
    private View viewLlSelect;
    private View viewTvReset;
    private View viewTvConfirm;

    /**
     * This form searches the whole window, so it only works once the activity's content view has
     * been set.
     */
    public MealSettingActivity_ViewBinding(MealSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MealSettingActivity_ViewBinding(final MealSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string only feeds
        // that error message. castView then checks that the found view really is a SignView.
        view = Utils.findRequiredView(source, R.id.sv, "field 'sv' and method 'ViewOnClick'");
        target.sv = Utils.castView(view, R.id.sv, "field 'sv'", SignView.class);
        viewSv = view;
        // All seven listeners forward to the same ViewOnClick, so the activity must tell the
        // clicked views apart by id. The debouncing base drops further taps that arrive before the
        // first one has been dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        // Found and cast in one call because this view gets no listener and so needs no extra
        // field here.
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_Add, "field 'ivAdd' and method 'ViewOnClick'");
        target.ivAdd = Utils.castView(view, R.id.iv_Add, "field 'ivAdd'", ImageView.class);
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'ViewOnClick'");
        target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        viewLlPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        target.ivSales = Utils.findRequiredViewAsType(source, R.id.iv_Sales, "field 'ivSales'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_Sales, "field 'llSales' and method 'ViewOnClick'");
        target.llSales = Utils.castView(view, R.id.ll_Sales, "field 'llSales'", LinearLayout.class);
        viewLlSales = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_select, "field 'llSelect' and method 'ViewOnClick'");
        target.llSelect = Utils.castView(view, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        viewLlSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        // The two lists, the refresh container and the scroll view are bound without click
        // handling. Adapters, refresh callbacks and scrolling are left to the activity.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rvPut = Utils.findRequiredViewAsType(source, R.id.rv_put, "field 'rvPut'", RecyclerView.class);
        target.Scroll = Utils.findRequiredViewAsType(source, R.id.Scroll, "field 'Scroll'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'ViewOnClick'");
        target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
        viewTvReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'ViewOnClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        // These last lookups are independent of each other and of the listeners above, so their
        // order has no effect. A missing id still aborts the whole binding.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.mainRightDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_right_drawer_layout, "field 'mainRightDrawerLayout'", RelativeLayout.class);
        target.mainDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'mainDrawerLayout'", MyDrawerLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_Sales, "field 'tvSales'", TextView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    }

    @Override
    public void unbind() {
        MealSettingActivity target = this.target;
        // Fails fast on a second call instead of silently nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the old view hierarchy while the
        // activity object itself may still be reachable.
        target.sv = null;
        target.et = null;
        target.ivAdd = null;
        target.ivPrice = null;
        target.llPrice = null;
        target.ivSales = null;
        target.llSales = null;
        target.ivSelect = null;
        target.llSelect = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.rvPut = null;
        target.Scroll = null;
        target.tvReset = null;
        target.tvConfirm = null;
        target.ll = null;
        target.mainRightDrawerLayout = null;
        target.mainDrawerLayout = null;
        target.tvPrice = null;
        target.tvSales = null;
        target.tvSelect = null;

        // Clearing each listener removes the view's reference to the anonymous listener, which
        // captures the activity through target.
        viewSv.setOnClickListener(null);
        viewSv = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewLlPrice.setOnClickListener(null);
        viewLlPrice = null;
        viewLlSales.setOnClickListener(null);
        viewLlSales = null;
        viewLlSelect.setOnClickListener(null);
        viewLlSelect = null;
        viewTvReset.setOnClickListener(null);
        viewTvReset = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
