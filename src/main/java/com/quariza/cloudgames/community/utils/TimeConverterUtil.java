/*
 * Converts between timestamp strings, epoch milliseconds, and day-and-hour or clock-style
 * durations. Every method is static and builds its own SimpleDateFormat per call, mostly with the
 * pattern yyyy-MM-dd HH:mm:ss. Parse errors become 0 or null in some methods and are thrown in
 * others.
 */
package com.quariza.cloudgames.community.utils;

import com.quariza.cloudgames.community.components.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeConverterUtil {

    private static final String TAG = "TimeConverterUtil";

    /**
     * Immutable result of calculateDifference: whole days plus the hours left over, 0 to 23.
     */
    public static class DayHour {
        public final long days;
        public final long hours;

        public DayHour(long days, long hours) {
            this.days = days;
            this.hours = hours;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "%d days %d hours", days, hours);
        }
    }

    /**
     * Parses in the default time zone. A ParseException is printed and yields 0, which is also the
     * value of the epoch itself.
     */
    public static long TimeForMs(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    public static DayHour calculateDifference(long subtrahend, long minuend) {
        // Math.abs makes argument order irrelevant. Each division truncates, so 90,000,000 ms
        // gives 25 hours, which is 1 day and 1 remaining hour.
        long diffInMillis = Math.abs(minuend - subtrahend);

        long seconds = diffInMillis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        long remainingHours = hours % 24;

        return new DayHour(days, remainingHours);
    }

    public static String getCurrTimeToUTC() {

        long timeInMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);

        // Subtracting both the zone and DST offsets shifts the instant so that formatting it in
        // the default zone prints the UTC wall-clock time, provided the zone's offset is the same
        // at both instants.
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        calendar.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        Date date = new Date(calendar.getTimeInMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        LogUtil.d("======================= sdf  " + sdf.format(date).toString());

        return sdf.format(date);
    }

    public static String getCurrTimeToUTCNew() throws ParseException {
        Date date = new Date(); // 获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getDefault()); // 设置为本地时区
        // The format-then-parse round trip keeps whole seconds only. The parsed instant is already
        // absolute, so formatting it in UTC alone gives the UTC time.
        long millis = sdf.parse(sdf.format(date)).getTime(); // 转换为毫秒
        SimpleDateFormat utcSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcSdf.setTimeZone(TimeZone.getTimeZone("UTC")); // 设置为UTC时区
        String utcTimeString = utcSdf.format(new Date(millis)); // 转换为UTC时间戳字符串
        return utcTimeString;
    }

    public static long[] getDayHourDifference(long subtrahend, long minuend) {
        long diffInMillis = Math.abs(minuend - subtrahend);

        // TimeUnit conversions truncate as calculateDifference does, giving {1, 1} for 90,000,000
        // ms; only the return shape differs.
        long days = TimeUnit.MILLISECONDS.toDays(diffInMillis);
        long hours = TimeUnit.MILLISECONDS.toHours(diffInMillis);
        long remainingHours = hours % 24; // 剩余的小时数

        return new long[]{days, remainingHours};
    }

    public static long[] getDayHourDifference(String dateString1, String dateString2, String pattern)
            throws Exception {
        // Both strings use the same pattern with the default locale and zone, and a ParseException
        // propagates to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date1 = sdf.parse(dateString1);
        Date date2 = sdf.parse(dateString2);
        return getDayHourDifference(date1.getTime(), date2.getTime());
    }

    public static String stringForTime(int timeMs) {

        // Zero, negative, and full-day-or-longer values all give 00:00. So does anything under one
        // second, since totalSeconds is then 0.
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }

        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        // Hours appear only when non-zero and are not padded: 3,725,000 ms gives 1:02:05, while
        // 65,000 ms gives 01:05.
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public static Date utcToLocal(String utcTime) {
        SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = utcDateFormat.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return null;
        }
        // The same formatter, now in the default zone, formats and then parses the text back. The
        // returned Date therefore holds the instant read from the UTC string, or null if that
        // second parse fails.
        utcDateFormat.setTimeZone(TimeZone.getDefault());
        String localTime = utcDateFormat.format(date.getTime());

        Date localDate = null;
        try {
            localDate = utcDateFormat.parse(localTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return localDate;
    }
}
