/*
 * Runs one HTTP request on whatever thread executes it and reports the outcome to an HttpCallback.
 * It opens the connection through db_2.x with the base URL, method, content type, path and
 * timeout, and writes the body as UTF-8 when there is one. It reads the response through db_2.c
 * and passes the text to onSuccess; a missing connection, a missing stream or an IOException goes
 * to onFailure instead. The finally block releases the connection and both streams on every path.
 */
package galrerio;

import android.text.TextUtils;

import com.google.common.collect.db_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class HttpRequestTask implements Runnable {
    public final db_2 client;
    public final String httpMethod;
    public final String path;
    public final String baseUrl;
    public final String body;
    public final String contentType;
    public final HttpCallback listener;
    public final int timeout;

    public HttpRequestTask(db_2 client, String baseUrl, String httpMethod, String contentType, String path, int timeout, String body, HttpCallback listener) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.httpMethod = httpMethod;
        this.contentType = contentType;
        this.path = path;
        this.timeout = timeout;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public final void run() {
        String str = this.path;
        String str2 = this.body;
        HttpCallback httpCallback = this.listener;
        db_2 client = this.client;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection openBusinessConnection = null;
        try {
            openBusinessConnection = db_2.x(client, this.baseUrl, this.httpMethod, this.contentType, str, this.timeout);
            if (openBusinessConnection != null) {
                // A null or empty body skips the header, the explicit connect and the write;
                // getResponseCode then opens the connection itself.
                if (!TextUtils.isEmpty(str2)) {
                    byte[] bytes = str2.getBytes("UTF-8");
                    if (bytes.length > 0) {
                        // The header counts encoded bytes, not characters: for example "é" is one
                        // character but two bytes.
                        openBusinessConnection.setRequestProperty("Content-length", "" + bytes.length);
                    }
                    // connect must come before getOutputStream here, and the request properties
                    // above must be set before it.
                    openBusinessConnection.connect();
                    outputStream = openBusinessConnection.getOutputStream();
                    outputStream.write(bytes);
                    outputStream.flush();
                    outputStream.close();
                }
                // Only 200 counts as success; for example a 204 has no error stream, so it ends as
                // onFailure("204").
                if (openBusinessConnection.getResponseCode() == 200) {
                    inputStream = openBusinessConnection.getInputStream();
                    if (inputStream != null) {
                        httpCallback.onSuccess(db_2.c(client, inputStream));
                    } else {
                        httpCallback.onFailure("");
                    }
                } else {
                    // Error bodies are handed to the success callback as well
                    inputStream = openBusinessConnection.getErrorStream();
                    if (inputStream != null) {
                        httpCallback.onSuccess(db_2.c(client, inputStream));
                    } else {
                        // The failure message is just the status code as text, for example "503".
                        httpCallback.onFailure("" + openBusinessConnection.getResponseCode());
                    }
                }
            } else {
                // db_2.x returning null is reported without any exception being thrown.
                httpCallback.onFailure("Request Failed Connection is null");
            }
        } catch (IOException e) {
            HttpCallback.log("httpRequest", str + ":" + e.toString());
            httpCallback.onFailure("Request Failed " + str + " error msg: " + e.toString());
        } finally {
            if (openBusinessConnection != null) {
                openBusinessConnection.disconnect();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    HttpCallback.log("IOException", "IOException");
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    HttpCallback.log("IOException", "IOException");
                }
            }
        }
    }
}
