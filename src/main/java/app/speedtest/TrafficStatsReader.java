/*
 * Turns the device-wide received and sent byte counters into speeds since the previous call. It
 * keeps the last counters and time in shared static fields under a class lock, so each call
 * measures the gap since the call before it, on any instance.
 */
package app.speedtest;

import android.net.TrafficStats;

import java.text.NumberFormat;
import java.util.Locale;

class TrafficStatsReader {
   private static long lastTxBytes = 0L;
    private static long lastRxBytes = 0L;
    private static long lastSampleTime = 0L;
    public static NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);

    public TrafficStatsReader() {
    }

    public String[] readSpeeds() {
        synchronized (TrafficStatsReader.class) {
        formatter.setMaximumFractionDigits(2);

        long rxBytes = TrafficStats.getTotalRxBytes();
        long txBytes = TrafficStats.getTotalTxBytes();
        long nowTime = System.currentTimeMillis();
        // The span is at least 1 ms to avoid dividing by zero. On the first call the last time is
        // 0, so that reading covers the whole clock.
        long timeSpan = Math.max(1L, nowTime - lastSampleTime);
        long downSpeed = (rxBytes - lastRxBytes) / timeSpan;

        long upSpeed = (txBytes - lastTxBytes) / timeSpan;
        lastSampleTime = nowTime;
        lastRxBytes = rxBytes;
        lastTxBytes = txBytes;
        // Bytes per millisecond divided by 128 gives megabits per second with 1024-based units.
        // For example, 1280 bytes/ms gives "10". The US format adds grouping commas and keeps two
        // decimals.
        String downSpeeds = String.valueOf(formatter.format(downSpeed / 128.0));
        String upSpeeds = String.valueOf(formatter.format(upSpeed / 128.0));

        return new String[]{downSpeeds, upSpeeds};
        }
    }

}
