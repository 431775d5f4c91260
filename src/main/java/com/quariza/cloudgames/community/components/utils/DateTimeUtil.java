/*
 * DateTimeUtil holds static helpers that split an epoch-millisecond timestamp into Calendar fields
 * in the default time zone and join them into display strings. They pad with zeros by hand through
 * fillZeroBefore or with "%02d". The formatters treat a timestamp of 0 as unset and return "".
 * There are also two converters between a count of minutes and days, hours and minutes.
 */
package com.quariza.cloudgames.community.components.utils;

import java.util.Calendar;

/**
 * 时间格式化公共类
 */
public class DateTimeUtil {

    /**
     * 给 int 类型的 date 补 0
     */
    private static String fillZeroBefore(String date, int desLen) {
        // desLen - date.length() is computed again on every pass, but date itself never changes,
        // so the loop runs a fixed number of times. For example, "7" with 2 gives "07". Null, or
        // text already long enough, is returned unchanged.
        if (date != null && date.length() < desLen) {
            StringBuilder result = new StringBuilder(date);
            for (int i = 0; i < desLen-date.length(); i++) {
                result.insert(0, "0");
            }
            return result.toString();
        }
        return date;
    }

    /**
     * 通过时间戳获取 "yyyy-MM.dd" 格式的日期
     */
    public static String getDate(long timeStamp) {
        if(timeStamp == 0) return "";

        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(timeStamp);
        // The separators are a dash after the year and a dot between month and day, so month index
        // 2 (March) and day 5 give "-03.05" after the year.
        return (cl.get(Calendar.YEAR)) + "-"
                + fillZeroBefore(String.valueOf(cl.get(Calendar.MONTH) + 1), 2) + "."
                + fillZeroBefore(String.valueOf(cl.get(Calendar.DAY_OF_MONTH)), 2);
    }

    public static String getDateWithAccurate(long timeStamp) {
        if(timeStamp == 0) return "";

        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(timeStamp);
        // The hours come from HOUR_OF_DAY, so the output uses a 24-hour clock, and every part
        // after the year is two digits.
        return (cl.get(Calendar.YEAR)) + "-"
                + fillZeroBefore(String.valueOf(cl.get(Calendar.MONTH) + 1), 2) + "-"
                + fillZeroBefore(String.valueOf(cl.get(Calendar.DAY_OF_MONTH)), 2) + " "
                + String.format("%02d", cl.get(Calendar.HOUR_OF_DAY)) + ":"
                + String.format("%02d",cl.get(Calendar.MINUTE)) + ":"
                + String.format("%02d",cl.get(Calendar.SECOND));
    }

    /**
     * 通过时间戳获取 "MM.dd" 格式的日期
     */
    public static String getDateWithPoint(long timeStamp) {
        if(timeStamp == 0) return "";

        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(timeStamp);
        return fillZeroBefore(String.valueOf(cl.get(Calendar.MONTH) + 1), 2) + "."
                + fillZeroBefore(String.valueOf(cl.get(Calendar.DAY_OF_MONTH)), 2);
    }

    /**
     * 通过时间戳获取调试用的日期数值（年 - 月 + 日）
     */
    public static String getDebugDate(long timeStamp) {
        if(timeStamp == 0) return "";

        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(timeStamp);
        // This is integer arithmetic, not concatenation: year - (month + 1) + day. For example,
        // month index 4 and day 10 give the year plus 5.
        return String.valueOf(cl.get(Calendar.YEAR) - (cl.get(Calendar.MONTH) + 1) +
                cl.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 获取 Calendar 时间戳
     */
    public static long getTimeMillis(int year, int month, int day, int hour, int min, int sec) {
        Calendar cl = Calendar.getInstance();
        // month is passed as it is, so it uses Calendar's zero-based months (0 is January), unlike
        // DateEx.set. The milliseconds keep the value from Calendar.getInstance().
        cl.set(year, month, day, hour, min, sec);
        return cl.getTimeInMillis();
    }

    /**
     * 把分钟转换成"dd hh mmm"
     */
    public static String minConvertDayHourMin(Double minute) {
        if(minute != null) {
           // Example: 1500.0 gives day 1, hour (int)(25 - 24) = 1 and min (int)(1500 - 60 - 1440)
           // = 0, so the output is "1 days 1 hours 0 minutes". The casts drop fractions, so 90.5
           // gives "1 hours 30 minutes".
           Integer day = (int) (minute / (60 * 24));
           Integer hour = (int) ((minute / 60) - (day * 24));
           Integer min = (int) (minute - (hour * 60) - (day * 24 * 60));
           String showMinute = "";

           if(day > 0) {
                // The "," flag adds locale grouping separators to large counts. Units that are
                // zero still appear when a larger unit is shown.
                showMinute = String.format("%1$,d days %2$,d hours %3$,d minutes", day, hour, min);
            } else if(hour > 0) {
                showMinute = String.format("%1$,d hours %2$,d minutes", hour, min);
            } else {
                showMinute = String.format("%1$,d minutes", min);
            }
           return showMinute;
        } else {
            // Null input returns this fixed text rather than the "minutes" form.
            return "0 min";
        }
    }

    /**
     * 把day、hour、min转换成分钟
     */
    public static int dayHourMinConvertMin(int day, int hour, int min) {
        // This can overflow int for very large day counts; for example, 1,491,309 days is more
        // than Integer.MAX_VALUE minutes.
        return (day * 24 * 60) + (hour * 60) + min;
    }
}
