/*
 * Finds the views of UpdateMemberBalanceActivity's layout, stores them in that activity's fields
 * and routes taps on tvSave to its onViewClicked method. unbind undoes all of this. Every lookup
 * is required, so binding fails if an id is missing from the root view it is given.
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

public class UpdateMemberBalanceActivity_ViewBinding implements Unbinder {
  private UpdateMemberBalanceActivity target;

  /**
   * Kept apart from the activity's tvSave field so unbind can still detach the click listener
   * after that field has been cleared.
   */
  private View tvSaveView;

  public UpdateMemberBalanceActivity_ViewBinding(UpdateMemberBalanceActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found;
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateMemberBalanceActivity_ViewBinding(final UpdateMemberBalanceActivity target,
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
    // The debouncing listener ignores repeat clicks until the current one has been handled on the
    // main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateMemberBalanceActivity target = this.target;
    // A second unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
