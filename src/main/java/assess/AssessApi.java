/*
 * Wraps two JSON POST calls to the assessment service made through the shared HttpClient: one
 * fetches an evaluation task and one uploads ping records. In getAssessTask each response path,
 * whether failure, bad code, null parse or JSON error, ends in one onResult call, with an empty
 * AssessResult standing for every failure. uploadAssessData only logs the outcome and reports
 * nothing back. The raw body or error text of the latest getAssessTask call is kept in
 * lastResponse.
 */
package assess;

import android.text.TextUtils;

import app.accelerate.AccelerateConstants;
import model.PingRecord;
import model.AssessResult;
import net.alletec.HttpClient;
import net.alletec.Logger;
import net.alletec.ResponseCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class AssessApi {

    /**
     * Set by both callbacks of getAssessTask, to the body on success or the error text on failure;
     * uploads leave it unchanged.
     */
    public static String lastResponse = "";

    /**
     * The holder class is initialised on the first getInstance call, so the single AssessApi is
     * created lazily under JVM class-init locking.
     */
    public static class SingletonHolder{
        public static AssessApi INSTANCE = new AssessApi();
    }

    public static AssessApi getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public AssessApi() {}

    public void getAssessTask(String clientId, String clientSecret, String appId, String deviceId, String privateIp, String apn, AssessCallback callback) {
        // The task request carries device and network identity plus a fixed osType of Android; the
        // credentials go to post as separate arguments.
        JSONObject param = new JSONObject();
        param.put("appId", appId);
        param.put("deviceId", deviceId);
        param.put("privateIp", privateIp);
        param.put("apn", apn);
        param.put("osType", "Android");

        String paramStr = param.toJSONString();
        String apiUrl = AccelerateConstants.BASE_URL + "/hmsa/snac/v1/getEvalTask";

        HttpClient.getInstance().post(clientId, clientSecret, "", apiUrl, new ResponseCallback() {
            @Override
            public void onFailure(String e) {

                lastResponse = e;

                Logger.log("AssessApi", "getAssessTask onFailure e: " + e);
                // An empty AssessResult is how a transport failure reaches the caller; no error
                // text is passed on.
                callback.onResult(new AssessResult());
            }

            @Override
            public void onSuccess(String response) {

                lastResponse = response;


                Logger.log("AssessApi", "getAssessTask onSuccess response: " + response);
                try {
                    JSONObject res = JSONObject.parseObject(response);
                    // Success needs Code to equal "00000". Result is itself a JSON string, so it
                    // is parsed a second time into AssessResult. A null parse, or any other code,
                    // gives the empty result.
                    if (res != null && TextUtils.equals("00000", res.getString("Code"))) {
                        String result = res.getString("Result");
                        AssessResult assessResult = JSONObject.parseObject(result, AssessResult.class);
                        if (assessResult == null) {
                            Logger.log("AssessApi", "response parse is null");
                            assessResult = new AssessResult();
                        }
                        callback.onResult(assessResult);
                    } else {
                        Logger.log("AssessApi", "response fail");
                        callback.onResult(new AssessResult());
                    }

                } catch (JSONException e) {
                    Logger.log("AssessApi", "JSONException");
                    callback.onResult(new AssessResult());
                }
            }
        }, paramStr);
    }

    public void uploadAssessData(String clientId, String clientSecret, String appId, String deviceId, String privateIp, String apn, String evalTaskId, String openid, String teamType, List<PingRecord> pingResult) {
        // The upload is dropped, apart from a log line, when any credential or identity string is
        // null or empty. evalTaskId, teamType and the record list are not checked.
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientSecret) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(privateIp) || TextUtils.isEmpty(apn)) {
            Logger.log("AssessApi", "getAssessTask param is null");
            return;
        }
        JSONObject param = new JSONObject();
        param.put("appId", appId);
        param.put("deviceId", deviceId);
        param.put("privateIp", privateIp);
        param.put("teamType", teamType);
        param.put("apn", apn);
        param.put("osType", "Android");
        param.put("evalTaskId", evalTaskId);
        // The records are serialised and parsed back so evalRecord nests as a JSON array of
        // objects rather than as a string. For example, two PingRecords become a two-element
        // array.
        param.put("evalRecord", JSONObject.parseArray(JSONObject.toJSONString(pingResult)));

        String paramStr = param.toJSONString();
        String apiUrl = AccelerateConstants.BASE_URL + "/hmsa/snac/v1/uploadEvalRecord";

        Logger.log("AssessApi", "upload param = " + paramStr);

        HttpClient.getInstance().post(clientId, clientSecret, "", apiUrl, new ResponseCallback() {
            @Override
            public void onFailure(String e) {
                Logger.log("AssessApi", "uploadAssessData onFailure e: " + e);
            }

            @Override
            public void onSuccess(String response) {
                Logger.log("AssessApi", "uploadAssessData onSuccess response: " + response);
            }
        }, paramStr);
    }

}
