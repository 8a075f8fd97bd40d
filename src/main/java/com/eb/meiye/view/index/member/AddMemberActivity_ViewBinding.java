/*
 * Binds AddMemberActivity's two radio buttons and its pager from a view tree, and clears them
 * again in unbind. unbind throws if it is called a second time. No click listeners are attached
 * here, because the activity wires the radio buttons itself.
 */
package com.eb.meiye.view.index.member;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.meiye.R;

public class AddMemberActivity_ViewBinding implements Unbinder {
    private AddMemberActivity target;

    /**
     * Looks the views up in the window's decor view, so the activity's content view must already
     * be set.
     */
    public AddMemberActivity_ViewBinding(AddMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddMemberActivity_ViewBinding(AddMemberActivity target, View source) {
        this.target = target;

        target.rbScan = Utils.findRequiredViewAsType(source, R.id.rbScan, "field 'rbScan'", RadioButton.class);
        target.rbMakeAdd = Utils.findRequiredViewAsType(source, R.id.rbMakeAdd, "field 'rbMakeAdd'", RadioButton.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", XViewPager.class);
    }

    @Override
    public void unbind() {
        AddMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbScan = null;
        target.rbMakeAdd = null;
        target.viewPager = null;
    }
}
