/*
 * Builds and sends a report of download-speed test results. buildReport collects the speeds,
 * server, app id, device id, network and OS fields into a JSON object and returns it as a string,
 * adding a token only on one APN. upload posts a report string to the static uploadUrl, which is
 * assigned outside these methods. It logs the outcome as entry type 11, with "1" for success and
 * "0" for failure.
 */
package net.alletec;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import app.speedtest.DeviceUtils2;

public class XdrReporter {
    public static String uploadUrl;

    /**
     * The speed arguments are stored as passed, so their JSON type follows whatever objects the
     * caller supplies.
     */
    public static String buildReport(Context ctx, Object maxSpeed, Object minSpeed, Object averSpeed, String server, String appId, String utoken) {
        JSONObject object = new JSONObject();

        object.put("TEST_TYPE", 3);
        object.put("ACCELERATION_STATUS", 0);
        object.put("MAX_DL_SPEED", maxSpeed);
        object.put("MIN_DL_SPEED", minSpeed);
        object.put("AVG_DL_SPEED", averSpeed);
        object.put("EDGE_SERVER", server);
        // RECORD_ID joins the Android ID and a timestamp with an underscore, so records from one
        // device differ only by time.
        object.put("RECORD_ID", DeviceUtils2.getAndroidId(ctx) + "_" + DeviceUtils2.timestamp());
        object.put("APP_ID", appId);
        object.put("DevId", DeviceUtils2.getAndroidId(ctx));
        object.put("TEST_MODE", 0);
        object.put("SDK_VERSION", "130");
        // START_TIME and END_TIME come from two separate clock reads, so the span is about, not
        // exactly, 4000 ms.
        object.put("START_TIME", System.currentTimeMillis() - 4000L);
        object.put("END_TIME", System.currentTimeMillis());
        object.put("NETWORK_TYPE", NetworkInfo2.getNetworkType(ctx));
        object.put("WIFI_FLAG", "1");
        object.put("PRIVATE_IP", NetworkInfo2.getPrivateIp(ctx));
        object.put("APN", NetworkInfo2.getApn(ctx));
        object.put("OS_VERSION", Build.VERSION.RELEASE);
        object.put("OS_TYPE", "Android");
        // ACC_TOKEN is added only when the APN equals "ctnet"; an empty token there is replaced by
        // a fixed placeholder text.
        if (TextUtils.equals(NetworkInfo2.getApn(ctx), "ctnet")) {
            if (TextUtils.isEmpty(utoken)) {
                object.put("ACC_TOKEN", "ctnet token is null");
            } else {
                object.put("ACC_TOKEN", utoken);
            }
        }

        return object.toJSONString();

    }

    /**
     * 上报XDR数据
     *
     * @param appId  应用标示
     * @param reportStr  上报的数据
     */
    public static void upload(Context ctx, final String server, final String appId, final String reportStr) {
        Logger.log("XDRUpLoad",reportStr);

        // Both callbacks write one ReportLogger entry, so every upload attempt leaves exactly one
        // type-11 record.
        HttpClient.getInstance().post(server, appId, "", uploadUrl, new ResponseCallback() {
                @Override
                public void onFailure(String errorCode) {
                    Logger.log("XDRUtils", "up request failed");
                    ReportLogger.getInstance().log(11, System.currentTimeMillis(), "0", null, null);
                }

                @Override
                public void onSuccess(String response) {
                    Logger.log("XDRUpLoad response", "ok");
                    ReportLogger.getInstance().log(11, System.currentTimeMillis(), "1", null, null);
                }
            }, reportStr);
    }
}
