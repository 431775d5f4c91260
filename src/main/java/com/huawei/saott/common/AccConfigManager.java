/*
 * Fetches and caches the acceleration config. fetchAccConfig returns the cached AccConfig while it
 * is younger than its update_duration. Otherwise it posts appId, serviceId, carrier and private IP
 * to the config endpoint and delivers the parsed result or a default instance to the callback.
 * Each outcome records an item of type 12 in DetailReporter with a source code of "1", "2" or "3".
 * A successful reply may also switch CommonConstants.serverBaseUrl, which later requests here and
 * in AssessApi read.
 */
package com.huawei.saott.common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.measure.AppLog;
import com.huawei.saott.measure.DetailReporter;
import com.huawei.saott.measure.HttpClient;
import com.huawei.saott.measure.NetworkInfo;
import com.huawei.saott.measure.PrefsUtils;
import com.huawei.saott.measure.ResponseCallback;

public class AccConfigManager {
    private static AccConfigManager instance;
    /**
     * Set only after a "00000" reply. Failures leave it and the cache untouched, so the next call
     * retries the server.
     */
    public static long lastUpdateTime = 0;
    private AccConfig accConfig;

    /**
     * The instance is created lazily on the first call.
     */
    public static AccConfigManager getInstance() {
        if(instance == null) {
            instance = new AccConfigManager();
        }
        return instance;
    }

    public void fetchAccConfig(final Context context, String appId, int serviceId, String appKey, String appSecret, AccConfigCallback callback) {
        if (accConfig != null) {
            // update_duration is in seconds. With the default 1800, a config fetched less than
            // 1,800,000 ms ago is returned without a request.
            if (System.currentTimeMillis() - lastUpdateTime < accConfig.update_duration * 1000) {
                // Records source "2" for the cache-hit path.
                DetailReporter.getInstance().addItem(12,System.currentTimeMillis(),"2",null,null);
                callback.onConfigResult(accConfig);
                AppLog.debug("AccConfig", "get the repeat config");
                return;
            }
        }

        String configjson = buildConfigJson(context, appId, serviceId);

        HttpClient.getInstance().post(appKey, appSecret, "", CommonConstants.serverBaseUrl + "/eturbo/snac/v1/getEturboConfig", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                try{
                    AppLog.debug("AccConfig", response);
                    JSONObject responseJson = JSON.parseObject(response);
                    // A null parse result yields a null code, which fails the check below and
                    // falls into the default branch.
                    String codeStr = responseJson == null ? null : responseJson.getString("Code");
                    if("00000".equals(codeStr)){
                        String retStr = responseJson.getString("Result");
                        // Replaces the cached config. A null result is swapped for a default,
                        // which is still cached and timestamped below, so that default is reused
                        // for the whole window.
                        accConfig = JSON.parseObject(retStr, AccConfig.class);
                        if(accConfig == null){
                            accConfig = new AccConfig();
                            DetailReporter.getInstance().addItem(12,System.currentTimeMillis(),"3",null,null);//3：使用默认参配置
                        }else{
                            DetailReporter.getInstance().addItem(12,System.currentTimeMillis(),"1",null,null);//1：使用服务器参数
                        }
                        AppLog.debug("AccConfig", "get the server config");
                        lastUpdateTime = System.currentTimeMillis();
                        String dpuServer = accConfig.dpuServer;
                        boolean isConfigDpu = PrefsUtils.getBoolean2(context, "config", "isConfigDpu", true);
                        if (isConfigDpu && !TextUtils.isEmpty(dpuServer)) {
                            if (dpuServer.startsWith("https://")) {
                                PrefsUtils.putString(context, "config", "baseurl", dpuServer);
                                CommonConstants.serverBaseUrl = dpuServer;
                            }
                        }
                        callback.onConfigResult(accConfig);
                    }else {
                        AppLog.debug("AccConfig", "get the default config");
                        DetailReporter.getInstance().addItem(12,System.currentTimeMillis(),"3",null,null);//3：使用默认参配置
                        // This default instance is returned but not cached.
                        callback.onConfigResult(new AccConfig());
                    }
                } catch (JSONException e) {
                    DetailReporter.getInstance().addItem(12,System.currentTimeMillis(),"3",null,null);//3：使用默认参配置
                    callback.onConfigResult(new AccConfig());
                }
            }

            @Override
            public void onFailure(String e) {
                AppLog.debug("AccConfig", "get the default config");
                DetailReporter.getInstance().addItem(12,System.currentTimeMillis(),"3",null,null);//3：使用默认参配置
                callback.onConfigResult(new AccConfig());
            }
        }, configjson);
    }

    /**
     * carrierId is filled from the APN and privateip from the device's private address, and the
     * request string is also logged.
     */
    public final String buildConfigJson(Context context, String appID, int serviceId) {
        JSONObject requestParams = new JSONObject();

        requestParams.put("appId", appID);
        requestParams.put("serviceId", serviceId);
        requestParams.put("carrierId", NetworkInfo.getApn(context));
        requestParams.put("privateip", NetworkInfo.getPrivateIp(context));

        AppLog.debug("config", requestParams.toJSONString());
        return requestParams.toJSONString();
    }
    /**
     * Callers implement onConfigResult; it runs from the HttpClient callback or directly on a
     * cache hit.
     */
    public abstract static class AccConfigCallback {
        public abstract void onConfigResult(AccConfig config);
    }
}
