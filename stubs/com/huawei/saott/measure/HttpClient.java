// Stand-in for a piece of the network-acceleration SDK "saott" (a closed vendor AAR, not on any public
// registry; most of it is in the tree as source under com/huawei/saott, these classes are missing): the SDK's HTTP client. Each post sends its JSON body by POST on a background thread and hands the
// response body to onSuccess for a 2xx answer, else "HTTP <code>" (or the I/O error) to onFailure.
// With an app key, requests carry the SDK's WSSE authentication (as speedtest/FileDownloader builds
// it: Authorization WSSE realm/profile and X-WSSE UsernameToken with the hex SHA-256 digest of
// nonce + timestamp + secret); postRequest carries the user's tappid, private IP and token headers.
// Connect and read time out after the socket timeout (seconds, 8 by default).
package com.huawei.saott.measure;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "saott-http");
        t.setDaemon(true);
        return t;
    });
    private volatile int socketTimeoutSeconds = 8;

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void setSocketTimeout(int seconds) {
        if (seconds > 0) {
            socketTimeoutSeconds = seconds;
        }
    }

    public void post(String appKey, String appSecret, String url, ResponseCallback callback) {
        post(appKey, appSecret, "", url, callback, "");
    }

    public void post(String appKey, String appSecret, String contentType, String url, ResponseCallback callback, String body) {
        Map<String, String> headers = new LinkedHashMap<>();
        if (appKey != null && !appKey.isEmpty()) {
            headers.put("Authorization", "WSSE realm=\"" + appKey + "\",profile=\"UsernameToken\"");
            headers.put("X-WSSE", wsse(appKey, appSecret == null ? "" : appSecret));
        }
        send(url, contentType, headers, body, callback);
    }

    public void postRequest(String tappId, String privateIp, String token, String url, ResponseCallback callback, String body) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("tappid", tappId == null ? "" : tappId);
        headers.put("privateIp", privateIp == null ? "" : privateIp);
        headers.put("token", token == null ? "" : token);
        send(url, "", headers, body, callback);
    }

    private void send(String url, String contentType, Map<String, String> headers, String body, ResponseCallback callback) {
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(socketTimeoutSeconds * 1000);
                connection.setReadTimeout(socketTimeoutSeconds * 1000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        contentType == null || contentType.isEmpty() ? "application/json;charset=UTF-8" : contentType);
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    connection.setRequestProperty(h.getKey(), h.getValue());
                }
                byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
                int code = connection.getResponseCode();
                if (code >= 200 && code < 300) {
                    String response;
                    try (InputStream in = connection.getInputStream()) {
                        response = read(in);
                    }
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } else if (callback != null) {
                    callback.onFailure("HTTP " + code);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String wsse(String username, String password) {
        String nonce = String.valueOf(new SecureRandom().nextLong());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String timestamp = format.format(new Date());
        String digest;
        try {
            digest = HashUtils.toHex(MessageDigest.getInstance("SHA-256")
                    .digest((nonce + timestamp + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            digest = "";
        }
        return "UsernameToken Username=\"" + username + "\",PasswordDigest=\"" + digest
                + "\",Nonce=\"" + nonce + "\",Timestamp=\"" + timestamp + "\"";
    }
}
