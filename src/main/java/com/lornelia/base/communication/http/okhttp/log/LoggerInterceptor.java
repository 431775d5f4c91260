package com.lornelia.base.communication.http.okhttp.log;

import com.lornelia.pelritec.core.utils.GSLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Writes each request's method and URL, and the reply's code and time, to GSLog while debug
 * logging is on; the request and reply pass through unchanged.
 */
public class LoggerInterceptor implements Interceptor {
    private final boolean mShowLog;

    public LoggerInterceptor(boolean showLog) {
        mShowLog = showLog;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!mShowLog) {
            return chain.proceed(request);
        }
        long start = System.currentTimeMillis();
        GSLog.info("OkHttp --> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        GSLog.info("OkHttp <-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
