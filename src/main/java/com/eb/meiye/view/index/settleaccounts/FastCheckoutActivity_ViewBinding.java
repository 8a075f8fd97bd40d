/*
 * Binds the views of a FastCheckoutActivity layout to the activity's fields and sends taps on four
 * of them to the activity's ViewOnClick handler. The constructor does every lookup and listener
 * setup, and unbind undoes it in one step. The four clickable views are also kept here, so unbind
 * can detach their listeners after the activity's fields have been cleared.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.widget.OptingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FastCheckoutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private FastCheckoutActivity target;

  /**
   * Kept with the target fields so unbind can detach the click listeners from these four views.
   */
  private View viewOpEmployee;

  private View viewRlMember;

  private View viewTvConfirm;

  private View viewOpTime;

  /**
   * Uses the window's decor view as the root, so each id is searched for anywhere in the
   * activity's content.
   */
  public FastCheckoutActivity_ViewBinding(FastCheckoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FastCheckoutActivity_ViewBinding(final FastCheckoutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is absent or the view has the wrong type; the
    // quoted text names the field in that failure message.
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.ivMember, "field 'ivMember'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.opPrice = Utils.findRequiredViewAsType(source, R.id.op_price, "field 'opPrice'", OptingView.class);
    target.opIntegral = Utils.findRequiredViewAsType(source, R.id.op_integral, "field 'opIntegral'", OptingView.class);
    // A clickable view is found once as a plain View and then cast for the field, so the stored
    // view and the field are the same object.
    view = Utils.findRequiredView(source, R.id.op_employee, "field 'opEmployee' and method 'ViewOnClick'");
    target.opEmployee = Utils.castView(view, R.id.op_employee, "field 'opEmployee'", OptingView.class);
    viewOpEmployee = view;
    // DebouncingOnClickListener filters out rapid repeat clicks; all four listeners call the same
    // handler, which tells the views apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    target.operationRemark = Utils.findRequiredViewAsType(source, R.id.operation_remark, "field 'operationRemark'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rlMember, "field 'rlMember' and method 'ViewOnClick'");
    target.rlMember = Utils.castView(view, R.id.rlMember, "field 'rlMember'", RelativeLayout.class);
    viewRlMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.opTime, "field 'opTime' and method 'ViewOnClick'");
    target.opTime = Utils.castView(view, R.id.opTime, "field 'opTime'", OptingView.class);
    viewOpTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    target.tvBottomPrice = Utils.findRequiredViewAsType(source, R.id.tvBottomPrice, "field 'tvBottomPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'ViewOnClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    target.opLevel = Utils.findRequiredViewAsType(source, R.id.op_level, "field 'opLevel'", OptingView.class);
    target.opMemberDiscount = Utils.findRequiredViewAsType(source, R.id.op_MemberDiscount, "field 'opMemberDiscount'", OptingView.class);
    target.opDiscountedPrice = Utils.findRequiredViewAsType(source, R.id.op_DiscountedPrice, "field 'opDiscountedPrice'", OptingView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second call throw instead of running the cleanup twice.
    FastCheckoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMember = null;
    target.tvName = null;
    target.ivDelete = null;
    target.tvPrice = null;
    target.opPrice = null;
    target.opIntegral = null;
    target.opEmployee = null;
    target.operationRemark = null;
    target.etRemark = null;
    target.smartRefreshLayout = null;
    target.rlMember = null;
    target.opTime = null;
    target.tvBottomPrice = null;
    target.tvConfirm = null;
    target.opLevel = null;
    target.opMemberDiscount = null;
    target.opDiscountedPrice = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so these views no
    // longer keep it reachable.
    viewOpEmployee.setOnClickListener(null);
    viewOpEmployee = null;
    viewRlMember.setOnClickListener(null);
    viewRlMember = null;
    viewOpTime.setOnClickListener(null);
    viewOpTime = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
