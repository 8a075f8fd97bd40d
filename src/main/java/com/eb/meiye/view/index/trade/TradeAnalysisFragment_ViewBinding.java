/*
 * Connects a TradeAnalysisFragment's view fields to the views of an inflated layout and sends
 * clicks from eight views to the fragment's ViewOnClick method, then undoes this in unbind. The
 * constructor finds each view in source by resource id and fails at once if one is absent or has
 * the wrong type. Every clickable view is also kept in a private field of this binding, because
 * unbind needs it to detach the listener. unbind must come after construction and can succeed only
 * once; between the two calls the fragment's fields hold live views.
 */
package com.eb.meiye.view.index.trade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.github.mikephil.charting.charts.PieChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TradeAnalysisFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, so it also marks whether the bindings are still
     * active.
     */
    private TradeAnalysisFragment target;
    /**
     * Kept only so unbind can remove its listener; the fragment has no field for this view.
     */
    private View viewExport;
    private View viewCardSales;
    private View viewDepositRecharge;
    private View viewFastConsumption;
    private View viewCommodityConsumption;
    private View viewAddMember;
    private View viewYyfwxf;
    private View viewTcgm;

    public TradeAnalysisFragment_ViewBinding(final TradeAnalysisFragment target, View source) {
        this.target = target;

        View view;
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tvCardSales = Utils.findRequiredViewAsType(source, R.id.tvCardSales, "field 'tvCardSales'", TextView.class);
        // Found as a plain View and cast afterwards, so the same object can be stored in the
        // fragment field and keep its listener.
        view = Utils.findRequiredView(source, R.id.rlCardSales, "field 'rlCardSales' and method 'ViewOnClick'");
        target.rlCardSales = Utils.castView(view, R.id.rlCardSales, "field 'rlCardSales'", RelativeLayout.class);
        viewCardSales = view;
        // Butter Knife's debouncing listener ignores clicks that arrive before it re-enables
        // clicking, so a fast double tap on bound views leads to one ViewOnClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every handler calls the same method with the clicked view, so ViewOnClick has to
                // tell the sources apart by the view's id.
                target.ViewOnClick(v);
            }
        });
        target.tvDepositRecharge = Utils.findRequiredViewAsType(source, R.id.tvDepositRecharge, "field 'tvDepositRecharge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlDepositRecharge, "field 'rlDepositRecharge' and method 'ViewOnClick'");
        target.rlDepositRecharge = Utils.castView(view, R.id.rlDepositRecharge, "field 'rlDepositRecharge'", RelativeLayout.class);
        viewDepositRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        target.tvFastConsumption = Utils.findRequiredViewAsType(source, R.id.tvFastConsumption, "field 'tvFastConsumption'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlFastConsumption, "field 'rlFastConsumption' and method 'ViewOnClick'");
        target.rlFastConsumption = Utils.castView(view, R.id.rlFastConsumption, "field 'rlFastConsumption'", RelativeLayout.class);
        viewFastConsumption = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        target.tvCommodityConsumption = Utils.findRequiredViewAsType(source, R.id.tvCommodityConsumption, "field 'tvCommodityConsumption'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlCommodityConsumption, "field 'rlCommodityConsumption' and method 'ViewOnClick'");
        target.rlCommodityConsumption = Utils.castView(view, R.id.rlCommodityConsumption, "field 'rlCommodityConsumption'", RelativeLayout.class);
        viewCommodityConsumption = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        target.tvAddMember = Utils.findRequiredViewAsType(source, R.id.tvAddMember, "field 'tvAddMember'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlAddMember, "field 'rlAddMember' and method 'ViewOnClick'");
        target.rlAddMember = Utils.castView(view, R.id.rlAddMember, "field 'rlAddMember'", RelativeLayout.class);
        viewAddMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        // The description string is used only in the error message if the lookup fails; ids
        // written with underscores map to camel-case fields.
        target.tvTotalBalance = Utils.findRequiredViewAsType(source, R.id.tv_total_balance, "field 'tvTotalBalance'", TextView.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", PieChart.class);
        // Despite the field's prefix, the view with this id must be a RelativeLayout, or the
        // lookup throws.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", RelativeLayout.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.tvYyfwxf = Utils.findRequiredViewAsType(source, R.id.tv_yyfwxf, "field 'tvYyfwxf'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_yyfwxf, "field 'rlYyfwxf' and method 'ViewOnClick'");
        target.rlYyfwxf = Utils.castView(view, R.id.rl_yyfwxf, "field 'rlYyfwxf'", RelativeLayout.class);
        viewYyfwxf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        target.tvTcgm = Utils.findRequiredViewAsType(source, R.id.tv_tcgm, "field 'tvTcgm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_tcgm, "field 'rlTcgm' and method 'ViewOnClick'");
        target.rlTcgm = Utils.castView(view, R.id.rl_tcgm, "field 'rlTcgm'", RelativeLayout.class);
        viewTcgm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });

        // Bound only for its click; there is no fragment field, so the description names just the
        // method.
        view = Utils.findRequiredView(source, R.id.tvExport, "method 'ViewOnClick'");
        viewExport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TradeAnalysisFragment target = this.target;
        // A second unbind throws instead of passing silently, and so does an unbind after the
        // target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so a repeat call hits the check above even if a
        // later step fails.
        this.target = null;

        // After this point fragment code that reads these fields gets null, so any use after the
        // fragment's view is gone must check for it.
        target.smartRefreshLayout = null;
        target.tvCardSales = null;
        target.rlCardSales = null;
        target.tvDepositRecharge = null;
        target.rlDepositRecharge = null;
        target.tvFastConsumption = null;
        target.rlFastConsumption = null;
        target.tvCommodityConsumption = null;
        target.rlCommodityConsumption = null;
        target.tvAddMember = null;
        target.rlAddMember = null;
        target.tvTotalBalance = null;
        target.tvTotalNum = null;
        target.chart = null;
        target.llBottom = null;
        target.llRight = null;
        target.tvYyfwxf = null;
        target.rlYyfwxf = null;
        target.tvTcgm = null;
        target.rlTcgm = null;

        // Removing each listener stops the views from holding the anonymous handlers, which
        // capture target; all eight clickable views are handled, including viewExport.
        viewCardSales.setOnClickListener(null);
        viewCardSales = null;
        viewDepositRecharge.setOnClickListener(null);
        viewDepositRecharge = null;
        viewFastConsumption.setOnClickListener(null);
        viewFastConsumption = null;
        viewCommodityConsumption.setOnClickListener(null);
        viewCommodityConsumption = null;
        viewAddMember.setOnClickListener(null);
        viewAddMember = null;
        viewYyfwxf.setOnClickListener(null);
        viewYyfwxf = null;
        viewTcgm.setOnClickListener(null);
        viewTcgm = null;
        viewExport.setOnClickListener(null);
        viewExport = null;
    }
}
