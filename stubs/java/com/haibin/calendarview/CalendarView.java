// Stand-in for CalendarView (com.haibin.calendarview, not served): a month grid of day cells (each cell's content
// description is "yyyy-m-d"). A tap on a day toggles it in the multi-selection when a multi-select listener is set,
// else selects it; days with a scheme show in the scheme's colour; scrollToCalendar shows another month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Draws a single Sunday-first month grid that changes only through scrollToCalendar; unlike the
 * library, there is no swiping between months. Setting a multi-select listener is enough to switch
 * taps to multi-select, whereas the library decides by its select mode. The maximum reported to
 * onCalendarMultiSelect is always Integer.MAX_VALUE, and the out-of-range and out-of-size
 * callbacks are never called. In single mode, onCalendarSelect fires only on a tap.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarMultiSelectListener {
        void onCalendarMultiSelectOutOfRange(Calendar calendar);

        void onMultiSelectOutOfSize(Calendar calendar, int maxSize);

        void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final int SELECTED = Color.parseColor("#FBD3E6");

    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private int shownYear;
    private int shownMonth;
    private Map<String, Calendar> schemes = new HashMap<>();
    private final Map<String, Calendar> multiSelected = new LinkedHashMap<>();
    private Calendar selected;
    private OnCalendarMultiSelectListener multiSelectListener;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        shownYear = getCurYear();
        shownMonth = getCurMonth();
        build();
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnCalendarMultiSelectListener(OnCalendarMultiSelectListener listener) {
        multiSelectListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** The marked days, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : new HashMap<>(schemeDates);
        build();
    }

    /** Adds days to the multi-selection without telling the listener. */
    public void putMultiSelect(Calendar... calendars) {
        for (Calendar c : calendars) {
            multiSelected.put(c.toString(), c);
        }
        build();
    }

    public void scrollToCalendar(int year, int month, int day) {
        boolean yearChanged = year != shownYear;
        boolean monthChanged = yearChanged || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        build();
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private void build() {
        removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int blanks = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < blanks + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 12, 0, 12);
            if (cell >= blanks) {
                int day = cell - blanks + 1;
                Calendar c = day(day);
                tv.setText(String.valueOf(day));
                tv.setContentDescription(shownYear + "-" + shownMonth + "-" + day);
                Calendar scheme = schemes.get(c.toString());
                tv.setTextColor(scheme != null ? scheme.getSchemeColor() : Color.parseColor("#333333"));
                boolean isSelected = multiSelected.containsKey(c.toString()) || c.equals(selected);
                tv.setBackgroundColor(isSelected ? SELECTED : Color.TRANSPARENT);
                tv.setSelected(isSelected);
                tv.setOnClickListener(v -> onDayClick(day));
            }
            row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private Calendar day(int day) {
        Calendar c = new Calendar();
        c.setYear(shownYear);
        c.setMonth(shownMonth);
        c.setDay(day);
        Calendar scheme = schemes.get(c.toString());
        if (scheme != null) {
            c.setScheme(scheme.getScheme());
            c.setSchemeColor(scheme.getSchemeColor());
        }
        return c;
    }

    private void onDayClick(int day) {
        Calendar c = day(day);
        if (multiSelectListener != null) {
            if (multiSelected.remove(c.toString()) == null) {
                multiSelected.put(c.toString(), c);
            }
            build();
            multiSelectListener.onCalendarMultiSelect(c, multiSelected.size(), Integer.MAX_VALUE);
        } else {
            selected = c;
            build();
            if (selectListener != null) {
                selectListener.onCalendarSelect(c, true);
            }
        }
    }
}
