/*
 * Base for views built from one layout; the other constructors chain to the three-argument one,
 * which inflates getLayoutId() into this frame and passes the inflated root to renderView.
 */
package com.eb.meiye.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 由布局组成的控件的基类: 构造时把 getLayoutId() 的布局加到自身, 再交给 renderView 设置内容
 */
public abstract class CustomView extends FrameLayout {

    public CustomView(Context context) {
        this(context, null);
    }

    public CustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These abstract methods run before the subclass's own constructor body and field
        // initializers, so they must not rely on subclass fields.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(view);
        renderView(view);
    }

    public abstract int getLayoutId();

    public abstract void renderView(View view);
}
