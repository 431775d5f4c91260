/*
 * Handles HTTP results in one of two ways, chosen by the constructor's mode. Mode 0 treats target
 * as a DeviceInfo2, reads a server list and reports the first server's address to it, with an
 * empty string for every kind of failure. Any other mode treats target as an AssessTask and hands
 * a parsed AssessResult to it. When the request fails, the code is not "00000" or the JSON is
 * malformed, it resets the task's AssessConfig and sends the request again through
 * HttpCallback.sendRequest.
 */
package galrerio;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import androidx.work.impl.constraints.trackers.h_2;

import app.dispatch2.AssessTask;
import assessconfig.AssessConfig;
import assessresult.AssessResult;
import sdk.acceleration.DeviceInfo2;

import java.net.InetAddress;

public final class ApiCallback extends HttpCallback {
    /**
     * Read on every callback, so mode must match the runtime type of target or the cast in either
     * method throws ClassCastException.
     */
    public final int mode;
    public final Object target;

    public ApiCallback(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFailure(String errorMessage) {
        switch (mode){
            case 0: {
                DeviceInfo2 device_info2 = (DeviceInfo2) target;
                // An empty string is this callback's only failure signal to DeviceInfo2; no error
                // text is passed on.
                device_info2.onServerAddress("");
                return;
            }
            default:{
                HttpCallback.log("AssessApi", "getAssessTask onFailure e: " + errorMessage);
                AssessTask assessTask = (AssessTask) target;
                h_2 handler = (h_2) assessTask.handler;
                AssessConfig assessConfig = (AssessConfig) assessTask.config;
                // Every fallback applies the same reset: grade "C", interval 60, retryCount 3 and
                // an empty message, before the request is sent again.
                assessConfig.grade = "C";
                assessConfig.interval = Integer.parseInt("60");
                assessConfig.retryCount = Integer.parseInt("3");
                assessConfig.message = "";
                // The new DeviceInfo2 takes the reset config, the task's handler and the grade
                // just set, so the resent request's callback sees "C".
                DeviceInfo2 device_info2 = new DeviceInfo2(assessConfig, handler, assessConfig.grade, 15, (byte) 0);
                HttpCallback.sendRequest(assessConfig.host, assessConfig.path, assessConfig.params, device_info2);
            }
        }
    }

    @Override
    public final void onSuccess(String lineTimes_msg) {
        String str;
        switch (mode) {
            case 0: {
                DeviceInfo2 device_info2 = (DeviceInfo2) target;
                try {
                    HttpCallback.log("servers", lineTimes_msg);
                    JSONObject parseObject = JSON.parseObject(lineTimes_msg);
                    String string = parseObject.getString("Code");
                    String string2 = parseObject.getString("Result");
                    // HttpRequestTask also passes non-200 error bodies to onSuccess, so those
                    // responses fail this check and report an empty address.
                    if (TextUtils.equals(string, "00000")) {
                        // Taken from the top level, not from Result, and stored in a static field
                        // that all callbacks share.
                        HttpCallback.reportAddress = parseObject.getString("reportAddress");
                        JSONArray parseArray = JSON.parseArray(JSON.parseObject(string2).getString("servers"));
                        if (parseArray != null) {
                            // An empty servers array makes get(0) throw, and the catch below turns
                            // that into an empty address.
                            str = ((JSONObject) parseArray.get(0)).getString("IP");
                            // Resolve host names to an address; IP literals are used as they are
                            if (!HttpCallback.isIpAddress(str)) {
                                // This is a blocking DNS lookup on the calling thread; an unknown
                                // host throws and ends in the catch, and only the first resolved
                                // address is used.
                                InetAddress[] inetAddressArr = InetAddress.getAllByName(str);
                                if (inetAddressArr != null && inetAddressArr.length > 0) {
                                    str = inetAddressArr[0].getHostAddress();
                                }
                            }
                        } else {
                            str = "";
                        }
                        device_info2.onServerAddress(str);
                    } else {
                        device_info2.onServerAddress("");
                    }
                    return;
                } catch (Exception e2) {
                    device_info2.onServerAddress("");
                    e2.printStackTrace();
                    return;
                }
            }
            default:{
                AssessTask assessTask = (AssessTask) target;
                h_2 handler = (h_2) assessTask.handler;
                AssessConfig assessConfig = (AssessConfig) assessTask.config;
                HttpCallback.log("AssessApi", "getAssessTask onSuccess response: ".concat(lineTimes_msg));
                try {
                    JSONObject parseObject = JSON.parseObject(lineTimes_msg);
                    // A missing Code is null and fails this comparison, so it takes the
                    // reset-and-resend path rather than throwing.
                    if (parseObject != null && TextUtils.equals("00000", parseObject.getString("Code"))) {
                        AssessResult result = JSON.parseObject(parseObject.getString("Result"), AssessResult.class);
                        // A missing or null Result still gives the task an empty AssessResult, so
                        // onAssessResult never receives null.
                        if (result == null) {
                            HttpCallback.log("AssessApi", "response parse is null");
                            result = new AssessResult();
                        }
                        assessTask.onAssessResult(result);
                    } else {
                        HttpCallback.log("AssessApi", "response fail");
                        assessConfig.grade = "C";
                        assessConfig.interval = Integer.parseInt("60");
                        assessConfig.retryCount = Integer.parseInt("3");
                        assessConfig.message = "";
                        DeviceInfo2 callback = new DeviceInfo2(assessConfig, handler, assessConfig.grade, 15, (byte) 0);
                        HttpCallback.sendRequest(assessConfig.host, assessConfig.path, assessConfig.params, callback);
                    }
                } catch (JSONException e2) {
                    HttpCallback.log("AssessApi", "JSONException");
                    assessConfig.grade = "C";
                    assessConfig.interval = Integer.parseInt("60");
                    assessConfig.retryCount = Integer.parseInt("3");
                    assessConfig.message = "";
                    DeviceInfo2 callback = new DeviceInfo2(assessConfig, handler, assessConfig.grade, 15, (byte) 0);
                    HttpCallback.sendRequest(assessConfig.host, assessConfig.path, assessConfig.params, callback);
                }
            }
        }
    }
}
