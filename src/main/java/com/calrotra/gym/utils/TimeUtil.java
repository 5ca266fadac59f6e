/*
 * Formats epoch times into strings using a caller-supplied SimpleDateFormat pattern, in the
 * default time zone and locale.
 */
package com.calrotra.gym.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    //时间戳转换
    //time --- 时间戳
    //pattern --- 转换格式
    public static String timestampToDate(long time,String pattern){
        SimpleDateFormat sdf= new SimpleDateFormat(pattern);//这个是你要转成后的时间的格式
        return sdf.format(new Date(time));   // 时间戳转换成时间
    }
    // 秒数转时间
    public static String millisecondToTime(String time,String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        // Parses seconds as a decimal string, so "1.5" becomes 1500 ms. A non-numeric string
        // throws NumberFormatException.
        return df.format(new Date((long) (Double.valueOf(time) * 1000)));
    }
}
