/*
 * Watches every global layout of the activity's content view. When the visible window bottom
 * changes, it sets the view's height to that bottom or back to MATCH_PARENT. The registered
 * listener keeps the helper alive.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * With a transparent (full screen) status bar, adjustResize no longer shrinks the window for the
 * soft keyboard. This resizes the content view to the visible area instead.
 */
public class AndroidBug {

    private final View childOfContent;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug(activity);
    }

    private AndroidBug(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Must be called after setContentView; before that there is no child, so no listener is
        // registered and nothing is resized.
        childOfContent = content.getChildAt(0);
        params = childOfContent == null ? null : (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        if (childOfContent != null) {
            childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // requestLayout below causes another layout pass, and this check keeps that pass from
        // resizing again.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = childOfContent.getRootView().getHeight();
        int keyboard = fullHeight - usableHeightNow;
        // 键盘占去四分之一以上高度时按可见区域缩小，否则铺满
        params.height = keyboard > fullHeight / 4 ? usableHeightNow : FrameLayout.LayoutParams.MATCH_PARENT;
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
