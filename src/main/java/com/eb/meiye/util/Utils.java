/*
 * Underlines a TextView's text and keeps it smooth.
 */
package com.eb.meiye.util;

import android.graphics.Paint;
import android.widget.TextView;

public class Utils {
    public static void setTextUnderline(TextView tv) {
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // setFlags replaces every paint flag, so anti-aliasing must be set again after it.
        tv.getPaint().setAntiAlias(true);//抗锯齿
    }

}
