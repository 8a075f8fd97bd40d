package com.eb.baselibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    /**
     * "yyyy-MM-dd HH:mm:ss" plus n hours, in the same form. An unreadable date is returned as is.
     */
    public static String addData(String date, int n) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.HOUR_OF_DAY, n);
            return format.format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    // 按 pattern 解析，返回秒级时间戳；解析失败为 0
    public static long dateToTimestamp(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Milliseconds from start to end, both "yyyy-MM-dd HH:mm:ss"; 0 if either cannot be read.
     */
    public static long dateDiff(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.CHINA);
        try {
            return format.parse(end).getTime() - format.parse(start).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Compares two "yyyy-MM-dd" dates: 1 when start is after end, 0 when equal, -1 when before
     * (also when either cannot be read).
     */
    public static int timeCompare(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.CHINA);
        try {
            Date s = format.parse(start);
            Date e = format.parse(end);
            return Integer.signum(s.compareTo(e));
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
