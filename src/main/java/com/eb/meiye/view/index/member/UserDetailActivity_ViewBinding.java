/*
 * Connects UserDetailActivity's annotated fields to the views of its layout and routes clicks on
 * ten of those views to onViewClicked. The constructor looks up each view by id, checks its type
 * and stores it in the activity. For each clickable view it also keeps the view in a private field
 * and attaches a debounced listener. unbind reverses this: it nulls every activity field, then
 * detaches and drops each stored view's listener. The constructor must run before the activity
 * reads any bound field, and unbind may be called only once.
 */
package com.eb.meiye.view.index.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set in the constructor and cleared by unbind, which uses null here
   * to detect a second call.
   */
  private UserDetailActivity target;

  /**
   * This and the following view fields hold only the clickable views, so unbind can remove their
   * listeners. Views without a click binding are not kept here.
   */
  private View view2131296681;

  private View view2131296671;

  private View view2131296794;

  private View view2131296680;

  private View view2131296776;

  private View view2131296765;

  private View view2131296777;

  private View view2131296775;

  private View view2131296780;

  private View view2131296764;

  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // Binds against the activity's window decor view, which contains the layout set by
    // setContentView, so this constructor must be used after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    // viewBg has no click binding, so it is only looked up and assigned. findRequiredView throws
    // IllegalStateException naming the field when the id is missing from the layout.
    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    view = Utils.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait' and method 'onViewClicked'");
    // castView checks the found view against the expected class and throws with the same
    // description on a mismatch, so a layout with the wrong widget type fails here rather than
    // later.
    target.ivPortrait = Utils.castView(view, R.id.ivPortrait, "field 'ivPortrait'", RoundImageView.class);
    view2131296681 = view;
    // DebouncingOnClickListener blocks clicks on every view using this listener type until a
    // runnable it posts to the clicked view has run. It then calls onViewClicked with the clicked
    // view so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same pattern as above: look up, type-check, assign to the activity, keep in a field and
    // attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.ivEdit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Plain display fields. findRequiredViewAsType does the lookup and the type check in one call,
    // and no listener is attached.
    target.tvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tvMemberLevel, "field 'tvMemberLevel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // ivPhone's listener leads to the permission request and call dialog in the activity.
    view = Utils.findRequiredView(source, R.id.ivPhone, "field 'ivPhone' and method 'onViewClicked'");
    target.ivPhone = Utils.castView(view, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tvCardNum, "field 'tvCardNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.tvInviteNum, "field 'tvInviteNum'", TextView.class);
    target.tvConsumeNum = Utils.findRequiredViewAsType(source, R.id.tvConsumeNum, "field 'tvConsumeNum'", TextView.class);
    target.tvHistroyConsume = Utils.findRequiredViewAsType(source, R.id.tvHistroyConsume, "field 'tvHistroyConsume'", TextView.class);
    target.tvHistroyCharge = Utils.findRequiredViewAsType(source, R.id.tvHistroyCharge, "field 'tvHistroyCharge'", TextView.class);
    target.tvTotalIntegral = Utils.findRequiredViewAsType(source, R.id.tvTotalIntegral, "field 'tvTotalIntegral'", TextView.class);
    target.tvInviteUserNum = Utils.findRequiredViewAsType(source, R.id.tvInviteUserNum, "field 'tvInviteUserNum'", TextView.class);
    target.tvWechatMember = Utils.findRequiredViewAsType(source, R.id.tvWechatMember, "field 'tvWechatMember'", TextView.class);
    // Each of these three rows reaches its own case in onViewClicked, which acts only once a
    // member has been loaded.
    view = Utils.findRequiredView(source, R.id.llStoredCharge, "field 'llStoredCharge' and method 'onViewClicked'");
    target.llStoredCharge = Utils.castView(view, R.id.llStoredCharge, "field 'llStoredCharge'", LinearLayout.class);
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llIntegralAdjust, "field 'llIntegralAdjust' and method 'onViewClicked'");
    target.llIntegralAdjust = Utils.castView(view, R.id.llIntegralAdjust, "field 'llIntegralAdjust'", LinearLayout.class);
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBalanceAdjust, "field 'llBalanceAdjust' and method 'onViewClicked'");
    target.llBalanceAdjust = Utils.castView(view, R.id.llBalanceAdjust, "field 'llBalanceAdjust'", LinearLayout.class);
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // smartRefreshLayout sits among the clickable rows but is only bound as a field. The activity
    // sets its refresh listener in initData.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The balance, points, invite and meal rows. Their clicks do nothing in the activity until a
    // member has been loaded.
    view = Utils.findRequiredView(source, R.id.llBalance, "field 'llBalance' and method 'onViewClicked'");
    target.llBalance = Utils.castView(view, R.id.llBalance, "field 'llBalance'", LinearLayout.class);
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llIntegral, "field 'llIntegral' and method 'onViewClicked'");
    target.llIntegral = Utils.castView(view, R.id.llIntegral, "field 'llIntegral'", LinearLayout.class);
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInviteNum, "field 'llInviteNum' and method 'onViewClicked'");
    target.llInviteNum = Utils.castView(view, R.id.llInviteNum, "field 'llInviteNum'", LinearLayout.class);
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMeal, "field 'llMeal' and method 'onViewClicked'");
    target.llMeal = Utils.castView(view, R.id.llMeal, "field 'llMeal'", LinearLayout.class);
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the rest of the method can still
    // reach the activity's fields.
    UserDetailActivity target = this.target;
    // A second call finds target already null and fails here instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released with the layout. Any use of them
    // after this point throws NullPointerException.
    target.viewBg = null;
    target.ivPortrait = null;
    target.ivEdit = null;
    target.tvMemberLevel = null;
    target.tvName = null;
    target.tvPhone = null;
    target.ivPhone = null;
    target.tvCardNum = null;
    target.tvTime = null;
    target.tvBalance = null;
    target.tvIntegral = null;
    target.tvInviteNum = null;
    target.tvConsumeNum = null;
    target.tvHistroyConsume = null;
    target.tvHistroyCharge = null;
    target.tvTotalIntegral = null;
    target.tvInviteUserNum = null;
    target.tvWechatMember = null;
    target.llStoredCharge = null;
    target.llIntegralAdjust = null;
    target.llBalanceAdjust = null;
    target.smartRefreshLayout = null;
    target.llBalance = null;
    target.llIntegral = null;
    target.llInviteNum = null;
    target.llMeal = null;

    // Each stored view has its listener removed before its field is dropped, because the listener
    // holds the activity through the final target captured in the constructor.
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
  }
}
