/*
 * Handles HTTP results in one of two ways, chosen by the constructor's mode. Mode 0 reads a token
 * response and reports to a CastClient. A token is passed on with code 0 and written to field b or
 * c of the config object, chosen by the suffix of the context string. On errors it reports a code
 * and may fall back to the value written earlier. Any other mode parses a PendingQueues from the
 * response and passes it to the listener's a method, and every failure yields a freshly
 * constructed PendingQueues instead.
 */
package galrerio;

import android.content.Context;
import android.text.TextUtils;

import app.pending.PendingQueues;
import cast.CastClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public final class ConfigCallback extends HttpCallback {
    public final int mode;
    public final Object config;
    public final Object context;
    public final Object listener;

    /**
     * The casts in each callback depend on mode. In mode 0, config must be an a_2, listener a
     * CastClient and context a String; in other modes, config must be a d, listener an m_2 and
     * context a Context.
     */
    public ConfigCallback(Object config, Object listener, Object context, int mode) {
        super();
        this.mode = mode;
        this.config = config;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onFailure(String errorMessage) {
        switch (mode){
            case 0:{
                HttpCallback.log("Security", "request failed");
                System.currentTimeMillis();
                CastClient tokenCallback = (CastClient) listener;
                // Request failures always use code 11010, with the failure message appended to the
                // text.
                tokenCallback.onError(11010, "get token request failed：" + errorMessage);
                return;
            }
            default:{
                HttpCallback.log("AccConfig", "get the default config");
                System.currentTimeMillis();
                PendingQueues defaultConfig = new PendingQueues();
                com.google.firebase.messaging.m_2 configListener = (com.google.firebase.messaging.m_2) this.listener;
                // A failed fetch still delivers a result: a new PendingQueues built with its
                // defaults.
                configListener.a(defaultConfig);
                return;
            }
        }
    }

    @Override
    public final void onSuccess(String lineTimes_msg) {
        switch (mode){
            case 0: {
                HttpCallback.log("Security", "token response received");
                // A body that is not a JSON object (for example an error page) is reported as a
                // failed request. A non-numeric error code still throws out of onSuccess.
                if (!JSON.isValidObject(lineTimes_msg)) {
                    onFailure(lineTimes_msg);
                    return;
                }
                JSONObject parseObject = JSON.parseObject(lineTimes_msg);
                String token = parseObject.getString("result");
                CastClient tokenCallback = (CastClient) this.listener;
                String tokenName = (String) this.context;
                com.android.billingclient.api.a_2 tokenCache = (com.android.billingclient.api.a_2) this.config;
                // A missing or empty result moves to the error handling below, which reads a
                // nested error object.
                if (!TextUtils.isEmpty(token)) {
                    System.currentTimeMillis();
                    tokenCallback.onToken(0, token);
                    // Only names ending in these two suffixes are cached; for any other name the
                    // token is delivered but not stored.
                    if (tokenName.endsWith("hwtimedely")) {
                        tokenCache.b = token;
                    } else if (tokenName.endsWith("hwbroadband1")) {
                        tokenCache.c = token;
                    }
                } else {
                    // Neither a token nor a readable error object: reported as a failed request.
                    if (!JSON.isValidObject(parseObject.getString("error"))) {
                        onFailure(lineTimes_msg);
                        return;
                    }
                    JSONObject parseObject2 = JSON.parseObject(parseObject.getString("error"));
                    String string = parseObject2.getString("message");
                    String string2 = parseObject2.getString("code");
                    if (TextUtils.equals(string2, "4003")) {
                        System.currentTimeMillis();
                    }
                    // The listener first gets onError with the server's code and the full response
                    // body, then one onToken call: 1000 with the stored value when it is
                    // non-empty, otherwise 1001 with the empty or null value.
                    if (string.contains("为空")) {
                        // Fall back to the token cached from an earlier request
                        tokenCallback.onError(Integer.parseInt(string2), lineTimes_msg);
                        if (tokenName.endsWith("hwtimedely")) {
                            if (!TextUtils.isEmpty(tokenCache.b)) {
                                tokenCallback.onToken(1000, tokenCache.b);
                                return;
                            } else {
                                tokenCallback.onToken(1001, tokenCache.b);
                                return;
                            }
                        } else if (tokenName.endsWith("hwbroadband1")) {
                            if (!TextUtils.isEmpty(tokenCache.c)) {
                                tokenCallback.onToken(1000, tokenCache.c);
                                return;
                            } else {
                                tokenCallback.onToken(1001, tokenCache.c);
                                return;
                            }
                        } else {
                            // For other token names only the onError call is made, with no
                            // onToken.
                            return;
                        }
                    } else if (string.contains("限流")) {
                        System.currentTimeMillis();
                        // This branch uses the fixed code 11009 instead of the server's code.
                        tokenCallback.onError(11009, string);
                        return;
                    } else {
                        System.currentTimeMillis();
                        // The server's code is offset by 90000; for example code "4010" is
                        // reported as 94010.
                        tokenCallback.onError(Integer.parseInt(parseObject2.getString("code")) + 90000, string);
                        return;
                    }
                }
                return;
            }
            default:{
                com.google.firebase.messaging.m_2 configListener = (com.google.firebase.messaging.m_2) this.listener;
                com.google.android.material.internal.d configHolder = (com.google.android.material.internal.d) this.config;
                try {
                    HttpCallback.log("AccConfig", lineTimes_msg);
                    JSONObject parseObject = JSON.parseObject(lineTimes_msg);
                    // Bodies of non-200 responses also arrive here and usually fail this check, so
                    // they yield the default config.
                    if (parseObject == null || !"00000".equals(parseObject.getString("Code"))) {
                        HttpCallback.log("AccConfig", "get the default config");
                        System.currentTimeMillis();
                        PendingQueues defaultConfig = new PendingQueues();
                        configListener.a(defaultConfig);
                        return;
                    }
                    PendingQueues serverConfig = (PendingQueues) JSON.parseObject(parseObject.getString("Result"), PendingQueues.class);
                    // When Result is missing, a new PendingQueues is stored and delivered, so
                    // configHolder.owner and the listener get the same object on both branches.
                    if (serverConfig == null) {
                        serverConfig = new PendingQueues();
                        configHolder.owner = serverConfig;
                        System.currentTimeMillis();
                    } else {
                        configHolder.owner = serverConfig;
                        System.currentTimeMillis();
                    }
                    HttpCallback.log("AccConfig", "get the server config");
                    // The time of the last successful server fetch is written to the static field
                    // e of class d.
                    com.google.android.material.internal.d.e = System.currentTimeMillis();
                    Context context = (Context) this.context;
                    // TextUtils.isEmpty(null) is always true, so the server config is always delivered here
                    if (!context.getSharedPreferences("config", 0).getBoolean("isConfigDpu", true) || TextUtils.isEmpty(null)) {
                        configListener.a(serverConfig);
                        return;
                    }
                } catch (JSONException e2) {
                    System.currentTimeMillis();
                    PendingQueues defaultConfig = new PendingQueues();
                    configListener.a(defaultConfig);
                    return;
                }
                throw null;
            }
        }
    }
}
