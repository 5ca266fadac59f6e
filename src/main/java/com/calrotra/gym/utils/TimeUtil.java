package com.calrotra.gym.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    //时间戳转换
    //time --- 时间戳
    //pattern --- 转换格式
    public static String timestampToDate(long time,String pattern){
        SimpleDateFormat sdf= new SimpleDateFormat(pattern);//这个是你要转成后的时间的格式
        Long databean0 = new Long(time);
        String sd = sdf.format(new Date(databean0));   // 时间戳转换成时间
        return sd;
    }
    // 秒数转时间
    public static String millisecondToTime(String time,String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        Double doubleTime = Double.valueOf(time);
        Double doubleTimeMBC = doubleTime * 1000;
        long MillisecondDate = doubleTimeMBC.longValue();
        String timestring = df.format(new Date(MillisecondDate));
        return timestring;
    }
}
