/*
 * Asks the backend for latency-test servers and hands one address to a ServerCallback. A JSON body
 * with the carrier, private IP and device ID is posted. A reply with Code "00000" stores the
 * report address in XdrUploader.reportUrl, which XdrUploader.upload later posts to. The first
 * server entry is resolved to an IP string. Every path ends in onServer, with an empty string for
 * failure.
 */
package com.huawei.saott.measure;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.common.CommonConstants;
import com.huawei.saott.speedtest.DeviceUtils2;

import java.net.InetAddress;

/**
 * 服务端信息获取工具。
 *
 * 用于获取测时延服务端列表。
 */
public abstract class ServerFetcher {

    /**
     * 异步获取测时延服务端地址。
     *
     * 根据运营商和IP信息查询服务端，并通过回调返回第一个服务端的IP，失败时返回空串。
     *
     * @param context Android上下文
     * @param appId 应用ID
     * @param appKey 应用密钥
     * @param callback 服务端信息回调
     */
    public static void fetchServers(final Context context, String appId, String appKey, final ServerCallback callback) {
        JSONObject body = new JSONObject();
        body.put("carrierId", NetworkInfo.getApn(context));
        body.put("privateip", NetworkInfo.getPrivateIp(context));
        body.put("devId", DeviceUtils2.getAndroidId(context));

        String requestBody = body.toJSONString();
        // CommonConstants.serverBaseUrl must be set before this call, since the path is appended
        // to it.
        String url = CommonConstants.serverBaseUrl + "/v1/delaytestservers";
        HttpClient.getInstance().post(appId, appKey, "", url, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    AppLog.debug("servers", result);
                    JSONObject root = JSON.parseObject(result);
                    String retCode = root.getString("Code");
                    // Result is a JSON string inside the reply, so it is parsed a second time
                    // below.
                    String resultStr = root.getString("Result");
                    if (TextUtils.equals(retCode, "00000")) {
                        // This shared state is set before the server list is parsed, so the report
                        // address is kept even if the steps that follow fail.
                        XdrUploader.reportUrl = root.getString("reportAddress");
                        JSONObject resultObj = JSON.parseObject(resultStr);

                        String serverIp;
                        JSONArray serverArray = JSON.parseArray(resultObj.getString("servers"));
                        if (serverArray != null) {
                            // Only the first server is used. An empty array makes get(0) throw,
                            // and the catch below reports "".
                            String ipOrDomain = ((JSONObject) serverArray.get(0)).getString("IP");
                            if (IpUtils.isIpAddress(ipOrDomain)) {
                                // For a literal, getByName does no DNS lookup and only normalises
                                // the text form.
                                serverIp = InetAddress.getByName(ipOrDomain).getHostAddress();
                            } else {
                                // A host name is resolved, and the first address returned is used.
                                InetAddress[] allByName = InetAddress.getAllByName(ipOrDomain);
                                serverIp = "";
                                if (allByName != null && allByName.length > 0) {
                                    InetAddress allByName2 = allByName[0];
                                    serverIp = allByName2.getHostAddress();
                                }
                            }
                        } else {
                            serverIp = "";
                        }
                        callback.onServer(serverIp);
                        return;
                    }
                    // Any Code other than "00000" is reported as "".
                    callback.onServer("");
                } catch (Exception e) {
                    callback.onServer("");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String msg) {
                callback.onServer("");
            }
        }, requestBody);
    }

    /**
     * 服务端信息回调接口。
     */
    public interface ServerCallback {
        /**
         * 获取服务端信息。
         *
         * @param server 服务端IP，失败时为空串
         */
        void onServer(String server);
    }
}
