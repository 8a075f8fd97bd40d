/*
 * Fills the settle-accounts screen's two radio buttons and view pager from the given view tree and
 * nulls them again on unbind. The one-argument constructor searches the window's decor view, so
 * the layout must already be set, and a view that is missing or of the wrong type throws during
 * binding.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.meiye.R;

public class SettleAccountsActivity_ViewBinding implements Unbinder {
  private SettleAccountsActivity target;

  public SettleAccountsActivity_ViewBinding(SettleAccountsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettleAccountsActivity_ViewBinding(SettleAccountsActivity target, View source) {
    this.target = target;

    target.rbQuick = Utils.findRequiredViewAsType(source, R.id.rbQuick, "field 'rbQuick'", RadioButton.class);
    target.rbGoods = Utils.findRequiredViewAsType(source, R.id.rbGoods, "field 'rbGoods'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
  }

  @Override
  public void unbind() {
    SettleAccountsActivity target = this.target;
    // A second call throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbQuick = null;
    target.rbGoods = null;
    target.viewPager = null;
  }
}
