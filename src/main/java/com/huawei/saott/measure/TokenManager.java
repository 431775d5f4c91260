/*
 * Fetches access tokens by HTTP and keeps the last token for each of two endpoints, chosen by the
 * URL suffix. requestToken posts, then parses the JSON reply into one of three outcomes: a token,
 * a coded error, or a fallback to the cached token. Each outcome also records a type-9 detail
 * item.
 */
package com.huawei.saott.measure;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 令牌管理器。
 *
 * 负责令牌请求与缓存。
 */
public class TokenManager {

    /**
     * Updated only for URLs that end in "hwtimedely".
     */
    public String timeDelayToken;
    /**
     * Updated only for URLs that end in "hwbroadband1".
     */
    public String broadbandToken;

    public String getTimeDelayToken() {
        return this.timeDelayToken;
    }

    public String setTimeDelayToken(String x1) {
        this.timeDelayToken = x1;
        return this.timeDelayToken;
    }

    public String getBroadbandToken() {
        return this.broadbandToken;
    }

    public String setBroadbandToken(String x1) {
        this.broadbandToken = x1;
        return this.broadbandToken;
    }

    public static abstract class TokenCallback {

        public abstract void onToken(int code, String token);

        public abstract void onError(int code, String message);
    }

    public TokenManager() {
    }

    /**
     * Created lazily on first call.
     */
    public static TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    public static TokenManager instance;

    public void requestToken(final String requestUrl, final TokenCallback callback) {
        // "1" marks the start. The outcomes that follow record "0" with "0" for a token, "1" for a
        // failed request, "2" for code 4003, "3" for a message containing "限流" and "4" for other
        // errors.
        DetailReporter.getInstance().addItem(9, System.currentTimeMillis(), "1", null, null);
        HttpClient.getInstance().post(null, null, requestUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                AppLog.debug("Security", "token response received");
                // A body that is not a JSON object is reported as a failed request.
                if (!JSON.isValidObject(result)) {
                    // Hands on to the failure handler, so this case also reports 11010.
                    onFailure(result);
                    return;
                }
                JSONObject body = JSON.parseObject(result);
                String token = body.getString("result");
                if (!TextUtils.isEmpty(token)) {
                    DetailReporter.getInstance().addItem(9, System.currentTimeMillis(), "0", "0", null);
                    // The callback runs before the token is cached, so the getters still return
                    // the old value inside onToken.
                    callback.onToken(0, token);
                    if (requestUrl.endsWith("hwtimedely")) {
                        setTimeDelayToken(token);
                        return;
                    } else {
                        if (requestUrl.endsWith("hwbroadband1")) {
                            setBroadbandToken(token);
                            return;
                        }
                        return;
                    }
                }

                // Neither a token nor a readable error object: reported as a failed request.
                if (!JSON.isValidObject(body.getString("error"))) {
                    onFailure(result);
                    return;
                }
                JSONObject error = JSON.parseObject(body.getString("error"));
                String msg = error.getString("message");
                String codeStr = error.getString("code");
                // Code 4003 adds this item, then also goes through one of the branches below.
                if (TextUtils.equals(codeStr, "4003")) {
                    DetailReporter.getInstance().addItem(9, System.currentTimeMillis(), "0", "2", null);
                }

                if (!msg.contains("为空")) {
                    if (msg.contains("限流")) {
                        DetailReporter.getInstance().addItem(9, System.currentTimeMillis(), "0", "3", null);
                        callback.onError(11009, msg);
                    } else {
                        DetailReporter.getInstance().addItem(9, System.currentTimeMillis(), "0", "4", null);
                        // The server code is offset by 90000. For example, code "4003" reaches the
                        // callback as 94003.
                        callback.onError(Integer.parseInt(error.getString("code")) + 90000, msg);
                    }
                } else {
                    // Here the raw code and the whole reply are passed on. A fallback onToken
                    // follows: code 1000 with a cached token, or 1001 when that cache is empty. A
                    // URL with neither suffix gets only onError.
                    callback.onError(Integer.parseInt(codeStr), result);
                    // 获取失败时回退到上次缓存的令牌
                    if (requestUrl.endsWith("hwtimedely")) {
                        if (!TextUtils.isEmpty(getTimeDelayToken())) {
                            callback.onToken(1000, getTimeDelayToken());
                        } else {
                            callback.onToken(1001, getTimeDelayToken());
                        }
                    } else if (requestUrl.endsWith("hwbroadband1")) {
                        if (!TextUtils.isEmpty(getBroadbandToken())) {
                            callback.onToken(1000, getBroadbandToken());
                        } else {
                            callback.onToken(1001, getBroadbandToken());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                AppLog.debug("Security", "request failed");
                DetailReporter.getInstance().addItem(9, System.currentTimeMillis(), "0", "1", null);
                callback.onError(11010, "get token request failed：" + msg);
            }
        });
    }


}
