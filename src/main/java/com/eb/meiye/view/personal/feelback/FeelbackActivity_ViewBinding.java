/*
 * Binds FeelbackActivity's three view fields by id under a source view, which defaults to the
 * window's decor view. Clicks on btn_commit are sent to onViewClicked through a
 * DebouncingOnClickListener. The button is also kept in btnCommitView, so unbind can remove that
 * listener after it has cleared the activity's fields.
 */
package com.eb.meiye.view.personal.feelback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class FeelbackActivity_ViewBinding implements Unbinder {
  private FeelbackActivity target;

  private View btnCommitView;

  public FeelbackActivity_ViewBinding(FeelbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeelbackActivity_ViewBinding(final FeelbackActivity target, View source) {
    this.target = target;

    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    FeelbackActivity target = this.target;
    // unbind can run only once; a second call throws here because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.btnCommit = null;
    target.tvNum = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
