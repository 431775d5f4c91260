/*
 * Turns the device-wide byte counters from TrafficStats into download and upload rates since the
 * previous call and returns them as strings.
 */
package com.huawei.saott.speedtest;

import android.net.TrafficStats;

import java.text.NumberFormat;
import java.util.Locale;

public class TrafficSampler {

    /**
     * These are static, so each instance measures from the last call made by any instance; they
     * start at 0, so the first call spans every byte TrafficStats has counted.
     */
    public static long lastRxBytes = 0;
    public static long lastTxBytes = 0;
    public static long lastTime = 0;
    /**
     * Uses Locale.US without grouping, so the output always parses with Float.parseFloat.
     */
    public static NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);

    /*返回 download/upload 的速度*/
    public String[] sampleSpeed() {
        formatter.setMaximumFractionDigits(2);
        formatter.setGroupingUsed(false);
        long diffTxBytes;
        long diffRxBytes;
        long diffTime;
        long nowRxBytes = TrafficStats.getTotalRxBytes(); // 获取下载的字节总数
        long nowTxBytes = TrafficStats.getTotalTxBytes();

        long nowTime = System.currentTimeMillis();
        diffRxBytes = nowRxBytes - lastRxBytes;
        diffTxBytes = nowTxBytes - lastTxBytes;
        diffTime = nowTime - lastTime;
        // Gives integer bytes per millisecond, truncated; a zero interval throws
        // ArithmeticException. Dividing by 128.0 then turns 1280 into "10" and 100 into "0.78".
        long downSpeed = diffRxBytes / diffTime;
        long upSpeed = diffTxBytes / diffTime;
        lastTime = nowTime;
        lastRxBytes = nowRxBytes;
        lastTxBytes = nowTxBytes;

        return new String[]{
                String.valueOf(formatter.format(downSpeed / 128.0)),
                String.valueOf(formatter.format(upSpeed / 128.0))
        };
    }
}
