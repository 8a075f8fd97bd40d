/*
 * Binds views from the fragment's inflated layout into a ReconciliationFragment and wires its six
 * payment-method rows to the fragment's ViewOnClick handler. The constructor fills the target's
 * fields and keeps its own reference to each clickable row. unbind undoes both steps. It must come
 * after construction and can succeed only once per binding instance.
 */
package com.eb.meiye.view.index.reconciliation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReconciliationFragment_ViewBinding implements Unbinder {
    private ReconciliationFragment target;

    /**
     * Each clickable row is kept here as well as on the target, so unbind can still detach its
     * listener after the target's fields are nulled.
     */
    private View viewDebitCard;
    private View viewCash;
    private View viewAlipay;
    private View viewWechat;
    private View viewUnionPay;
    private View viewOther;

    /**
     * source is the root to search. Each required lookup fails with an exception naming the field
     * if the id is absent or the view has the wrong type, so a layout change surfaces at bind
     * time.
     */
    public ReconciliationFragment_ViewBinding(final ReconciliationFragment target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable row between lookup, cast and listener setup.
        View view;
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.rlDebitCard, "field 'rlDebitCard' and method 'ViewOnClick'");
        target.rlDebitCard = Utils.castView(view, R.id.rlDebitCard, "field 'rlDebitCard'", RelativeLayout.class);
        viewDebitCard = view;
        // The debouncing listener ignores further clicks until its shared flag resets, so a fast
        // double tap reaches ViewOnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six rows call the same handler with the clicked view, so ViewOnClick must
                // tell rows apart from v itself, for example by its id.
                target.ViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCash, "field 'rlCash' and method 'ViewOnClick'");
        target.rlCash = Utils.castView(view, R.id.rlCash, "field 'rlCash'", RelativeLayout.class);
        viewCash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlAlipay, "field 'rlAlipay' and method 'ViewOnClick'");
        target.rlAlipay = Utils.castView(view, R.id.rlAlipay, "field 'rlAlipay'", RelativeLayout.class);
        viewAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlWechat, "field 'rlWechat' and method 'ViewOnClick'");
        target.rlWechat = Utils.castView(view, R.id.rlWechat, "field 'rlWechat'", RelativeLayout.class);
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlUnionPay, "field 'rlUnionPay' and method 'ViewOnClick'");
        target.rlUnionPay = Utils.castView(view, R.id.rlUnionPay, "field 'rlUnionPay'", RelativeLayout.class);
        viewUnionPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlOther, "field 'rlOther' and method 'ViewOnClick'");
        target.rlOther = Utils.castView(view, R.id.rlOther, "field 'rlOther'", RelativeLayout.class);
        viewOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewOnClick(v);
            }
        });
        // These text views are bound without listeners and are only read or written by the
        // fragment.
        target.tvTotalBalance = Utils.findRequiredViewAsType(source, R.id.tv_total_balance, "field 'tvTotalBalance'", TextView.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvXianjin = Utils.findRequiredViewAsType(source, R.id.tv_xianjin, "field 'tvXianjin'", TextView.class);
        target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        target.tvYinlian = Utils.findRequiredViewAsType(source, R.id.tv_yinlian, "field 'tvYinlian'", TextView.class);
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before any other work. A second
        // call therefore throws instead of silently running twice.
        ReconciliationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's view fields stops the fragment from keeping references to views
        // that have left the screen.
        target.smartRefreshLayout = null;
        target.rlDebitCard = null;
        target.rlCash = null;
        target.rlAlipay = null;
        target.rlWechat = null;
        target.rlUnionPay = null;
        target.rlOther = null;
        target.tvTotalBalance = null;
        target.tvTotalNum = null;
        target.tvBalance = null;
        target.tvXianjin = null;
        target.tvAlipay = null;
        target.tvWechat = null;
        target.tvYinlian = null;
        target.tvOther = null;

        // Listeners are removed through the stored row references because the target's copies are
        // already null. Each anonymous listener captures target, so clearing it drops the views'
        // hold on the fragment.
        viewDebitCard.setOnClickListener(null);
        viewDebitCard = null;
        viewCash.setOnClickListener(null);
        viewCash = null;
        viewAlipay.setOnClickListener(null);
        viewAlipay = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewUnionPay.setOnClickListener(null);
        viewUnionPay = null;
        viewOther.setOnClickListener(null);
        viewOther = null;
    }
}
