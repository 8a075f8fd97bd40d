/*
 * Finds each view the personal fragment uses inside a given root view, stores it in the matching
 * field of that fragment, and sends clicks on the avatar, the rlHy row and the edit icon to the
 * fragment's single ViewOnClick handler. The constructor has to run before the fragment reads any
 * of those fields. unbind undoes the work by nulling every field and detaching the three click
 * listeners. It may run only once, because it clears target and throws if target is already null.
 */
package com.eb.meiye.view.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PersonalFragment target;

  /**
   * Kept only so unbind can detach the avatar's click listener.
   */
  private View avatarClickView;

  private View rlHyClickView;

  private View ivEditClickView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // Fails with an exception that names the field if source has no view with this id or the view
    // has another type.
    target.ivAvatarBg = Utils.findRequiredViewAsType(source, R.id.ivAvatarBg, "field 'ivAvatarBg'", RoundImageView.class);
    View view;
    // The lookup and the cast are separate steps because this view is both stored in a field and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'ViewOnClick'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", RoundImageView.class);
    avatarClickView = view;
    // Suppresses rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, so ViewOnClick must branch on the clicked
        // view's id.
        target.ViewOnClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", ConstraintLayout.class);
    target.tvHy = Utils.findRequiredViewAsType(source, R.id.tvHy, "field 'tvHy'", TextView.class);
    target.tvRenewal = Utils.findRequiredViewAsType(source, R.id.tvRenewal, "field 'tvRenewal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlHy, "field 'rlHy' and method 'ViewOnClick'");
    target.rlHy = Utils.castView(view, R.id.rlHy, "field 'rlHy'", RelativeLayout.class);
    rlHyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rvOrder, "field 'rvOrder'", RecyclerView.class);
    target.rvFeatures = Utils.findRequiredViewAsType(source, R.id.rvFeatures, "field 'rvFeatures'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.ivMember, "field 'ivMember'", ImageView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tvMember, "field 'tvMember'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'ViewOnClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // A second unbind lands here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatarBg = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.llTop = null;
    target.tvHy = null;
    target.tvRenewal = null;
    target.rlHy = null;
    target.rvOrder = null;
    target.rvFeatures = null;
    target.smartRefreshLayout = null;
    target.ivMember = null;
    target.tvMember = null;
    target.ivEdit = null;

    // The anonymous listeners capture the fragment, so they are removed to stop the views holding
    // a reference to it.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    rlHyClickView.setOnClickListener(null);
    rlHyClickView = null;
    ivEditClickView.setOnClickListener(null);
    ivEditClickView = null;
  }
}
