/*
 * Formats instants as text with a caller-given SimpleDateFormat pattern in the default time zone.
 */
package com.calrotra.personal.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    public static String timestampToDate(long time, String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);//这个是你要转成后的时间的格式
        return sdf.format(new Date(time));   // 时间戳转换成时间
    }

    public static String millisecondToTime(String time,String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);//这个是你要转成后的时间的格式
        // The input is a count of seconds, possibly fractional, so "1.5" becomes 1500 ms. A
        // non-numeric string throws NumberFormatException.
        Double seconds = Double.valueOf(time);// 解析秒数
        long timeStamp = (long) (seconds * 1000);
        String sd = sdf.format(new Date(timeStamp));   // 时间戳转换成时间
        return  sd;
    }
}
