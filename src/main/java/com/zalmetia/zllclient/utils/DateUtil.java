/*
 * Every call builds a new SimpleDateFormat with the default locale and time zone, so no formatter
 * is shared between threads. A null pattern makes the SimpleDateFormat constructor throw rather
 * than return null.
 */
package com.zalmetia.zllclient.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting. DATE_TIME_PATTERN is the server's time format, and the text that
 * format(Date) writes parses back with it. Bad or missing input gives null.
 */
public class DateUtil {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
            // instead of failing. Text after a matching prefix is ignored, and only a
            // ParseException gives null.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String format(Date date) {
        return format(date, DATE_TIME_PATTERN);
    }

    public static String format(Date date, String pattern) {
        // A null date gives null, not the text "null".
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
