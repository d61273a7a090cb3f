/*
 * Formats epoch-millisecond timestamps with a China-locale SimpleDateFormat. The default pattern
 * gives minute precision, and a null time gives an empty string.
 */
package com.vellavex.meiboHealth.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化: millisecond timestamps to text; a null time gives "".
 */
public class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    public static String longTimetoStr(Long time) {
        return longTimetoStr(time, DEFAULT_PATTERN);
    }

    public static String longTimetoStr(Long time, String pattern) {
        if (time == null) {
            return "";
        }
        // A fresh formatter each call means threads never share SimpleDateFormat state.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
