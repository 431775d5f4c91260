/*
 * Runs a timed network assessment. startAssessment fetches a task, copies its team type, interval,
 * run count and task id into fields, resolves a ping target and reports it through HostCallback.
 * start launches a background loop that pings the target and records latency and throughput, while
 * the main-thread handler calls uploadPendingResults every intervalSeconds. Each upload ships and
 * clears the records gathered so far; after maxExecutions uploads, pinging and the timer stop and
 * the acceleration team type becomes C. Interval values read by start only take effect if the task
 * result arrives first.
 */
package assess;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import acceleration.AccelerationImpl;
import app.speedtest.DeviceUtils2;
import app.speedtest.PingProbe;
import app.speedtest.TrafficStatsReader;
import model.AssessResult;
import model.PingRecord;
import probe.DnsResolver;
import net.alletec.Logger;
import probe.NetworkInfo2;
import net.alletec.ThreadUtils;

import java.util.ArrayList;

public class AssessUtils {

    public Context context;

    public String clientId, clientSecret, appId;

    /**
     * Filled by the ping thread and drained by each upload.
     */
    public ArrayList<PingRecord> pingResults = new ArrayList<>();

    /**
     * Default team type until a task result replaces it; it is sent with every upload.
     */
    public String teamType = "A";

    /**
     * Defaults used when no task detail arrives: 60 seconds between uploads and 3 uploads per run.
     */
    public int intervalSeconds = 60;
    public int maxExecutions = 3;
    public String evalTaskId = "466F6AE87680465A8D16B56AE1CC42BF";
    /**
     * Static and bound to the main looper, so uploadRunnable runs on the main thread whichever
     * thread called start.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts uploads since the last start and is compared with maxExecutions to decide when to
     * stop.
     */
    public int executeCount = 0;

    public Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.log("AssessUtils", "executeRunnable: " + System.currentTimeMillis());
            uploadPendingResults();
        }
    };

    /**
     * Default ping target, also used as the fallback when resolution gives no usable host.
     */
    public String pingTarget = "203.0.113.10";
    /**
     * Static, so one loop flag is shared by all instances; the ping loop checks it once per
     * iteration.
     */
    public static boolean running;

    public AssessUtils(){ }

    /**
     * 单例，保持唯一
     */
    public enum Singleton {
        /**
         * The enum constant builds the single AssessUtils when Singleton is first used, through
         * getInstance.
         */
        INSTANCE;

        public AssessUtils instance;

        Singleton() {
            instance = new AssessUtils();
        }

        public final AssessUtils getInstance() {
            return instance;
        }
    }
    public static AssessUtils getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * Resets the upload count and schedules the first upload one interval ahead. With the
     * defaults, uploads fall at about 60000, 120000 and 180000 ms.
     */
    public void start(Context context, String clientId, String clientSecret, String appId) {
        this.context = context;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.appId = appId;

        executeCount = 0;

        startPing();
        mainHandler.postDelayed(uploadRunnable, intervalSeconds * 1000);
    }

    /**
     * Overwrites the stored credentials, then requests a task with the android id, private IP and
     * APN. The result callback updates settings and starts target resolution, so onHost comes only
     * after both network steps.
     */
    public void startAssessment(Context context, String clientId, String clientSecret, String appId, HostCallback callback) {
        this.context = context;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.appId = appId;

        String apn = NetworkInfo2.getApn(context);
        String privateIp = NetworkInfo2.getPrivateIp(context);
        String androidId = DeviceUtils2.getAndroidId(context);

        AssessApi.getInstance().getAssessTask(clientId, clientSecret, appId, androidId, privateIp, apn, new AssessCallback() {
            @Override
            public void onResult(AssessResult assessResult) {
                AssessResult.Detail detail = assessResult.detail;
                // The team type is copied from every result, including the empty one that stands
                // for a failure.
                setTeamType(AssessUtils.this, assessResult.teamType);
                // interval and maxExecutions arrive as strings; parseInt throws
                // NumberFormatException on non-numeric text. The empty result of a failed request
                // carries no detail, so the defaults stay.
                if (detail != null) {
                    setIntervalSeconds(AssessUtils.this, Integer.parseInt(detail.interval));
                    setMaxExecutions(AssessUtils.this, Integer.parseInt(detail.maxExecutions));
                    setEvalTaskId(AssessUtils.this, detail.evalTaskId);
                }

                // The stored team type goes in as target and comes back as the first argument of
                // onHost.
                resolveTargetHost(getTeamType(AssessUtils.this), callback);
            }
        });
    }

    /**
     * target is only echoed back to callback; the host that is pinged comes from DnsResolver.
     */
    public final void resolveTargetHost(String target, HostCallback callback) {
        DnsResolver.resolve(context, clientId, clientSecret, new DnsResolver.ResolveCallback() {
            @Override
            public void onResolved(String host) {
                // fall back to the default target when no valid host name or address was resolved
                if (TextUtils.isEmpty(host) || !isHostName(host)) {
                    setPingTarget(AssessUtils.this, "203.0.113.10");
                } else {
                    setPingTarget(AssessUtils.this, host);
                }
                callback.onHost(target, getPingTarget(AssessUtils.this));
            }
        });
    }

    private static boolean isHostName(String host) {
        return host.matches("[A-Za-z0-9][A-Za-z0-9.:\\-]*");
    }

    /**
     * Does nothing once the count has reached maxExecutions.
     */
    public final void uploadPendingResults() {
        if ( executeCount >= maxExecutions) return;

        // Records are copied before the list is cleared, so anything the ping thread adds
        // afterwards goes into the next batch.
        ArrayList<PingRecord> temp = (ArrayList<PingRecord>) pingResults.clone();
        pingResults.clear();

        String deviceId = DeviceUtils2.getAndroidId(context);
        String privateIp = NetworkInfo2.getPrivateIp(context);
        String apn = NetworkInfo2.getApn(context);
        // With maxExecutions 3, runs 1 and 2 reschedule, and run 3 takes the equality branch,
        // stops pinging and sets team type C. Every run still uploads its batch at the end.
        executeCount++;
        Logger.log("AssessUtils", "uploadResult executeTimes: " + executeCount);
        if ( executeCount < maxExecutions) {
            mainHandler.postDelayed(uploadRunnable, intervalSeconds  * 1000);
        }
        if ( executeCount == maxExecutions) {
            Logger.log("AssessUtils", "uploadResult stop executeTimes: " + executeCount);
            // Drops any upload post still pending on the main handler.
            mainHandler.removeCallbacks(uploadRunnable);

            stopPing();

            pingResults.clear();
            AccelerationImpl.getInstance().setTeamType("C");
        }
        // The upload comes after the stop branch, so the final batch is still sent.
        AssessApi.getInstance().uploadAssessData(clientId, clientSecret, appId, deviceId, privateIp, apn, evalTaskId, "11", teamType, temp);
    }

    public final void startPing() {
        // The static flag check keeps a second call from starting another loop while one is
        // running.
        if (!running) {
            running = true;

            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    while (isRunning()) {

                        // Commas are removed from the first speed string before Float.parseFloat,
                        // so "1,234.5" becomes 1234.5.
                        TrafficStatsReader trafficStatsReader = new TrafficStatsReader();
                        String[] speeds = trafficStatsReader.readSpeeds();

                        // ping ip
                        String pingCommand = "/system/bin/ping -c 1 -w 2 " + getPingTarget(AssessUtils.this);
                        // -c 1 sends one packet and -w 2 caps the wait at two seconds; the
                        // returned text is parsed as an int below.
                        String pingTime = PingProbe.ping(pingCommand);

                        long time = System.currentTimeMillis();

                        // 记录ping结果
                        getPingResults(AssessUtils.this).add(new PingRecord(time, Integer.parseInt(pingTime), Float.parseFloat(speeds[0].replace(",", ""))));

                        try {
                            // One ping of up to two seconds plus this sleep gives one record every
                            // 2 to 4 seconds, about 15 to 30 per 60-second interval.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            // An interrupt only prints the trace, and the loop goes on while
                            // running is true.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public final void stopPing() {
        // The loop ends after its current iteration, up to one ping plus one sleep later.
        running = false;
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * These static accessors take the instance as an argument and are used from the anonymous
     * callbacks and the ping runnable.
     */
    public static String getTeamType(AssessUtils that) {
        return that.teamType;
    }

    public static String setTeamType(AssessUtils that, String teamType) {
        that.teamType = teamType;
        return teamType;
    }

    public static int setIntervalSeconds(AssessUtils that, int intervalSeconds) {
        that.intervalSeconds = intervalSeconds;
        return intervalSeconds;
    }

    public static int setMaxExecutions(AssessUtils that, int maxExecutions) {
        that.maxExecutions = maxExecutions;
        return maxExecutions;
    }

    public static String setEvalTaskId(AssessUtils that ,String evalTaskId) {
        that.evalTaskId = evalTaskId;
        return evalTaskId;
    }

    public static String setPingTarget(AssessUtils that ,String pingTarget) {
        that.pingTarget = pingTarget;
        return pingTarget;
    }

    public static String getPingTarget(AssessUtils that) {
        return that.pingTarget;
    }

    public static ArrayList getPingResults(AssessUtils that) {
        return that.pingResults;
    }

}
