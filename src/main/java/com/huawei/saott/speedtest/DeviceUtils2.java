/*
 * Two static helpers: one reads the Android ID from secure settings, the other formats the current
 * time as a string.
 */
package com.huawei.saott.speedtest;

import android.content.Context;
import android.provider.Settings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public abstract class DeviceUtils2 {
    //获取Android ID
    public static String getAndroidId(Context context) {
        try {
            // The fallback is returned only when the lookup throws; whatever the lookup returns is
            // passed back unchanged.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "UNKNOW_SERIAL";
    }

    public static String currentTimestamp() {
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        dateFormat.setTimeZone(timeZone);
        timeFormat.setTimeZone(timeZone);
        Date now = new Date();
        String datePart = dateFormat.format(now);
        String timePart = timeFormat.format(now);
        // Joins the Asia/Shanghai date and time as yyyy-MM-ddTHH:mm:ssZ; the Z is appended
        // literally while the digits stay in that zone's local time.
        StringBuffer timestampBuffer = new StringBuffer()
                .append(datePart).append('T')
                .append(timePart).append('Z');
        return timestampBuffer.toString();
    }
}
