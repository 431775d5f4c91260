/*
 * Downloads one URL to a local file with an authenticated GET and reports the running byte count
 * to a listener. The constructor stores the inputs. download() opens the connection, attaches an
 * Authorization header and an X-WSSE header, and streams the body to the file. cancel()
 * disconnects the connection shared in a field, so it is meant to be called while download() runs,
 * for example from the listener. The X-WSSE header carries a SHA-256 digest of a fresh random
 * nonce, a timestamp and the password.
 */
package app.speedtest;

import net.alletec.ByteCodec;
import net.alletec.Logger;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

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
import javax.net.ssl.SSLContext;

public class FileDownloader {

    /**
     * The listener is optional; each progress call is skipped when it is null.
     */
    private ProgressListener listener;
    private File file;
    /**
     * Set by download() and cleared by cancel(), so it stays null if opening the connection fails.
     */
    private HttpURLConnection connection;
    private String url;
    private String username;
    private String password;

    public FileDownloader(String url, File file, String username, String password, ProgressListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
        this.username = username;
        this.password = password;

    }

    /**
     * Names the user as the realm and declares the UsernameToken profile, so the server knows to
     * read the X-WSSE header.
     */
    private String buildAuthHeader(String username) {
        StringBuffer buffer = new StringBuffer()
                .append("WSSE ")
                .append("realm=\"").append(username).append("\",")
                .append("profile=\"").append("UsernameToken").append('"');
        return buffer.toString();
    }

    private String buildWsseHeader(String username, String password) {
        StringBuffer buffer = new StringBuffer();
        // A new nonce and timestamp are made on each call, so every request gets a different
        // digest even with the same password.
        String nonce = String.valueOf(new SecureRandom().nextLong());
        String timeString = timestamp();
        String hmac = nonce + timeString + password;
        // The digest is the ByteCodec encoding of SHA-256 over nonce + timestamp + password, in
        // that exact order.
        String digest = ByteCodec.encode(sha256(hmac));
        buffer.append("UsernameToken ")
                .append("Username=\"").append(username).append("\",")
                .append("PasswordDigest=\"").append(digest).append("\",")
                .append("Nonce=\"").append(nonce).append("\",")
                .append("Timestamp=\"").append(timeString).append('"');
        return buffer.toString();
    }

    public void download() {

        try {
            URL currentURL = new URL(url);
            String protocol = currentURL.getProtocol();
            if (protocol.toUpperCase().equals("HTTPS")) {
                try {
                    // The context is initialised with null key and trust managers, which makes it
                    // fall back to the platform defaults. If any step throws, the connection stays
                    // null and the method returns quietly.
                    SSLContext sc = SSLContext.getInstance("SSL");
                    sc.init(null, null, new java.security.SecureRandom());
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(currentURL.openConnection());
                    String host = currentURL.getHost();
                    httpsURLConnection.setSSLSocketFactory(sc.getSocketFactory());
                    connection = httpsURLConnection;
                } catch (Exception e) {
                    Logger.log("ProgressDownloader", "https e = " + e.getMessage());
                }
            } else {
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(currentURL.openConnection());
            }
            // A local copy is used so the request still has its connection if cancel() clears the
            // field.
            HttpURLConnection connection = this.connection;
            if (connection == null) {
                return;
            }
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Authorization", buildAuthHeader(username));
            connection.setRequestProperty("X-WSSE", buildWsseHeader(username, password));
            // Only a 200 response is read; any other status ends the method with no callback.
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                Logger.log("ProgressDownloader", "code == 200");
                long mFileLength = connection.getContentLength();
                InputStream inputStream = connection.getInputStream();
                FileOutputStream fileOutputStream = null;
                byte[] buffer = new byte[1024 * 100];
                long headerange;
                int size;
                headerange = 0;
                try {
                fileOutputStream = new FileOutputStream(file);
                // Each chunk of up to 100 KB is written, then the running total goes out with
                // done=false. For example, chunks of 102400 and 5000 bytes report 102400 and then
                // 107400.
                while ((size = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, size);
                    headerange += size;
                    if (listener != null) {
                        listener.onProgress(headerange, false);
                    }
                }
                } finally {
                    // The input stream is closed first, and the nested finally still closes the
                    // file stream if that close throws.
                    try {
                        inputStream.close();
                    } finally {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    }
                }
                // This done=true call is reached only after the stream has ended. If a read fails,
                // for example after cancel() disconnects, control goes to the IOException handler
                // instead.
                if (listener != null)
                    listener.onProgress(headerange, true);

            }
        } catch (IOException e) {
            Logger.log("ProgressDownloader", "end e = " + e.getMessage());
        }

    }

    /**
     * 对当前URLConnection加一层封装，用于实现当停止一个下载
     */
    public void cancel() {
        // Clearing the field makes any later cancel() call do nothing.
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * The string is hashed as UTF-8 bytes, giving a 32-byte SHA-256 result.
     */
    private byte[] sha256(String string) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(string.getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.logError(e);
        }
        return messageDigest.digest();
    }

    private String timestamp() {
        //设置输出的时间格式
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");

        DateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");

        sdfDate.setTimeZone(timeZone);
        sdfTime.setTimeZone(timeZone);

        //获取当前时间
        Date now = new Date();
        //根据格式把上面获取的date输出
        String date = sdfDate.format(now);
        String time = sdfTime.format(now);
        return new StringBuffer().append(date).append('T').append(time).append('Z').toString();
    }

    /**
     * Receives the total bytes written so far, with done set only on the final call after a
     * complete download.
     */
    public interface ProgressListener {
        /**
         * 下载进度
         */
        void onProgress(long progress, boolean done);

    }
}
