/*
 * Adds an M-Token header to each request in the chain. The value is read fresh from SPController
 * under key_wss_token on every call, so a newly stored token applies to the next request.
 */
package com.lornelia.pelritec.core.websocket;

import app.cast.CastClient;
import app.net.RealChain;

import com.lornelia.base.db.SPController;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class SocketHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The cast requires the chain to be a RealChain; any other Chain implementation throws
        // ClassCastException here.
        RealChain realChain = (RealChain) chain;
        CastClient builder = realChain.request.newBuilder();
        builder.header("M-Token", SPController.getInstance().getString("key_wss_token", ""));
        return realChain.proceed(new Request(builder));
    }
}
