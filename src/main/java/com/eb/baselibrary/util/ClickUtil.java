/*
 * Flags clicks that come less than 500 ms after the last accepted one; all callers share one
 * static timestamp.
 */
package com.eb.baselibrary.util;

/**
 * 防止重复点击的工具类
 */
public class ClickUtil {

    private static long lastClickTime;
    private final static  int MIN_CLICK_DELAY_TIME = 500;// 判定为快速点击的时间间隔，可以自修改

    public static boolean isDoubleClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime alone, so clicks at 1000, 1300 and 1600 ms give
        // false, true, false.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = false;
            lastClickTime = curClickTime;
        }else {
            flag = true;
        }
        return flag;
    }

}
