/*
 * Connects MallSearchInfoActivity's annotated fields and click methods to the views of its layout,
 * and undoes that on unbind. The constructor looks each view up by id in the given root and stores
 * it on the target. For the four clickable views (the search button and the three sort tabs) it
 * also keeps the view in a private field and installs a listener that calls the matching activity
 * method. unbind reverses both steps, nulling every target field and detaching those four
 * listeners, and may run only once per binding.
 */
package com.eb.meiye.view.yun.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallSearchInfoActivity_ViewBinding implements Unbinder {
    private MallSearchInfoActivity target;

    /**
     * These hold the four clickable views only so unbind can still remove their listeners after
     * the target's fields have been nulled.
     */
    private View view7f09047e;
    private View view7f090331;
    private View view7f09021f;
    private View view7f09021e;

    /**
     * Binds against the activity window's decor view, so the layout must already be set;
     * MallSearchInfoActivity calls ButterKnife.bind right after setContentView.
     */
    public MallSearchInfoActivity_ViewBinding(MallSearchInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView and findRequiredViewAsType throw IllegalStateException naming the field
     * when an id is absent from the layout, and castView throws when the view has a different
     * type, so a layout change fails here rather than later.
     */
    public MallSearchInfoActivity_ViewBinding(final MallSearchInfoActivity target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        view7f09047e = view;
        // DebouncingOnClickListener suppresses a rapid repeat click, and the listener reaches the
        // activity through the final target parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvComposite = Utils.findRequiredViewAsType(source, R.id.tv_composite, "field 'tvComposite'", TextView.class);
        target.vComposite = Utils.findRequiredView(source, R.id.v_composite, "field 'vComposite'");
        view = Utils.findRequiredView(source, R.id.rl_composite, "field 'rlComposite' and method 'rl_composite'");
        target.rlComposite = Utils.castView(view, R.id.rl_composite, "field 'rlComposite'", RelativeLayout.class);
        view7f090331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_composite();
            }
        });
        target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_Sales, "field 'tvSales'", TextView.class);
        target.vSales = Utils.findRequiredView(source, R.id.v_Sales, "field 'vSales'");
        view = Utils.findRequiredView(source, R.id.ll_Sales, "field 'llSales' and method 'll_Sales'");
        target.llSales = Utils.castView(view, R.id.ll_Sales, "field 'llSales'", RelativeLayout.class);
        view7f09021f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_Sales();
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_Price, "field 'tvPrice'", TextView.class);
        target.avPriceAscending = Utils.findRequiredViewAsType(source, R.id.av_Price_ascending, "field 'avPriceAscending'", SignView.class);
        target.avPriceDescending = Utils.findRequiredViewAsType(source, R.id.av_Price_descending, "field 'avPriceDescending'", SignView.class);
        target.vPrice = Utils.findRequiredView(source, R.id.v_Price, "field 'vPrice'");
        view = Utils.findRequiredView(source, R.id.ll_Price, "field 'llPrice' and method 'll_Price'");
        target.llPrice = Utils.castView(view, R.id.ll_Price, "field 'llPrice'", RelativeLayout.class);
        view7f09021e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_Price();
            }
        });
        target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.llNodata = Utils.findRequiredViewAsType(source, R.id.llNodata, "field 'llNodata'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MallSearchInfoActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.tvSearch = null;
        target.tvComposite = null;
        target.vComposite = null;
        target.rlComposite = null;
        target.tvSales = null;
        target.vSales = null;
        target.llSales = null;
        target.tvPrice = null;
        target.avPriceAscending = null;
        target.avPriceDescending = null;
        target.vPrice = null;
        target.llPrice = null;
        target.rvGoodsList = null;
        target.smartRefreshLayout = null;
        target.tv = null;
        target.llNodata = null;

        // Removing the listeners drops their hold on the activity through the captured target.
        view7f09047e.setOnClickListener(null);
        view7f09047e = null;
        view7f090331.setOnClickListener(null);
        view7f090331 = null;
        view7f09021f.setOnClickListener(null);
        view7f09021f = null;
        view7f09021e.setOnClickListener(null);
        view7f09021e = null;
    }
}
