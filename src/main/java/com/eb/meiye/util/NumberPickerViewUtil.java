/*
 * Fills a NumberPickerView with string entries, using indexes 0 to n-1 as values, and scrolls it
 * to a chosen index; getLastDayOfMonth gives the number of days in a month.
 */
package com.eb.meiye.util;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.util.Calendar;

public class NumberPickerViewUtil {

    /**
     * @param picker   选择器控件
     * @param strings  设置 View 中各个位置的显示内容
     * @param dialPosition 指定 value 值, 使得当它显示时,它正好位于 View 的中间位置(即被选择的值)
     */
    public static void setPickData(NumberPickerView picker, String[] strings, int dialPosition) {
        // Arrays of a different, non-zero length need refreshByNewDisplayedValues, while empty
        // input becomes one blank entry with range 0..0.
        if (picker.getDisplayedValues() != null && picker.getDisplayedValues().length != strings.length && strings.length != 0) { // 两次赋值的数据大小不同时重新赋值
            picker.refreshByNewDisplayedValues(strings);
        } else if (strings.length == 0) {
            picker.refreshByNewDisplayedValues(new String[]{""});
        } else {
            picker.setDisplayedValues(strings);
        }

        picker.setMinValue(0);
        picker.setMaxValue(strings.length == 0 ? 0 : strings.length - 1);

        picker.setWrapSelectorWheel(false); // 禁止循环滚动

        // Posted so the scroll runs after the new values and range have been applied.
        picker.post(new Runnable() {
            @Override
            public void run() {
                picker.smoothScrollToValue(dialPosition, false);
            }
        });
    }


    public static int getLastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // The day is pinned to 1 so that today's 31 cannot roll a short month into the next one.
        // The month is 1-based, so month 2 in a leap year gives 29.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);

        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


}
