package com.calrotra.utils;

import com.calrotra.personal.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date strings in a caller-given pattern, in the device time zone.
 */
public class DateUtil {

    public static String getTodayDateStr(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Parses date with pattern, adds days (negative goes back) and formats it with the same pattern.
     */
    public static String getAfterDateStr(String date, String pattern, int days) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        // Lenient: day 32 rolls into the next month. Text not matching the pattern throws
        // ParseException.
        calendar.setTime(format.parse(date));
        // Rolls over month and year: a month's last day plus 1 is the next month's first.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }

    public static String timestampToDate(long timestamp, String pattern) {
        return TimeUtil.timestampToDate(timestamp, pattern);
    }
}
