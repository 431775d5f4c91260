/*
 * Sends authenticated JSON POST requests off the caller's thread and reports each outcome through
 * a ResponseCallback. postRequest hands the work to ThreadPoolManager; execute then opens the
 * connection, applies the shared socketTimeout, adds the WSSE headers built by wsse and an
 * optional token, writes the body and reads the reply with read. HTTPS connections all reuse one
 * socket factory that sslSocketFactory builds lazily under the instance lock. Its trust manager
 * runs the platform check first and CertificateValidator.validateChain second.
 */
package com.huawei.saott.measure;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The SDK's HTTP client: JSON POSTs on the SDK thread pool, answered through a ResponseCallback
 * (status 200 gives onSuccess with the body text, anything else onFailure). The first two
 * arguments of a request are the partner's user name and password, sent as a WSSE UsernameToken
 * (the same headers FileDownloader sends); a token, when given, goes in the "token" header. HTTPS
 * servers must pass the platform's trust check and CertificateValidator's chain checks.
 */
public class HttpClient {
    private static final String TAG = "HttpClient";
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile HttpClient instance;

    /** Connect and read timeout in seconds (AccConfig.socketTimeoutTime). */
    private volatile int socketTimeout = 8;
    /**
     * Null until the first HTTPS request; only sslSocketFactory reads or writes it, under the
     * instance lock.
     */
    private SSLSocketFactory sslSocketFactory;

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Only requests whose execute runs after this write use the new value; 8 seconds becomes 8000
     * ms at the timeout calls, and 0 means no timeout for HttpURLConnection.
     */
    public void setSocketTimeout(int seconds) {
        this.socketTimeout = seconds;
    }

    /**
     * A POST without a body and without a token.
     */
    public void post(String userName, String password, String url, ResponseCallback callback) {
        // An empty token and a null body mean that neither the token header nor any body is sent.
        postRequest(userName, password, "", url, callback, null);
    }

    public void post(String userName, String password, String token, String url,
                     ResponseCallback callback, String body) {
        postRequest(userName, password, token, url, callback, body);
    }

    public void postRequest(final String userName, final String password, final String token,
                            final String url, final ResponseCallback callback, final String body) {
        // Returns at once; the callback runs later on a pool thread, not on the caller's thread.
        ThreadPoolManager.submit(new Runnable() {
            @Override
            public void run() {
                execute(userName, password, token, url, callback, body);
            }
        });
    }

    private void execute(String userName, String password, String token, String url,
                         ResponseCallback callback, String body) {
        HttpURLConnection connection = null;
        try {
            // openConnection does not connect yet, so every header and mode below must be set
            // before getOutputStream or getResponseCode starts the exchange.
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory());
            }
            connection.setConnectTimeout(socketTimeout * 1000);
            connection.setReadTimeout(socketTimeout * 1000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // An empty user name sends no authentication headers; a null password is hashed as the
            // empty string.
            if (!TextUtils.isEmpty(userName)) {
                connection.setRequestProperty("Authorization",
                        "WSSE realm=\"" + userName + "\",profile=\"UsernameToken\"");
                connection.setRequestProperty("X-WSSE", wsse(userName, password == null ? "" : password));
            }
            if (!TextUtils.isEmpty(token)) {
                connection.setRequestProperty("token", token);
            }
            if (!TextUtils.isEmpty(body)) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                // Fixed-length mode sends Content-Length up front and streams the bytes
                // unbuffered; it must be set before getOutputStream.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            // Without a body, this call is what actually sends the request.
            int code = connection.getResponseCode();
            // Only 200 counts as success; a 204 or 201, for example, reaches onFailure as "http
            // code 204".
            if (code == 200) {
                callback.onSuccess(read(connection.getInputStream()));
            } else {
                AppLog.debug(TAG, "http code " + code + " for " + url);
                callback.onFailure("http code " + code);
            }
        } catch (IOException | GeneralSecurityException e) {
            AppLog.debug(TAG, "request failed: " + e.getMessage());
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null to the callback.
            callback.onFailure(String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                // Runs whether the callback succeeded or failed, releasing the connection on every
                // path.
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Bytes are gathered first and decoded once, so a UTF-8 character split across two 8 KB
        // reads still decodes correctly.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * UsernameToken with PasswordDigest = hex SHA-256 of nonce + timestamp + password.
     */
    private static String wsse(String userName, String password) throws GeneralSecurityException {
        // The nonce is the decimal text of a random long and may be negative, e.g. "-42".
        String nonce = String.valueOf(new SecureRandom().nextLong());
        // A new formatter per call, because SimpleDateFormat is not thread-safe and requests run
        // on several pool threads.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String timestamp = format.format(new Date());
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // The server must hash the same concatenation in the same order (nonce, timestamp,
        // password) to match this digest.
        String passwordDigest = HashUtils.toHex(
                digest.digest((nonce + timestamp + password).getBytes(StandardCharsets.UTF_8)));
        return "UsernameToken Username=\"" + userName + "\",PasswordDigest=\"" + passwordDigest
                + "\",Nonce=\"" + nonce + "\",Timestamp=\"" + timestamp + "\"";
    }

    private synchronized SSLSocketFactory sslSocketFactory() throws GeneralSecurityException {
        if (sslSocketFactory == null) {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager platform = null;
            // If several X509 managers are returned, the last one wins.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    platform = (X509TrustManager) manager;
                }
            }
            final X509TrustManager system = platform;
            X509TrustManager checked = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    system.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Either check can throw; the handshake then fails with an IOException that
                    // execute's catch sends to onFailure.
                    system.checkServerTrusted(chain, authType);
                    CertificateValidator.validateChain(chain, authType, system);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return system.getAcceptedIssuers();
                }
            };
            SSLContext context = SSLContext.getInstance("TLS");
            // The null key managers mean no client certificate is offered; only the wrapping trust
            // manager is installed.
            context.init(null, new TrustManager[]{checked}, new SecureRandom());
            sslSocketFactory = context.getSocketFactory();
        }
        return sslSocketFactory;
    }
}
