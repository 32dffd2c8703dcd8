package com.daltalin.client.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date text in the app and in server fields. A null pattern means the default
 * "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat formatter(String pattern) {
        return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern);
    }

    public static String format(String pattern, Date date) {
        return formatter(pattern).format(date);
    }

    public static String format(String pattern, long millis) {
        return format(pattern, new Date(millis));
    }

    public static String format(String pattern, Calendar calendar) {
        return format(pattern, calendar.getTime());
    }

    /**
     * The day only, "yyyy-MM-dd".
     */
    public static String formatDay(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * Null when the text does not match the pattern.
     */
    public static Date parseDate(String pattern, String text) {
        try {
            return formatter(pattern).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long parseMillis(String pattern, String text) {
        return parseDate(pattern, text).getTime();
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
