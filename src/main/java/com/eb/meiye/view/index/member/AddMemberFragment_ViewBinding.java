/*
 * Binds the views of AddMemberFragment's layout into the fragment's fields, and routes clicks on
 * seven of them to the fragment's single onViewClicked handler, which must tell them apart by the
 * view passed in. The constructor does every lookup against the given root view. It keeps each
 * clickable view in its own field so that unbind can later remove the listener it set. unbind is
 * the reverse step: it clears the fragment's view fields and the listeners, and can succeed only
 * once per binding.
 */
package com.eb.meiye.view.index.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class AddMemberFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AddMemberFragment target;

  /**
   * Kept only so unbind can remove the click listener set on the tvMemberLevel view; the other
   * View fields below do the same for their own views.
   */
  private View view2131297370;

  private View view2131297368;

  private View view2131297299;

  private View view2131297396;

  private View view2131297405;

  private View view2131296779;

  private View view2131296789;

  /**
   * Every lookup is required: a missing id, or a view of another type, fails here with an
   * exception naming the field, so the layout and the fragment's field types must stay in step.
   */
  public AddMemberFragment_ViewBinding(final AddMemberFragment target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.etCardNum, "field 'etCardNum'", EditText.class);
    // For a view that is both a field and a click target, the raw View is found first and then
    // cast for the field, and that same object gets the listener.
    view = Utils.findRequiredView(source, R.id.tvMemberLevel, "field 'tvMemberLevel' and method 'onViewClicked'");
    target.tvMemberLevel = Utils.castView(view, R.id.tvMemberLevel, "field 'tvMemberLevel'", TextView.class);
    view2131297370 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so rapid
    // taps do not reach onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMemberBirth, "field 'tvMemberBirth' and method 'onViewClicked'");
    target.tvMemberBirth = Utils.castView(view, R.id.tvMemberBirth, "field 'tvMemberBirth'", TextView.class);
    view2131297368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdviser, "field 'tvAdviser' and method 'onViewClicked'");
    target.tvAdviser = Utils.castView(view, R.id.tvAdviser, "field 'tvAdviser'", TextView.class);
    view2131297299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecommend, "field 'tvRecommend' and method 'onViewClicked'");
    target.tvRecommend = Utils.castView(view, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
    view2131297396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etMark is bound as a field only, so taps on it never reach onViewClicked.
    target.etMark = Utils.findRequiredViewAsType(source, R.id.etMark, "field 'etMark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    view2131297405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivMan and ivNv are plain image fields; clicks are taken on llMan and llNv instead.
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.ivMan, "field 'ivMan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llMan, "field 'llMan' and method 'onViewClicked'");
    target.llMan = Utils.castView(view, R.id.llMan, "field 'llMan'", LinearLayout.class);
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNv = Utils.findRequiredViewAsType(source, R.id.ivNv, "field 'ivNv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llNv, "field 'llNv' and method 'onViewClicked'");
    target.llNv = Utils.castView(view, R.id.llNv, "field 'llNv'", LinearLayout.class);
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutCardNum is bound last and only as a field; no listener is set on it.
    target.layoutCardNum = Utils.findRequiredViewAsType(source, R.id.layout_card_num, "field 'layoutCardNum'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddMemberFragment target = this.target;
    // The target is read before it is nulled, so this check fails on any second call; unbind must
    // therefore be called at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment no longer holds these views once it is unbound.
    target.etName = null;
    target.etPhone = null;
    target.etCardNum = null;
    target.tvMemberLevel = null;
    target.tvMemberBirth = null;
    target.tvAdviser = null;
    target.tvRecommend = null;
    target.etMark = null;
    target.tvSave = null;
    target.ivMan = null;
    target.llMan = null;
    target.ivNv = null;
    target.llNv = null;
    target.layoutCardNum = null;

    // Removing each listener breaks the link from the view back to the fragment, which the
    // anonymous listener captured; nulling the field then releases the view from this binding.
    view2131297370.setOnClickListener(null);
    view2131297370 = null;
    view2131297368.setOnClickListener(null);
    view2131297368 = null;
    view2131297299.setOnClickListener(null);
    view2131297299 = null;
    view2131297396.setOnClickListener(null);
    view2131297396 = null;
    view2131297405.setOnClickListener(null);
    view2131297405 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
  }
}
