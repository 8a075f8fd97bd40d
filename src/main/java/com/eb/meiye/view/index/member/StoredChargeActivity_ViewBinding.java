/*
 * Connects StoredChargeActivity's fields to views found by id under a source view, and routes
 * clicks on the staff and collect views to its onViewClicked. Each lookup fails when the view is
 * missing or has the wrong type, and the error message names the field. unbind clears every field
 * and both listeners, and it can succeed only once.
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

public class StoredChargeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that is how a second unbind call is detected.
   */
  private StoredChargeActivity target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View viewStaff;

  private View viewMakeCollections;

  public StoredChargeActivity_ViewBinding(StoredChargeActivity target) {
    // With only the activity given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public StoredChargeActivity_ViewBinding(final StoredChargeActivity target, View source) {
    this.target = target;

    View view;
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.etChargePrice = Utils.findRequiredViewAsType(source, R.id.etChargePrice, "field 'etChargePrice'", EditText.class);
    target.etGivePrice = Utils.findRequiredViewAsType(source, R.id.etGivePrice, "field 'etGivePrice'", TextView.class);
    target.etTotalPrice = Utils.findRequiredViewAsType(source, R.id.etTotalPrice, "field 'etTotalPrice'", EditText.class);
    // Looked up untyped first, because the same view is both cast into a field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvStaff, "field 'tvStaff' and method 'onViewClicked'");
    target.tvStaff = Utils.castView(view, R.id.tvStaff, "field 'tvStaff'", TextView.class);
    viewStaff = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etMark = Utils.findRequiredViewAsType(source, R.id.etMark, "field 'etMark'", EditText.class);
    target.tvReceivable = Utils.findRequiredViewAsType(source, R.id.tvReceivable, "field 'tvReceivable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMakeCollections, "field 'tvMakeCollections' and method 'onViewClicked'");
    target.tvMakeCollections = Utils.castView(view, R.id.tvMakeCollections, "field 'tvMakeCollections'", TextView.class);
    viewMakeCollections = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StoredChargeActivity target = this.target;
    // Calling unbind a second time throws instead of failing silently on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvName = null;
    target.tvPrice = null;
    target.etChargePrice = null;
    target.etGivePrice = null;
    target.etTotalPrice = null;
    target.tvStaff = null;
    target.etMark = null;
    target.tvReceivable = null;
    target.tvMakeCollections = null;

    // Listeners are detached before the references are dropped, so the views stop holding a
    // reference to the activity.
    viewStaff.setOnClickListener(null);
    viewStaff = null;
    viewMakeCollections.setOnClickListener(null);
    viewMakeCollections = null;
  }
}
