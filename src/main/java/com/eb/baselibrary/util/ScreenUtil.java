/*
 * Measures the bottom virtual key bar. getVirtualBarHeigh takes the gap between the display's real
 * height and its usable height. hasNavBar tests that gap, and getNavigationBarHeight returns the
 * size the system declares only when a gap exists.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * The navigation (virtual key) bar at the bottom of the screen.
 */
public class ScreenUtil {

    public static boolean hasNavBar(Context context) {
        return getVirtualBarHeigh(context) > 0;
    }

    // 系统定义的导航栏高度（px），没有时为 0
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavBar(context)) {
            return 0;
        }
        Resources res = context.getResources();
        // The dimension is looked up by name in the platform package; an id of 0 means the device
        // declares no such size, so 0 is returned.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    // 屏幕实际高度与可用高度之差（px），即当前显示的虚拟按键栏高度
    public static int getVirtualBarHeigh(Context context) {
        WindowManager wm = context instanceof Activity ? ((Activity) context).getWindowManager()
                : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // Real height 2340 and usable height 2214 give 126; a negative gap is returned as 0.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
