/*
 * Wires the fast-consumption fragment's keypad and display views. The constructor looks up each
 * view by id in the given root and stores it in the fragment's field. Sixteen of those views also
 * get a debounced click listener that forwards to the fragment's single onViewClicked handler,
 * while tvPrice, editText and tvResult are bound without listeners. The binding keeps the fragment
 * and every clickable view so that unbind, which may run only once, can null the fragment's fields
 * and detach each listener.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.eb.meiye.widget.MyEditText;

public class FastConsumptionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private FastConsumptionFragment target;

  /**
   * Each ...ClickView field holds the view that got a listener in the constructor, so unbind can
   * still remove that listener after the fragment's own field has been cleared.
   */
  private View tv7ClickView;

  private View tv8ClickView;

  private View tv9ClickView;

  private View tvClearClickView;

  private View tv4ClickView;

  private View tv5ClickView;

  private View tv6ClickView;

  private View tvBackClickView;

  private View tv1ClickView;

  private View tv2ClickView;

  private View tv3ClickView;

  private View tvAddClickView;

  private View tv0ClickView;

  private View tvPointClickView;

  private View tvSubClickView;

  private View tvSubmitClickView;

  /**
   * source is the root the ids are searched in; each findRequiredView call throws with a message
   * naming the field when the id is absent, so the layout must contain all nineteen ids.
   */
  public FastConsumptionFragment_ViewBinding(final FastConsumptionFragment target, View source) {
    this.target = target;

    View view;
    // The same view object is both cast into the fragment's field and kept here for unbind; the
    // string is the description used in the error message if the lookup or the TextView cast
    // fails.
    view = Utils.findRequiredView(source, R.id.tv7, "field 'tv7' and method 'onViewClicked'");
    target.tv7 = Utils.castView(view, R.id.tv7, "field 'tv7'", TextView.class);
    tv7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // p0 is the clicked view, and it is the only thing that tells the shared onViewClicked
      // handler which of the sixteen keys was pressed.
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv8, "field 'tv8' and method 'onViewClicked'");
    target.tv8 = Utils.castView(view, R.id.tv8, "field 'tv8'", TextView.class);
    tv8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv9, "field 'tv9' and method 'onViewClicked'");
    target.tv9 = Utils.castView(view, R.id.tv9, "field 'tv9'", TextView.class);
    tv9ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvClear, like tvBack, tvAdd, tvPoint, tvSub and tvSubmit further down, gets no handler of
    // its own; every key goes through the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvClear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tvClear, "field 'tvClear'", TextView.class);
    tvClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onViewClicked'");
    target.tv4 = Utils.castView(view, R.id.tv4, "field 'tv4'", TextView.class);
    tv4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onViewClicked'");
    target.tv5 = Utils.castView(view, R.id.tv5, "field 'tv5'", TextView.class);
    tv5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onViewClicked'");
    target.tv6 = Utils.castView(view, R.id.tv6, "field 'tv6'", TextView.class);
    tv6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    tvBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    tv1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    tv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
    tv3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    tvAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv0, "field 'tv0' and method 'onViewClicked'");
    target.tv0 = Utils.castView(view, R.id.tv0, "field 'tv0'", TextView.class);
    tv0ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPoint, "field 'tvPoint' and method 'onViewClicked'");
    target.tvPoint = Utils.castView(view, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    tvPointClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSub, "field 'tvSub' and method 'onViewClicked'");
    target.tvSub = Utils.castView(view, R.id.tvSub, "field 'tvSub'", TextView.class);
    tvSubClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPrice is found and cast in one call and gets no click listener, so it has no ClickView
    // field and nothing to detach in unbind.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field named editText is filled from the view with id tvContent, which must be a
    // MyEditText or the cast fails.
    target.editText = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'editText'", MyEditText.class);
    // tvResult is the last lookup; if any earlier lookup threw, the fields after it stay unset and
    // no later listener is attached.
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
  }

  /**
   * The target is nulled before any field is touched, so a repeat call throws instead of clearing
   * views a second time.
   */
  @Override
  public void unbind() {
    FastConsumptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen bound fields of the fragment are nulled, including the three that never had
    // listeners.
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tvClear = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tvBack = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tvAdd = null;
    target.tv0 = null;
    target.tvPoint = null;
    target.tvSub = null;
    target.tvPrice = null;
    target.tvSubmit = null;
    target.editText = null;
    target.tvResult = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which captures target,
    // from the view; the ClickView fields are then cleared so the binding no longer holds the
    // views.
    tv7ClickView.setOnClickListener(null);
    tv7ClickView = null;
    tv8ClickView.setOnClickListener(null);
    tv8ClickView = null;
    tv9ClickView.setOnClickListener(null);
    tv9ClickView = null;
    tvClearClickView.setOnClickListener(null);
    tvClearClickView = null;
    tv4ClickView.setOnClickListener(null);
    tv4ClickView = null;
    tv5ClickView.setOnClickListener(null);
    tv5ClickView = null;
    tv6ClickView.setOnClickListener(null);
    tv6ClickView = null;
    tvBackClickView.setOnClickListener(null);
    tvBackClickView = null;
    tv1ClickView.setOnClickListener(null);
    tv1ClickView = null;
    tv2ClickView.setOnClickListener(null);
    tv2ClickView = null;
    tv3ClickView.setOnClickListener(null);
    tv3ClickView = null;
    tvAddClickView.setOnClickListener(null);
    tvAddClickView = null;
    tv0ClickView.setOnClickListener(null);
    tv0ClickView = null;
    tvPointClickView.setOnClickListener(null);
    tvPointClickView = null;
    tvSubClickView.setOnClickListener(null);
    tvSubClickView = null;
    // tvSubmit is the last of the sixteen clickable views, in the same order as in the
    // constructor.
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
  }
}
