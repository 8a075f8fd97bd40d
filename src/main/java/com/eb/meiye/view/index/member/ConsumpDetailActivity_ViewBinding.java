/*
 * Binds ConsumpDetailActivity's layout views into its @BindView fields and sends clicks on
 * tv_consume and sv to its ViewOnClick method, matching the ids listed in its @OnClick. A
 * constructor must run before the fields are used, and unbind undoes both the fields and the two
 * listeners, once.
 */
package com.eb.meiye.view.index.member;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.meiye.R;

public class ConsumpDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind clears it, so a second unbind call throws.
   */
  private ConsumpDetailActivity target;

  private View view2131297459;

  private View view2131297219;

  /**
   * Looks the views up from the window's decor view, so setContentView must already have run, as
   * it does before ButterKnife.bind in onCreate.
   */
  public ConsumpDetailActivity_ViewBinding(ConsumpDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConsumpDetailActivity_ViewBinding(final ConsumpDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // Both clickable views get a debouncing listener that calls the same ViewOnClick, which then
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_consume, "field 'tvConsume' and method 'ViewOnClick'");
    target.tvConsume = Utils.castView(view, R.id.tv_consume, "field 'tvConsume'", TextView.class);
    view2131297459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sv, "field 'sv' and method 'ViewOnClick'");
    target.sv = Utils.castView(view, R.id.sv, "field 'sv'", SignView.class);
    view2131297219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
  }

  @Override
  public void unbind() {
    ConsumpDetailActivity target = this.target;
    // Checking the target before clearing it makes any second unbind call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvConsume = null;
    target.rlTop = null;
    target.sv = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from the
    // views.
    view2131297459.setOnClickListener(null);
    view2131297459 = null;
    view2131297219.setOnClickListener(null);
    view2131297219 = null;
  }
}
