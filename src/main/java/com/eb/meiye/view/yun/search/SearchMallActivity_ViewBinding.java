/*
 * Binds SearchMallActivity's search-screen views to its fields and sends clicks on the delete icon
 * to ivDelete() and clicks on the search button to onViewClicked(). The constructor looks up each
 * required view by id, casts it and stores it on the target. It also keeps the two clickable views
 * so unbind can detach their listeners. unbind clears everything it set and may run only once per
 * binding.
 */
package com.eb.meiye.view.yun.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.flowlayout.TagFlowLayout;
import com.eb.meiye.R;

public class SearchMallActivity_ViewBinding implements Unbinder {
  private SearchMallActivity target;

  private View ivDeleteView;
  private View tvSearchView;

  public SearchMallActivity_ViewBinding(SearchMallActivity target) {
    // The window's decor view serves as the lookup root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchMallActivity_ViewBinding(final SearchMallActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife puts this description into the exception it throws when the id is missing from
    // the layout, so binding fails at once rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'ivDelete'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivDelete();
      }
    });
    target.flowLayoutSize = Utils.findRequiredViewAsType(source, R.id.flowLayoutSize, "field 'flowLayoutSize'", TagFlowLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchMallActivity target = this.target;
    // A second unbind fails here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.flowLayoutSize = null;
    target.etSearch = null;
    target.tvSearch = null;

    // Listeners are removed so these views no longer hold anonymous listeners that reference the
    // activity.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
