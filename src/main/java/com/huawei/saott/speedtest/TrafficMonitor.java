package com.huawei.saott.speedtest;

import com.huawei.saott.measure.AppLog;
import com.huawei.saott.measure.SpeedSampleCallback;
import com.huawei.saott.measure.ThreadPoolManager;

import java.util.Arrays;

/**
 * Sampling state is static and shared by every caller.
 */
public abstract class TrafficMonitor {

    public static boolean running = false;

    public static boolean isRunning() {
        return running;
    }

    //启动抽样带宽体验速率
    public static void startMonitoring(final int probesCount, final int samplingInterval, final SpeedSampleCallback callback) {

        if (callback == null) {
            return;
        }

        // While monitoring is already active, return the current statistics instead of starting
        // again.
        if (running) {
            callback.onSamples(SpeedSampler.getInstance().getStatistics());
            return;
        }

        measureBandwidth(probesCount, samplingInterval, callback);
        running = true;

        //使用新的线程监测
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits out the initial measureBandwidth round, about probesCount seconds,
                    // before sampling continuously.
                    Thread.sleep(probesCount * 1000);
                    // Loops until running is set false; any exception ends the loop and
                    // resets running.
                    while (isRunning()) {
                        TrafficSampler sampler = new TrafficSampler();
                        String[] value = sampler.sampleSpeed();
                        SpeedSampler.getInstance().addSample(Float.parseFloat(value[0]));
                        AppLog.debug("瞬时带宽 ", value[0] + " Mbps ");
                        Thread.sleep(samplingInterval * 1000);
                    }
                } catch (Exception e) {
                    running = false;
                    AppLog.debug("getTrafficRunnableException", e.getMessage());
                }
            }
        };
        ThreadPoolManager.submit(task);
    }

    //获取抽样带宽体验速率
    public static void measureBandwidth(final int probesCount, final int samplingInterval, final SpeedSampleCallback callback) {
        if (callback == null) {
            return;
        }
        // Clears the shared samples so the statistics cover this round only; while monitoring
        // runs, the round keeps its own samples so that neither clears or mixes the other's.
        final SpeedSampler samples = running ? new SpeedSampler() : SpeedSampler.getInstance();
        samples.clear();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                int totalCount = probesCount;
                // probesCount counts seconds. For example, 10 with an interval of 3 runs passes at
                // 10, 7, 4 and 1, giving 3 samples: the first pass only sets the baseline, since
                // its speed spans the time since an earlier call. samplingInterval must be positive
                // or the loop never ends.
                while (totalCount > 0) {
                    try {
                        TrafficSampler sampler = new TrafficSampler();
                        String[] value = sampler.sampleSpeed();
                        if (totalCount < probesCount) {
                            samples.addSample(Float.parseFloat(value[0]));
                        }
                        AppLog.debug("瞬时带宽 ", value[0] + " Mbps ");
                        totalCount -= samplingInterval;
                        //每隔 samplingInterval 秒采样一次
                        Thread.sleep(samplingInterval * 1000);
                    } catch (Exception e) {
                        AppLog.debug("getTrafficRunnableException", e.getMessage());
                        // A failed sample ends the round early, but the callback still receives
                        // statistics for what was gathered.
                        break;
                    }
                }

                Float[] result = samples.getStatistics();
                // The callback runs on the pool thread, not the caller's thread.
                callback.onSamples(result);
                AppLog.debug("", "体验速率： " + Arrays.toString(result));
            }
        };
        ThreadPoolManager.submit(task);
    }

}
