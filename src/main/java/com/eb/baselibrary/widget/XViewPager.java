/*
 * One flag, true by default, gates both touch interception and touch handling. When it is false
 * the pager neither takes touches from its children nor consumes gestures.
 */
package com.eb.baselibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (setScroll(false)); setCurrentItem still works.
 */
public class XViewPager extends ViewPager {

    private boolean scroll = true;

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scroll false, touches are not intercepted and go on to the children.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here leaves the gesture unconsumed by the pager.
        return scroll && super.onTouchEvent(ev);
    }
}
