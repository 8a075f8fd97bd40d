/*
 * Styles the status bar of an activity's window. transparencyBar and setStatusBarColor clear the
 * translucent flag, let the window draw the bar background, then set a colour. The light and dark
 * modes flip the light-status-bar flag on the decor view, but only when the type passed is
 * SYSTEM_ANDROID_M and the device runs Android 6 or later.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar styles. Light mode means dark icons on a light bar, dark mode light icons.
 */
public class StatusBarUtil {

    public static final int SYSTEM_OTHER = 0;
    public static final int SYSTEM_ANDROID_M = 3;

    // 透明状态栏，内容延伸到状态栏下
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // These layout flags let the content extend under the status bar. Setting them replaces
        // the decor view's whole set of system UI flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    // 透明状态栏，深色图标
    public static void transparencyBarLight(Activity activity) {
        transparencyBar(activity);
        // Must come after transparencyBar, because that call overwrites the decor's system UI
        // flags and would clear the light icon bit.
        statusBarLightMode(activity, androidSystem(activity));
    }

    /**
     * The system kind whose light/dark icon switch applies here: SYSTEM_ANDROID_M from Android 6,
     * else SYSTEM_OTHER (no switch).
     */
    public static int androidSystem(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? SYSTEM_ANDROID_M : SYSTEM_OTHER;
    }

    public static void statusBarLightMode(Activity activity, int type) {
        setLightIcons(activity, type, true);
    }

    public static void statusBarDarkMode(Activity activity, int type) {
        setLightIcons(activity, type, false);
    }

    private static void setLightIcons(Activity activity, int type, boolean darkIcons) {
        // Any other type, such as SYSTEM_OTHER, leaves the bar untouched.
        if (type != SYSTEM_ANDROID_M || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Starts from the current flags and changes only the light status bar bit, so the
        // fullscreen layout flags survive.
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    // colorId 为颜色资源 id
    public static void setStatusBarColor(Activity activity, int colorId) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }
}
