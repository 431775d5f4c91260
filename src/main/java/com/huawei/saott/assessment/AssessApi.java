/*
 * Wraps the assessment endpoints. getAssessTask posts device and network details and hands the
 * caller an AssessConfig parsed from the reply. uploadAssessData posts sampled evaluation records
 * and only logs the outcome. Both build a JSON body, append the endpoint path to
 * CommonConstants.serverBaseUrl at call time, and pass appKey and appSecret to HttpClient.post.
 * The single instance comes from a holder class, and lastResponse keeps the latest raw reply or
 * failure text from getAssessTask.
 */
package com.huawei.saott.assessment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.common.CommonConstants;
import com.huawei.saott.measure.AppLog;
import com.huawei.saott.measure.HttpClient;
import com.huawei.saott.measure.ResponseCallback;
import com.huawei.saott.model.AssessConfig;

import java.util.List;

public class AssessApi {

    /**
     * Starts empty and is overwritten by each getAssessTask reply or failure message;
     * uploadAssessData does not touch it.
     */
    public static String lastResponse = "";


    public static AssessApi getInstance(){
        return AssessApiHolder.instance;
    }

    private AssessApi(){

    }
    public void getAssessTask(String appKey, String appSecret, String appId, String deviceId, String privateIp, String apn, AssessCallback callback){
        JSONObject body = new JSONObject();
        body.put("appId", appId);
        body.put("deviceId", deviceId);
        body.put("privateIp", privateIp);
        body.put("apn", apn);
        body.put("osType", "Android");
        String bodyStr = body.toJSONString();

        // The base URL is read per call, so a base URL switched by AccConfigManager applies to
        // later requests.
        String url = CommonConstants.serverBaseUrl + "/hmsa/snac/v1/getEvalTask";
        HttpClient.getInstance().post(appKey, appSecret, "", url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                lastResponse = response;
                AppLog.debug("AssessApi", "getAssessTask onSuccess response: " + response);
                try{
                    JSONObject responseJson = JSON.parseObject(response);
                    // Only a reply whose Code is "00000" is parsed. A null parse result, any other
                    // code, a JSONException or a transport failure each hand the callback a fresh
                    // default AssessConfig instead, so the callback gets a non-null config on all
                    // of these paths.
                    if(responseJson != null && TextUtils.equals("00000", responseJson.getString("Code"))){
                        String assessConfigStr = responseJson.getString("Result");
                        AssessConfig config = JSON.parseObject(assessConfigStr, AssessConfig.class);
                        if(config == null){
                            AppLog.debug("AssessApi", "response parse is null");
                            config = new AssessConfig();
                        }
                        callback.onResult(config);
                    }else{
                        AppLog.debug("AssessApi", "response fail");
                        callback.onResult(new AssessConfig());
                    }
                } catch (JSONException e) {
                    AppLog.debug("AssessApi", "JSONException");
                    callback.onResult(new AssessConfig());
                }
            }

            @Override
            public void onFailure(String e) {
                lastResponse = e;
                AppLog.debug("AssessApi", "getAssessTask onFailure e: " + e);
                callback.onResult(new AssessConfig());
            }
        }, bodyStr);
    }

    public void uploadAssessData(String appKey, String appSecret, String appId, String deviceId, String privateIp, String apn, String evalTask, String evalScene, String teamType, List evaluationRecord){
        // Returns without sending if any of these six strings is null or empty; teamType, evalTask
        // and the record list are not checked.
        if(TextUtils.isEmpty(appKey)
            || TextUtils.isEmpty(appSecret)
            || TextUtils.isEmpty(appId)
            || TextUtils.isEmpty(deviceId)
            || TextUtils.isEmpty(privateIp)
            || TextUtils.isEmpty(apn)){
            AppLog.debug("AssessApi", "getAssessTask param is null");
            return;
        }
        JSONObject body = new JSONObject();
        body.put("appId", appId);
        body.put("deviceId", deviceId);
        body.put("privateIp", privateIp);
        body.put("teamType", teamType);
        body.put("apn", apn);
        body.put("osType", "Android");
        body.put("evalTaskId", evalTask);
        // Round-trips the records through JSON text so each element is serialized by fastjson and
        // nested as a JSONArray under evalRecord.
        JSONArray bodyArray = JSON.parseArray(JSON.toJSONString(evaluationRecord));
        body.put("evalRecord", bodyArray);
        String bodyStr = body.toJSONString();
        String url = CommonConstants.serverBaseUrl + "/hmsa/snac/v1/uploadEvalRecord";
        AppLog.debug("AssessApi", "upload param = " + bodyStr);
        // Nothing is returned to the caller; the reply or failure is only logged.
        HttpClient.getInstance().post(appKey, appSecret, "", url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                AppLog.debug("AssessApi", "uploadAssessData onSuccess response: " + response);
            }

            @Override
            public void onFailure(String e) {
                AppLog.debug("AssessApi", "uploadAssessData onFailure e: " + e);
            }
        }, bodyStr);
    }


    /**
     * Keeping the instance in a nested class creates it when the holder is first initialized,
     * which getInstance triggers.
     */
    public static abstract class AssessApiHolder {

        public static AssessApi instance = new AssessApi();

    }
}
