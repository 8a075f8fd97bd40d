/*
 * Formats numbers given as any object into strings with two or one decimals, tests strings for
 * digits only, and builds strings with colored spans.
 */
package com.eb.baselibrary.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

public class FormatUtil {

    public static String setDoubleToString(Object a){
        if (a == null || TextUtils.isEmpty(String.valueOf(a))){
            return "0.00";
        }
        // The value is parsed from its string form, so a non-numeric string throws
        // NumberFormatException.
        Double n=Double.valueOf(String.valueOf(a));
        if(n==0){
            return "0.00";
        }else if(n<1&&n>-1){
            return new DecimalFormat("0.00").format(n);
        }else{
            return new DecimalFormat("#.00").format(n);
        }
    }

    public static String setDoubleOneToString(Object a){
        if (a == null || TextUtils.isEmpty(String.valueOf(a))){
            return "0.0";
        }
        Double n=Double.valueOf(String.valueOf(a));
        if(n==0){
            return "0.0";
        }else if(n<1&&n>-1){
            return new DecimalFormat("0.0").format(n);
        }else{
            return new DecimalFormat("#.0").format(n);
        }
    }

    /**
     * Checks characters from the end back to the start. An empty string returns true because the
     * loop never runs, and a sign or decimal point returns false.
     */
    public static boolean isNumeric(String str){
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 给SpannableString指定下标设置颜色
     */
    public static SpannableString getTextSpannable(String str, int color, int start, int end){
        // 通过字符串创建SpannableString
        SpannableString textSpan = new SpannableString(str);
        // 创建要改变字体颜色的对象
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // Spannable.SPAN_INCLUSIVE_INCLUSIVE：首尾都包括
        textSpan.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return textSpan;
    }

    public static SpannableString getTextSpannableII(String str, int color, int start, int end, int start2, int end2){
        // 通过字符串创建SpannableString
        SpannableString textSpan = new SpannableString(str);
        // 创建要改变字体颜色的对象
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // Spannable.SPAN_INCLUSIVE_INCLUSIVE：首尾都包括
        textSpan.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // A new span object is needed here, because setting the same span object again would move
        // it instead of adding a second range.
        textSpan.setSpan(new ForegroundColorSpan(color), start2, end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return textSpan;
    }
}
