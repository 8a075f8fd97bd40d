/*
 * Looks up the views of UpdateMemberChargeActivity's layout and assigns them to the activity's
 * annotated fields. Each debounced tap on tvSave calls onViewClicked, which validates the
 * adjustment and starts the save request. unbind clears those fields and the listener, and throws
 * if it is called a second time.
 */
package com.eb.meiye.view.index.member;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;

public class UpdateMemberChargeActivity_ViewBinding implements Unbinder {
  private UpdateMemberChargeActivity target;

  /**
   * Holds the save view itself so its listener can be removed in unbind, after the field on the
   * activity has been set to null.
   */
  private View tvSaveView;

  public UpdateMemberChargeActivity_ViewBinding(UpdateMemberChargeActivity target) {
    // Uses the window's decor view as the search root. setContentView must already have run, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateMemberChargeActivity_ViewBinding(final UpdateMemberChargeActivity target,
      View source) {
    this.target = target;

    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.etNow = Utils.findRequiredViewAsType(source, R.id.etNow, "field 'etNow'", EditText.class);
    target.etUpdate = Utils.findRequiredViewAsType(source, R.id.etUpdate, "field 'etUpdate'", EditText.class);
    target.etAfter = Utils.findRequiredViewAsType(source, R.id.etAfter, "field 'etAfter'", EditText.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.etMark, "field 'etMark'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // Repeat clicks are ignored until the current click has been dispatched, so one fast double
    // tap sends one save request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateMemberChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.ivPortrait = null;
    target.tvName = null;
    target.tvPrice = null;
    target.etNow = null;
    target.etUpdate = null;
    target.etAfter = null;
    target.etMark = null;
    target.tvSave = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
