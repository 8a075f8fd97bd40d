/*
 * Connects WriteActivity's annotated fields and its click handler to the views of its layout, and
 * releases them again. The constructor looks up each id under the source view and fails if a view
 * is missing or of the wrong type. It assigns each view to its field and gives the three clickable
 * views a debouncing listener that forwards to ViewOnClick. unbind clears every field and listener
 * and may succeed only once.
 */
package com.eb.meiye.view.server.write.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;

public class WriteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private WriteActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View ivScanView;
  private View tvVerificationView;
  private View tvConfirmView;

  public WriteActivity_ViewBinding(WriteActivity target) {
    // The single-argument form uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public WriteActivity_ViewBinding(final WriteActivity target, View source) {
    this.target = target;

    View view;
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    // findRequiredView followed by castView keeps the raw View as well, so it can be stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ivScan, "field 'ivScan' and method 'ViewOnClick'");
    target.ivScan = Utils.castView(view, R.id.ivScan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    // Ignores further clicks until its re-enable step runs on the main thread; this adds to
    // ClickUtil's own check in ViewOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verification, "field 'tvVerification' and method 'ViewOnClick'");
    target.tvVerification = Utils.castView(view, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    tvVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", RoundImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_GoodName, "field 'tvGoodName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.rvTechnician = Utils.findRequiredViewAsType(source, R.id.rv_technician, "field 'rvTechnician'", RecyclerView.class);
    target.tvRemak = Utils.findRequiredViewAsType(source, R.id.tv_remak, "field 'tvRemak'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'ViewOnClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // The last binding; the activity shows and hides this container in setData.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WriteActivity target = this.target;
    // A second call throws here, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.ivScan = null;
    target.tvVerification = null;
    target.ivImage = null;
    target.tvGoodName = null;
    target.tvSize = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvNum = null;
    target.tvContact = null;
    target.tvPhone = null;
    target.rvTechnician = null;
    target.tvRemak = null;
    target.tvConfirm = null;
    target.ll = null;

    // Removing the listeners from the kept views stops them from calling into the activity after
    // unbinding.
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    tvVerificationView.setOnClickListener(null);
    tvVerificationView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
