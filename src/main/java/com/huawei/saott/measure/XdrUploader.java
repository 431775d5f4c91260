/*
 * Builds an XDR JSON record and posts XDR payloads to the report address. The address is a static
 * field that ServerFetcher.fetchServers sets from its reply, so an upload before that call posts
 * to whatever the field holds. Each upload result records a type-11 detail item.
 */
package com.huawei.saott.measure;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.speedtest.DeviceUtils2;

/**
 * XDR数据上传工具。
 *
 * 将XDR数据以JSON格式上报到服务端。
 */
public abstract class XdrUploader {
    /**
     * Holds the most recent payload passed to upload, whether or not it was sent.
     */
    public static String lastPayload;
    public static String reportUrl;

    /**
     * 上传XDR数据。
     *
     * 通过HTTP上传XDR数据。
     *
     * @param context 上下文
     * @param appId 应用ID
     * @param appKey 应用密钥
     * @param xdrJson XDR数据JSON
     */
    public static void upload(Context context, String appId, String appKey, final String xdrJson) {
        AppLog.debug("XDRUpLoad", "upload xdr data");
        lastPayload = xdrJson;

        HttpClient.getInstance().post(appId, appKey, "", reportUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                AppLog.debug("XDRUpLoad response", "ok");
                // "1" records success and "0" records failure, with no retry.
                DetailReporter.getInstance().addItem(11, System.currentTimeMillis(), "1", null, null);
            }

            @Override
            public void onFailure(String msg) {
                AppLog.debug("XDRUtils", "up request failed");
                DetailReporter.getInstance().addItem(11, System.currentTimeMillis(), "0", null, null);
            }
        }, xdrJson);
    }

    /**
     * 构建XDR数据JSON。
     *
     * @param context 上下文
     * @param maxDlSpeed 最高下载速率
     * @param minDlSpeed 最低下载速率
     * @param avgDlSpeed 平均下载速率
     * @param edgeServer 边缘服务器地址
     * @param appId 应用ID
     * @param accToken 加速令牌
     * @return XDR JSON 字符串
     */
    public static String buildXdrJson(Context context, Object maxDlSpeed, Object minDlSpeed, Object avgDlSpeed, String edgeServer, String appId, String accToken) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("TEST_TYPE", 3);
        jsonObj.put("ACCELERATION_STATUS", 0);
        jsonObj.put("MAX_DL_SPEED", maxDlSpeed);
        jsonObj.put("MIN_DL_SPEED", minDlSpeed);
        jsonObj.put("AVG_DL_SPEED", avgDlSpeed);
        jsonObj.put("EDGE_SERVER", edgeServer);
        // The record ID is the device ID and a timestamp joined by "_".
        jsonObj.put("RECORD_ID", DeviceUtils2.getAndroidId(context) + "_" + DeviceUtils2.currentTimestamp());
        jsonObj.put("APP_ID", appId);
        jsonObj.put("DevId", DeviceUtils2.getAndroidId(context));
        jsonObj.put("TEST_MODE", 0);
        jsonObj.put("SDK_VERSION", "130");
        // START_TIME and END_TIME are separate clock reads 4000 ms apart. For example, a clock of
        // 1000000 gives 996000 and then 1000000, or slightly more for the second read.
        jsonObj.put("START_TIME", System.currentTimeMillis() - 4000L);
        jsonObj.put("END_TIME", System.currentTimeMillis());
        jsonObj.put("NETWORK_TYPE", NetworkInfo.getNetworkType(context));
        jsonObj.put("WIFI_FLAG", "1");
        jsonObj.put("PRIVATE_IP", NetworkInfo.getPrivateIp(context));
        jsonObj.put("APN", NetworkInfo.getApn(context));
        jsonObj.put("OS_VERSION", Build.VERSION.RELEASE);
        jsonObj.put("OS_TYPE", "Android");

        // ACC_TOKEN is added only when the APN is exactly "ctnet". An empty token is replaced with
        // fixed placeholder text.
        if (TextUtils.equals(NetworkInfo.getApn(context), "ctnet")) {
            if (TextUtils.isEmpty(accToken)) {
                jsonObj.put("ACC_TOKEN", "ctnet token is null");
            } else {
                jsonObj.put("ACC_TOKEN", accToken);
            }
        }

        return jsonObj.toJSONString();
    }
}
