/*
 * Provides two static helpers: one reads the device's Android ID through the settings content
 * resolver, and the other builds a timestamp string from the current time in the Asia/Shanghai
 * zone.
 */
package app.speedtest;

import android.content.Context;
import android.provider.Settings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DeviceUtils2 {

    public static String getAndroidId(Context context) {
        // The placeholder survives only if the lookup throws; a lookup that returns normally
        // replaces it with whatever it yields.
        String serialid = "UNKNOW_SERIAL";
        try {
            serialid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialid;
    }


    public static String timestamp() {
        //设置输出的时间格式
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");

        DateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");

        sdfDate.setTimeZone(timeZone);
        sdfTime.setTimeZone(timeZone);

        //获取当前时间
        Date now = new Date();
        //根据格式把上面获取的date输出
        String date = sdfDate.format(now);
        String time = sdfTime.format(now);
        // The result is the date, a literal 'T', the time, then a literal 'Z'.
        return new StringBuffer().append(date).append('T').append(time).append('Z').toString();
    }
}
