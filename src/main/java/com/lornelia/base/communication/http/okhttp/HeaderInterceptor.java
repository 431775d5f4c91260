/*
 * Rebuilds every outgoing OkHttp request and returns the Response that realChain.b gives for the
 * new request. Each call reads the access token, game token and uniqueId fresh from SPController,
 * so a stored change affects the next request. These go to the e1_2 builder from original.a() with
 * fixed JSON type values and "en". A missing preference falls back to an empty string, so the
 * Authorization value is then just "Bearer ".
 */
package com.lornelia.base.communication.http.okhttp;

import bn.e1_2;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.utils.GSLog;

import hp.g_2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast assumes the chain is always a g_2; any other Interceptor.Chain throws
        // ClassCastException here.
        g_2 realChain = (g_2) chain;
        Request original = realChain.e;

        e1_2 request_builder = original.a();
        request_builder.q("Content-Type", "application/json");
        request_builder.q("Accept", "application/json");
        String  token  = SPController.getInstance().getString("key_access_token", "");
        request_builder.q("Authorization", "Bearer" + " " + token);
        request_builder.q("x-game-token", SPController.getInstance().getString("key_game_token", ""));
        request_builder.q("Accept-Language","en");
        request_builder.q("Accept-Params", SPController.getInstance().getString("uniqueId", ""));
        Request request = new Request(request_builder);
        GSLog.info("网络请求 url = "+realChain.e.a.j().toString());
        GSLog.info("网络请求 uniqueId = "+SPController.getInstance().getString("uniqueId", ""));

        String  token_access  = SPController.getInstance().getString("key_access_token", " ");
        String  token_game  = SPController.getInstance().getString("key_game_token", " ");

        return realChain.b(request);
    }
}
