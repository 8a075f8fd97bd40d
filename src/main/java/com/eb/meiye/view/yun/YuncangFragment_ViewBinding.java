/*
 * Connects YuncangFragment to its inflated layout. The constructor finds each required view by id,
 * casts it to the field's type and stores it on the fragment. The search box, cart button and
 * settle-in icon also get debouncing click listeners that forward to ViewOnClick, and those views
 * are kept here so unbind can detach them. unbind nulls every field and listener and may run only
 * once.
 */
package com.eb.meiye.view.yun;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class YuncangFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private YuncangFragment target;

  private View etSearchClickView;

  private View tvShoppingCartClickView;

  private View ivSettleClickView;

  /**
   * The required-view lookups fail if an id is missing from source. The message strings name the
   * field and method for that error.
   */
  public YuncangFragment_ViewBinding(final YuncangFragment target, View source) {
    this.target = target;

    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'ViewOnClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", TextView.class);
    etSearchClickView = view;
    // ButterKnife filters repeated quick taps here, before ViewOnClick applies its own
    // double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ViewOnClick(clicked);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvText = Utils.findRequiredViewAsType(source, R.id.rvText, "field 'rvText'", RecyclerView.class);
    // The goods grid field is bound to the layout id recyclerView, whose name differs from the
    // field's.
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvGoodsList'", RecyclerView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.llDataNone = Utils.findRequiredViewAsType(source, R.id.llDataNone, "field 'llDataNone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shopping_cart, "field 'tvShoppingCart' and method 'ViewOnClick'");
    target.tvShoppingCart = Utils.castView(view, R.id.tv_shopping_cart, "field 'tvShoppingCart'", TextView.class);
    tvShoppingCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ViewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_Settle, "field 'ivSettle' and method 'ViewOnClick'");
    target.ivSettle = Utils.castView(view, R.id.iv_Settle, "field 'ivSettle'", ImageView.class);
    ivSettleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ViewOnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    YuncangFragment target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTop = null;
    target.bannerView = null;
    target.etSearch = null;
    target.smartRefreshLayout = null;
    target.rvText = null;
    target.rvGoodsList = null;
    target.tv = null;
    target.llDataNone = null;
    target.tvShoppingCart = null;
    target.ivSettle = null;

    // Clearing the listeners drops the references the anonymous listeners hold to the fragment.
    etSearchClickView.setOnClickListener(null);
    etSearchClickView = null;
    tvShoppingCartClickView.setOnClickListener(null);
    tvShoppingCartClickView = null;
    ivSettleClickView.setOnClickListener(null);
    ivSettleClickView = null;
  }
}
