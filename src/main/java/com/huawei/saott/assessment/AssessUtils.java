/*
 * Runs a timed network assessment. initEvalTask fetches the task config through AssessApi and
 * stores team type, period, count and task id. It then resolves a ping target through
 * ServerFetcher and reports the team type and target to the caller. startEvalTask starts a pool
 * thread that every two seconds records a timestamp, ping delay and sampled speed into
 * evalRecords, and it schedules periodicUploadTask on the main looper. Each upload hands over the
 * collected records and reschedules itself until sampleTimes uploads have run; sampling then stops
 * and the SDK team type becomes "C". Call initEvalTask first so the period, count and target are
 * set.
 */
package com.huawei.saott.assessment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Patterns;

import com.huawei.saott.AccelerationSdkImp;
import com.huawei.saott.measure.AppLog;
import com.huawei.saott.measure.NetworkInfo;
import com.huawei.saott.measure.ServerFetcher;
import com.huawei.saott.measure.ThreadPoolManager;
import com.huawei.saott.model.AssessBean;
import com.huawei.saott.model.AssessConfig;
import com.huawei.saott.speedtest.DeviceUtils2;
import com.huawei.saott.speedtest.PingUtil;
import com.huawei.saott.speedtest.TrafficSampler;

import java.util.ArrayList;

public class AssessUtils {

    /**
     * This flag is static, so the sampling guard is shared process-wide. startSampling does
     * nothing while it is true, and the sampling loop exits once stopSampling clears it.
     */
    private static boolean running = false;

    private Context context;
    private String appId;
    private String deviceId;
    private String teamType = "A";
    private String privateIp;
    /**
     * Seconds between uploads; it is multiplied by 1000 when posted, so 60 gives a 60000 ms delay.
     */
    private int samplePeriod = 60;
    private int sampleTimes = 3;
    private String evalTaskId = "466F6AE87680465A8D16B56AE1CC42BF";
    private AssessUtils(){}

    /**
     * Counts the uploads done since startEvalTask reset it to zero; it is compared with
     * sampleTimes to decide whether to reschedule.
     */
    private int executeCount = 0;
    private String serverIp = "203.0.113.20";
    /**
     * The sampling thread appends to this list, and uploadResult copies and clears it on the main
     * looper.
     */
    private ArrayList evalRecords = new ArrayList();
    /**
     * The handler is bound to the main looper, so periodicUploadTask and uploadResult run on the
     * UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private Runnable periodicUploadTask = new Runnable() {
        @Override
        public void run() {
            AppLog.debug("AssessUtils","executeRunnable: " + System.currentTimeMillis());
            uploadResult();
        }
    };

    public static AssessUtils getInstance(){

        return AssessUtilsSingleton.fromEnum(AssessUtilsSingleton.INSTANCE);
    }

    private void uploadResult(){
        if (executeCount < sampleTimes) {
            // Taking a snapshot and then clearing the list means each upload carries only the
            // samples gathered since the previous upload.
            ArrayList collectRecords = (ArrayList) evalRecords.clone();
            evalRecords.clear();
            String android_id = DeviceUtils2.getAndroidId(context);
            String ip = NetworkInfo.getPrivateIp(context);
            String apn = NetworkInfo.getApn(context);
            executeCount++;
            AppLog.debug("AssessUtils", "uploadResult executeTimes: " + executeCount);

            // Example with sampleTimes 3 and samplePeriod 60: startEvalTask schedules the first
            // run at 60 s. Runs one and two raise the count to 1 and 2 and reschedule. Run three
            // reaches 3, skips rescheduling and stops sampling, so uploads happen at about 60, 120
            // and 180 s.
            if (executeCount < sampleTimes) {
                mainHandler.postDelayed(periodicUploadTask, samplePeriod * 1000);
            }
            if (executeCount == sampleTimes){
                AppLog.debug("AssessUtils", "uploadResult stop executeTimes: " + executeCount);
                mainHandler.removeCallbacks(periodicUploadTask);
                stopSampling();
                // Discards any samples gathered after the snapshot above.
                evalRecords.clear();
                AccelerationSdkImp.getInstance().setTeamType("C");
            }
            AssessApi.getInstance().uploadAssessData(appId, deviceId, privateIp, android_id, ip, apn, evalTaskId, "11", teamType, collectRecords);

        }
    }

    public void initEvalTask(Context context, String appId, String deviceId, String privateIp, EvalCallback callback) {
        this.context = context;

        this.appId = appId;
        this.deviceId = deviceId;
        this.privateIp = privateIp;
        String apn = NetworkInfo.getApn(context);
        String ip = NetworkInfo.getPrivateIp(context);
        String android_id = DeviceUtils2.getAndroidId(context);

        AssessApi.getInstance().getAssessTask(appId, deviceId, privateIp, android_id, ip, apn, new AssessCallback(){
            @Override
            public void onResult(AssessConfig config) {
                // Period and count arrive as strings and go through Integer.parseInt, so they must
                // hold decimal integers. The server lookup starts only after these values are
                // stored.
                AssessConfig.EvalTaskConfig evalTaskConfig = config.evalTaskConfig;
                setTeamType(config.teamType);
                setSamplePeriod(Integer.parseInt(evalTaskConfig.samplePeriod));
                setSampleTimes(Integer.parseInt(evalTaskConfig.sampleTimes));
                setEvalTaskId(evalTaskConfig.evalTaskId);
                fetchServerIp(getTeamType(), callback);
            }
        });
    }

    private void fetchServerIp(String teamType, EvalCallback callback){
        ServerFetcher.fetchServers(context, appId, deviceId, new ServerFetcher.ServerCallback() {
            @Override
            public void onServer(String server) {
                // If no server is returned, or the server does not match Android's domain-name
                // pattern, the fixed default address is used.
                if(TextUtils.isEmpty(server) || !Patterns.DOMAIN_NAME.matcher(server).matches()){
                    setServerIp("203.0.113.20");
                }else{
                    setServerIp(server);
                }
                callback.onResult(teamType, getServerIp());
            }
        });
    }

    /**
     * Resets the upload count, starts sampling if it is not already running, and schedules the
     * first upload one samplePeriod later, using whatever config initEvalTask stored.
     */
    public void startEvalTask(Context context, String appId, String deviceId, String privateIp) {
        this.context = context;

        this.appId = appId;
        this.deviceId = deviceId;
        this.privateIp = privateIp;
        executeCount = 0;
        startSampling();
        mainHandler.postDelayed(periodicUploadTask, samplePeriod * 1000);

    }

    public final void startSampling() {
        if (running) return;
        running = true;

        ThreadPoolManager.submit(new Runnable() {
            @Override
            public void run() {
                // The flag is checked once per pass. After stopSampling, the loop finishes its
                // current sample and its two-second sleep before it ends.
                while (isRunning()) {
                    TrafficSampler sampler = new TrafficSampler();
                    String[] speedArr = sampler.sampleSpeed();
                    // Pings the current server once with a two-second deadline. The result is
                    // parsed as an integer and speedArr[0] as a float for each record.
                    String delay = PingUtil.ping("/system/bin/ping -c 1 -w 2 " + getServerIp());
                    long timeStamp = System.currentTimeMillis();
                    getEvalRecords().add(new AssessBean(timeStamp, Integer.parseInt(delay), Float.parseFloat(speedArr[0])));
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Enum singleton: the JVM creates the one AssessUtils when INSTANCE is initialized.
     */
    public static enum AssessUtilsSingleton {

        INSTANCE;

        private AssessUtils instance;

        private AssessUtilsSingleton() {

            instance = new AssessUtils();

        }

        public static AssessUtils fromEnum(AssessUtilsSingleton singleton) {

            return singleton.getUtils();

        }

        public AssessUtils getUtils(){

            return instance;
        }

    }

    public final void stopSampling() {
        running = false;
    }

    public static boolean isRunning(){
        return running;
    }

    public String getServerIp(){
        return serverIp;
    }

    /**
     * Each setter returns the value it has just assigned.
     */
    public String setServerIp(String serverIp){
        return this.serverIp = serverIp;
    }

    public ArrayList getEvalRecords(){
        return evalRecords;
    }

    public String setTeamType(String teamType){
        return this.teamType = teamType;
    }

    public String getTeamType(){
        return teamType;
    }

    public int setSamplePeriod(int samplePeriod){
        return this.samplePeriod = samplePeriod;
    }

    public int setSampleTimes(int sampleTimes){
        return this.sampleTimes = sampleTimes;
    }

    public String setEvalTaskId(String evalTaskId){
        return this.evalTaskId = evalTaskId;
    }


}
