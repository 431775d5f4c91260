/*
 * Handles the HTTP reply to a request that starts acceleration. A reply whose Code is accepted
 * passes the InstanceID to the listener, saves the current time in the "sdk_config" preferences,
 * and may start the assessment manager depending on the config's teamType. A rejected Code goes to
 * the listener as a number with the reply's Description. A reply that cannot be parsed fails with
 * 11004 and a failed request fails with 11003. In both of those cases the listener is told first,
 * then config.handleFailure receives every original request argument held in the fields.
 */
package sdk.acceleration;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import app.accelerate.AccelerateListener;
import assess.AssessConfig;
import assess.AssessManager;
import galrerio.HttpCallback;

import java.util.ArrayList;

/**
 * The fields keep the original request's arguments so that both failure paths can pass them
 * unchanged to config.handleFailure.
 */
public final class AccelerationCallback extends HttpCallback {

    public final Float[] scores;
    public final DeviceInfo2 config;
    public final ArrayList extras;
    public final AccelerateListener listener;
    public final int requestType;
    public final ArrayList tags;
    public final Context context;
    public final String appId;
    public final String appKey;

    public AccelerationCallback(DeviceInfo2 config, AccelerateListener listener, Context context, String appId, String appKey, int requestType, ArrayList tags, Float[] scores, ArrayList extras) {
        this.config = config;
        this.listener = listener;
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.requestType = requestType;
        this.tags = tags;
        this.scores = scores;
        this.extras = extras;
    }

    @Override
    public final void onSuccess(String response) {
        DeviceInfo2 config = this.config;
        Context context = this.context;
        AccelerateListener listener = this.listener;
        try {
            log("AccelerationSDKImp", response);
            JSONObject json = JSON.parseObject(response);
            String code = json == null ? null : json.getString("Code");
            if (code == null) {
                throw new JSONException("Code missing");
            }
            // Only "00000", "10005" and "0" count as success. For example, Code "10001" calls
            // onFail(10001, Description).
            if (!code.equals("00000") && !code.equals("10005") && !code.equals("0")) {
                log("AccelerationSDKImp", "acc start failed errcode: " + code + " msg:" + json.getString("Description"));
                System.currentTimeMillis();
                code.concat("");
                // A Code that is not numeric, such as "E01", throws NumberFormatException here and
                // ends in the 11004 branch below.
                int errCode = Integer.parseInt(code);
                listener.onFail(errCode, json.getString("Description"));
                return;
            }

            String suc = json.getString("InstanceID");
            System.currentTimeMillis();
            code.concat("");
            listener.onSuccess(suc);
            log("AccelerationSDKImp", "acc start successful ! ");
            long lastAccelerationTimestamp = System.currentTimeMillis(); // lastAccelerationTimestamp
            // Stored with commit(), so the timestamp is on disk before the assessment checks below
            // run.
            SharedPreferences.Editor commit = context.getSharedPreferences("sdk_config", 0).edit();
            commit.putLong("lastAccelerationTimestamp", lastAccelerationTimestamp);
            commit.commit();
            // Team A always starts assessment. Team B starts it only when Description is
            // "successfulkeep". Any other teamType only logs.
            if (TextUtils.equals((String) config.teamType, "A")) {
                log("AccelerationSDKImp", "assess teamType A start");
                boolean enabled = AssessConfig.enabled;
                AssessManager.getInstance(AssessManager.holder).start(context);
            } else if (TextUtils.equals((String) config.teamType, "B")) {
                if (TextUtils.equals(json.getString("Description"), "successfulkeep")) {
                    log("AccelerationSDKImp", "assess teamType B start");
                    boolean enabled = AssessConfig.enabled;
                    AssessManager.getInstance(AssessManager.holder).start(context);
                }
            } else {
                log("AccelerationSDKImp", "normal C");
            }
        } catch (JSONException | NumberFormatException data) {
            System.currentTimeMillis();
            listener.onFail(11004, "acc parse failed:" + data.getMessage());
            String str4 = "acc parse failed:" + data.getMessage();
            ArrayList arrayList = this.tags;
            this.config.handleFailure(this.context, this.appId, this.appKey, this.requestType, arrayList, this.scores, this.extras, 11004, str4);
        }
    }

    @Override
    public final void onFailure(String e) {
        // Transport-level failure: the listener gets 11003 with the raw error text, and
        // handleFailure gets a message carrying the same text.
        log("AccelerationSDKImp", "acc request failed: " + e);
        System.currentTimeMillis();
        int errCode = 11003;
        this.listener.onFail(errCode, e);
        String msg = "acc request failed: " + e;
        ArrayList arrayList = this.tags;
        this.config.handleFailure(this.context, this.appId, this.appKey, this.requestType, arrayList, this.scores, this.extras, 11003, msg);
    }
}
