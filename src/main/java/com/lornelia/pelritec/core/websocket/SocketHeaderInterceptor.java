/*
 * Adds an M-Token header to each request in the chain. The value is read fresh from SPController
 * under key_wss_token on every call, so a newly stored token applies to the next request.
 */
package com.lornelia.pelritec.core.websocket;

import com.lornelia.base.db.SPController;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class SocketHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.header("M-Token", SPController.getInstance().getString("key_wss_token", ""));
        return chain.proceed(builder.build());
    }
}
