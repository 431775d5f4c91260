/*
 * Downloads one URL into a file over a single HttpURLConnection, sending a WSSE Authorization
 * header and an X-WSSE UsernameToken header built from the username and password. download runs
 * the request and the copy loop on the caller's thread and reports the running byte total to an
 * optional ProgressListener. disconnect reaches the live request through the shared connection
 * field, so the listener or another thread can abort a transfer in progress. The token's digest is
 * the hex SHA-256 of a random nonce, a timestamp and the password.
 */
package com.huawei.saott.speedtest;

import com.huawei.saott.measure.AppLog;
import com.huawei.saott.measure.HashUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

public class FileDownloader {
    public String username;
    public String password;
    public File outputFile;
    public String url;
    public ProgressListener listener;
    /**
     * Kept as a field so that disconnect can reach the open request; it is null until download
     * opens one and again after disconnect.
     */
    public HttpURLConnection connection;

    public FileDownloader(String url, File file,
                          String username, String password, ProgressListener listener) {
        this.url = url;
        this.outputFile = file;
        this.listener = listener;
        this.username = username;
        this.password = password;
    }

    public interface ProgressListener {
        /**
         * @param progress  已经下载或上传字节数
         * @param completed 是否完成
         */
        void onProgress(long progress, boolean completed);
    }

    /**
     * Writes the body to outputFile only for status 200; any other status returns without touching
     * the file or calling the listener. An IOException, including one raised by a disconnect
     * during a read, is logged, and the final completed callback is then skipped.
     */
    public void download() {
        try {
            InputStream input = null;

            URL url = new URL(this.url);
            // HTTPS keeps the platform's default certificate and hostname checks.
            if (!url.getProtocol().toUpperCase().equals("HTTPS")) {
                connection = (HttpURLConnection) url.openConnection();
            } else {
                try {
                    //使用系统默认的证书校验和主机名校验
                    HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                    connection = conn;
                } catch (Exception e) {
                    AppLog.debug("ProgressDownloader", "https e = " + e.getMessage());
                }
            }

            connection.setRequestMethod("GET");

            String authHead = buildAuthHeader(username);
            connection.setRequestProperty("Authorization", authHead);
            String wsseHead = buildWsseHeader(username, password);
            connection.setRequestProperty("X-WSSE", wsseHead);

            // getResponseCode sends the request, so both headers have to be set before this line.
            int code = connection.getResponseCode();
            if (code == 200) {
                AppLog.debug("ProgressDownloader", "code == 200");
                connection.getContentLength();
                input = connection.getInputStream();
                FileOutputStream output = null;
                // The buffer holds 100 KB, but reads may return fewer bytes, so the listener fires
                // once per read with the cumulative total.
                byte[] buffer = new byte[100 * 1024];
                long progress = 0;
                int temp;
                try {
                    output = new FileOutputStream(outputFile);
                    while ((temp = input.read(buffer)) != -1) {
                        output.write(buffer, 0, temp);
                        progress += temp;
                        if (listener != null) {
                            listener.onProgress(progress, false);
                        }
                    }
                } finally {
                    // The nested finally closes the input first and still closes the output if
                    // closing the input throws.
                    try {
                        input.close();
                    } finally {
                        if (output != null) {
                            output.close();
                        }
                    }
                }
                if (listener != null) {
                    listener.onProgress(progress, true);
                }
            }
        } catch (IOException e) {
            AppLog.debug("ProgressDownloader", "end e = " + e.getMessage());
        }
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
            // Clearing the field turns a repeat call into a no-op.
            connection = null;
        }
    }

    /**
     * Produces WSSE realm="<username>",profile="UsernameToken".
     */
    public final String buildAuthHeader(String username) {
        return new StringBuffer()
                .append("WSSE ")
                .append("realm=\"").append(username).append("\",profile=\"")
                .append("UsernameToken").append('"')
                .toString();
    }

    public final String buildWsseHeader(String username, String password) {
        StringBuffer wsseBuffer = new StringBuffer();
        // The nonce is the decimal form of a random long and may be negative, e.g. "-42"; the same
        // string is both hashed and sent in the header.
        String nonceStr = String.valueOf(new SecureRandom().nextLong());
        String timestamp = currentTimestamp();
        String nonceString = nonceStr + timestamp + password;
        // The hash input is a plain concatenation with no separators: nonce "7", timestamp T and
        // password "pw" hash "7" + T + "pw". Only the digest is sent; the password itself never
        // appears in a header.
        String passwordDigest2 = HashUtils.toHex(sha256(nonceString));
        return wsseBuffer.append("UsernameToken ")
                .append("Username=\"").append(username)
                .append("\",PasswordDigest=\"").append(passwordDigest2)
                .append("\",Nonce=\"").append(nonceStr)
                .append("\",Timestamp=\"").append(timestamp).append('"')
                .toString();
    }

    public final byte[] sha256(String nonceString) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");

            messageDigest.update(nonceString.getBytes("UTF-8"));
        } catch (Exception e) {
            AppLog.logException(e);
        }

        return messageDigest.digest();
    }

    /**
     * Uses the same format as DeviceUtils2.currentTimestamp: Asia/Shanghai local date and time
     * with a literal T between them and a trailing Z.
     */
    public final String currentTimestamp() {
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        dateFormat.setTimeZone(timeZone);
        timeFormat.setTimeZone(timeZone);
        Date now = new Date();
        String datePart = dateFormat.format(now);
        String timePart = timeFormat.format(now);
        return new StringBuffer()
                .append(datePart).append('T')
                .append(timePart).append('Z')
                .toString();
    }
}
