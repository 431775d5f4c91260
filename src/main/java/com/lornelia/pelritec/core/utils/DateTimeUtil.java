/*
 * Time helpers: a millisecond-precision timestamp from one shared formatter, and a check whether
 * an epoch time falls on the current calendar day.
 */
package com.lornelia.pelritec.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @title :  DateTimeUtil
 * @description ： Time utility class
 */

@SuppressWarnings("unused")
public class DateTimeUtil {
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);

    /**
     * Synchronized because the shared SimpleDateFormat keeps working state in the instance.
     */
    public static synchronized String getCurrentDate() {
        return dateFormat.format(new Date());
    }

    /**
     * Determine whether the given time falls on the current day
     *
     * @param ms
     * @return
     */
    public static boolean isToday(long ms) {
        // Zero or negative times are treated as unset and never count as today.
        if(ms <= 0) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(ms));

        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));

        // Both calendars use the default time zone. A matching year and day of year means today,
        // so a later time on the same day also returns true.
        if(c.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            int dayDiff = today.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
            if(dayDiff == 0) {
                return  true;
            }
        }
        return false;
    }
}
