package com.huawei.saott.measure;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.saott.speedtest.PingUtil;
import com.huawei.saott.speedtest.TrafficSampler;

/**
 * Ping 时延监测。
 *
 * 周期性 ping 服务器以评估网络时延。
 */
public final class PingMonitor {
    public final static PingMonitor instance = new PingMonitor();
    public static volatile boolean running = false;

    public static boolean setRunning(boolean value) {
        running = value;
        return running;
    }

    public static boolean isRunning() {
        return running;
    }

    public PingMonitor() {
    }

    public static PingMonitor getInstance() {
        return instance;
    }

    /**
     * 启动时延监测任务。
     *
     * 获取测时延服务器后周期性执行 ping 测试，将结果加入上报队列。
     *
     * @param intervalSeconds ping 间隔（秒）
     * @param context Android 上下文
     * @param appId 应用ID
     * @param appKey 应用密钥
     * @param shouldKill 为 true 时启动监测
     */
    public void startPingMonitor(final int intervalSeconds, final Context context, String appId, String appKey, boolean shouldKill) {
        // Starts only when shouldKill is true and no loop is running. running is set before the
        // server lookup is made.
        synchronized (PingMonitor.class) {
            if (!shouldKill || running) return;
            running = true;
        }

        ServerFetcher.fetchServers(context, appId, appKey, new ServerFetcher.ServerCallback() {
            @Override
            public void onServer(String server) {
                // A fixed fallback address is used when no server was returned.
                String targetIp = TextUtils.isEmpty(server) ? "203.0.113.20" : server;
                setRunning(true);
                ThreadPoolManager.submit(new Runnable() {
                    @Override
                    public void run() {
                        // The loop runs until setRunning(false). An interrupt only cuts the
                        // current sleep short.
                        while (isRunning()) {
                            TrafficSampler sampler = new TrafficSampler();
                            String[] speedRate = sampler.sampleSpeed();
                            // One ping with a 2-second deadline per pass. For example, interval 5
                            // gives cycles of at least 5 s plus sampling and ping time.
                            String command = "/system/bin/ping -c 1 -w 2 " + targetIp;
                            String result = PingUtil.ping(command);
                            // A type-1 item holds the raw ping output and the first speed sample.
                            DetailReporter.getInstance().addItem(1, System.currentTimeMillis(), result, speedRate[0], null);
                            try {
                                Thread.sleep(intervalSeconds * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }
}
