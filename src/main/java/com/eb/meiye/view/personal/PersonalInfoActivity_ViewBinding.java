/*
 * Finds each annotated view of PersonalInfoActivity inside a root view, assigns it to the
 * activity's field, and routes clicks on opUserCount and tvSave to the activity's ViewOnClick. The
 * one-argument constructor uses the activity's window as the root. unbind nulls every field,
 * detaches both listeners, and throws if it is called a second time.
 */
package com.eb.meiye.view.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.widget.MyEditText;
import com.eb.meiye.widget.OptingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View opUserCountClickView;

  private View tvSaveClickView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found. setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing from source or the view has a different type.
    target.opCover = Utils.findRequiredViewAsType(source, R.id.opCover, "field 'opCover'", OptingView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", RoundImageView.class);
    target.opName = Utils.findRequiredViewAsType(source, R.id.opName, "field 'opName'", OptingView.class);
    View view;
    // This view is both a field and a click target, so it is looked up, cast and kept for unbind.
    view = Utils.findRequiredView(source, R.id.opUserCount, "field 'opUserCount' and method 'ViewOnClick'");
    target.opUserCount = Utils.castView(view, R.id.opUserCount, "field 'opUserCount'", OptingView.class);
    opUserCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.opShopCount = Utils.findRequiredViewAsType(source, R.id.opShopCount, "field 'opShopCount'", OptingView.class);
    target.opShopName = Utils.findRequiredViewAsType(source, R.id.opShopName, "field 'opShopName'", OptingView.class);
    target.opContact = Utils.findRequiredViewAsType(source, R.id.opContact, "field 'opContact'", OptingView.class);
    target.opPhone = Utils.findRequiredViewAsType(source, R.id.opPhone, "field 'opPhone'", OptingView.class);
    target.opArea = Utils.findRequiredViewAsType(source, R.id.opArea, "field 'opArea'", OptingView.class);
    target.opAddress = Utils.findRequiredViewAsType(source, R.id.opAddress, "field 'opAddress'", OptingView.class);
    // The layout id img_store_photo binds to the camel-case field imgStorePhoto.
    target.imgStorePhoto = Utils.findRequiredViewAsType(source, R.id.img_store_photo, "field 'imgStorePhoto'", ImageView.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tvImage, "field 'tvImage'", TextView.class);
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rlImage, "field 'rlImage'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'ViewOnClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveClickView = view;
    // Clicks on tvSave go to the same ViewOnClick, which separates the two cases by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.opCover = null;
    target.ivCover = null;
    target.opName = null;
    target.opUserCount = null;
    target.opShopCount = null;
    target.opShopName = null;
    target.opContact = null;
    target.opPhone = null;
    target.opArea = null;
    target.opAddress = null;
    target.imgStorePhoto = null;
    target.tvImage = null;
    target.rlImage = null;
    target.smartRefreshLayout = null;
    target.etName = null;
    target.tvSave = null;

    // The listeners capture the activity, so they are detached before the stored views are
    // dropped.
    opUserCountClickView.setOnClickListener(null);
    opUserCountClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
  }
}
