/*
 * ButterKnife view binding for KeFuActivity. The constructor puts frame_layout into the activity's
 * field and wires tv_right to onViewClicked through a debouncing listener; unbind clears both.
 */
package com.eb.meiye.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class KeFuActivity_ViewBinding implements Unbinder {
  private KeFuActivity target;

  private View tvRight;

  public KeFuActivity_ViewBinding(KeFuActivity target) {
    // The one-argument form searches the activity's decor view, so both ids must be in its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public KeFuActivity_ViewBinding(final KeFuActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    KeFuActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;

    tvRight.setOnClickListener(null);
    tvRight = null;
  }
}
