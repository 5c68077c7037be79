package com.zalmetia.zllclient.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting. Every pattern constant is the server's time format, so the text
 * that format(Date) writes parses back with any of them. Bad or missing input gives null.
 */
public class DateUtil {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_FORMAT = DEFAULT_PATTERN;
    public static final String DATE_TIME_PATTERN = DEFAULT_PATTERN;
    public static final String DATETIME_PATTERN = DEFAULT_PATTERN;
    public static final String SERVER_TIME_FORMAT = DEFAULT_PATTERN;

    private DateUtil() {
    }

    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static String format(Date date) {
        return convertDate(date, DEFAULT_PATTERN);
    }

    public static String formatDate(Date date) {
        return format(date);
    }

    public static Date convertDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static String convertDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
