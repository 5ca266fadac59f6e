/*
 * Formats epoch times as text with a caller-supplied SimpleDateFormat pattern, built fresh on each
 * call in the default time zone.
 */
package com.calrotra.community.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 给定timestamp, 输出Date
 * sdf支持多种日期类型
 */
public class TimeUtil {
    public static String timestampToDate(long timestamp, String sdf) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf);
        return simpleDateFormat.format(new Date(timestamp));

    }

    public static String millisecondToTime(String second, String sdf) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf);
        // The seconds arrive as a decimal string, so "1.5" becomes 1500 ms; a non-numeric string
        // throws NumberFormatException.
        return simpleDateFormat.format(new Date((long) (Double.valueOf(second) * 1000)));
    }
}
