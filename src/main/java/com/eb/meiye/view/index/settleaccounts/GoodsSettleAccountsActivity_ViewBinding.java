/*
 * Connects the goods checkout screen's views to GoodsSettleAccountsActivity's fields by id, sends
 * clicks on four of them to the activity's onViewClicked, and undoes all of this in unbind. The
 * two-argument constructor does the lookups against a given root view, and the one-argument form
 * passes the activity window's decor view as that root. Each clickable view is also kept in a
 * field of this class so that unbind can detach its listener. unbind may run only once, because
 * the first call nulls the stored target and a second call then throws.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.widget.OptingView;

public class GoodsSettleAccountsActivity_ViewBinding implements Unbinder {
    private GoodsSettleAccountsActivity target;

    /**
     * The four clickable views, kept only so that unbind can remove their listeners. Each is null
     * after unbind.
     */
    private View view7f090320;
    private View view7f0901fa;
    private View view7f09043f;
    private View view7f090488;

    public GoodsSettleAccountsActivity_ViewBinding(GoodsSettleAccountsActivity target) {
        // Uses the whole window's decor view as the search root, so every id below must be
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public GoodsSettleAccountsActivity_ViewBinding(final GoodsSettleAccountsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing or the view has a
        // different type, and the quoted text names the field in that error.
        target.ivMember = Utils.findRequiredViewAsType(source, R.id.ivMember, "field 'ivMember'", RoundImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
        target.tvMemberIntegral = Utils.findRequiredViewAsType(source, R.id.tvMemberIntegral, "field 'tvMemberIntegral'", TextView.class);
        View view;
        // rlMember needs both a field and a click handler, so the view is fetched once, then cast
        // for the field and kept for listener removal.
        view = Utils.findRequiredView(source, R.id.rlMember, "field 'rlMember' and method 'onViewClicked'");
        target.rlMember = Utils.castView(view, R.id.rlMember, "field 'rlMember'", RelativeLayout.class);
        view7f090320 = view;
        // DebouncingOnClickListener ignores a click that arrives right after another one, so a
        // fast double tap reaches onViewClicked once. All four clickable views share this handler,
        // so onViewClicked must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.llAdd, "field 'llAdd' and method 'onViewClicked'");
        target.llAdd = Utils.castView(view, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
        view7f0901fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The OptingView rows are bound as fields only and get no click handler here.
        target.opCouponPrice = Utils.findRequiredViewAsType(source, R.id.op_coupon_price, "field 'opCouponPrice'", OptingView.class);
        target.opPredictGetIntegral = Utils.findRequiredViewAsType(source, R.id.op_predict_get_integral, "field 'opPredictGetIntegral'", OptingView.class);
        target.opPayPrice = Utils.findRequiredViewAsType(source, R.id.op_pay_price, "field 'opPayPrice'", OptingView.class);
        target.opDate = Utils.findRequiredViewAsType(source, R.id.op_date, "field 'opDate'", OptingView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvHangingList, "field 'tvHangingList' and method 'onViewClicked'");
        target.tvHangingList = Utils.castView(view, R.id.tvHangingList, "field 'tvHangingList'", TextView.class);
        view7f09043f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
        view7f090488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.operationRemark = Utils.findRequiredViewAsType(source, R.id.operation_remark, "field 'operationRemark'", TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.opLevel = Utils.findRequiredViewAsType(source, R.id.op_level, "field 'opLevel'", OptingView.class);
        target.opDiscount = Utils.findRequiredViewAsType(source, R.id.op_discount, "field 'opDiscount'", OptingView.class);
    }

    @Override
    public void unbind() {
        GoodsSettleAccountsActivity target = this.target;
        // A second call to unbind ends here, because the first call already set this.target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to its views. Any code in the
        // activity that reads them after unbind gets null.
        target.ivMember = null;
        target.tvName = null;
        target.ivDelete = null;
        target.tvMemberIntegral = null;
        target.rlMember = null;
        target.recyclerView = null;
        target.llAdd = null;
        target.opCouponPrice = null;
        target.opPredictGetIntegral = null;
        target.opPayPrice = null;
        target.opDate = null;
        target.tvPrice = null;
        target.tvHangingList = null;
        target.tvSubmit = null;
        target.operationRemark = null;
        target.etRemark = null;
        target.opLevel = null;
        target.opDiscount = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // holds an anonymous listener that refers to the activity.
        view7f090320.setOnClickListener(null);
        view7f090320 = null;
        view7f0901fa.setOnClickListener(null);
        view7f0901fa = null;
        view7f09043f.setOnClickListener(null);
        view7f09043f = null;
        view7f090488.setOnClickListener(null);
        view7f090488 = null;
    }
}
