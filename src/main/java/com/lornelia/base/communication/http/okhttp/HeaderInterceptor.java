/*
 * Rebuilds every outgoing OkHttp request and returns the Response that chain.proceed gives for the
 * new request. Each call reads the access token, game token and uniqueId fresh from SPController,
 * so a stored change affects the next request. These go to the builder from original.newBuilder()
 * with fixed JSON type values and "en". A missing preference falls back to an empty string, so the
 * Authorization value is then just "Bearer ".
 */
package com.lornelia.base.communication.http.okhttp;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.utils.GSLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        Request.Builder request_builder = original.newBuilder();
        request_builder.header("Content-Type", "application/json");
        request_builder.header("Accept", "application/json");
        String  token  = SPController.getInstance().getString("key_access_token", "");
        request_builder.header("Authorization", "Bearer" + " " + token);
        request_builder.header("x-game-token", SPController.getInstance().getString("key_game_token", ""));
        request_builder.header("Accept-Language","en");
        request_builder.header("Accept-Params", SPController.getInstance().getString("uniqueId", ""));
        Request request = request_builder.build();
        GSLog.info("网络请求 url = "+original.url().toString());
        GSLog.info("网络请求 uniqueId = "+SPController.getInstance().getString("uniqueId", ""));

        String  token_access  = SPController.getInstance().getString("key_access_token", " ");
        String  token_game  = SPController.getInstance().getString("key_game_token", " ");

        return chain.proceed(request);
    }
}
