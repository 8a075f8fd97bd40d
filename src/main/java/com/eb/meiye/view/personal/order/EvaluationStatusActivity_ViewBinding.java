/*
 * Binds the confirm TextView of an EvaluationStatusActivity through ButterKnife and sends its
 * debounced clicks to ViewOnClick; unbind clears the field and the listener, and it throws if
 * called twice.
 */
package com.eb.meiye.view.personal.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class EvaluationStatusActivity_ViewBinding implements Unbinder {
  private EvaluationStatusActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity field is nulled.
   */
  private View tvConfirmView;

  public EvaluationStatusActivity_ViewBinding(EvaluationStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationStatusActivity_ViewBinding(final EvaluationStatusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'ViewOnClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluationStatusActivity target = this.target;
    // Nulling target on the first call makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
