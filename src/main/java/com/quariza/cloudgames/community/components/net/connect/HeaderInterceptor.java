/*
 * Adds headers to each OkHttp request before forwarding it. These are a token and an authorization
 * value chosen per URL through HttpHeaderUtil, a fixed platform id and a shared public-parameter
 * string.
 */
package com.quariza.cloudgames.community.components.net.connect;

import com.quariza.cloudgames.community.components.utils.PartnerUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String url = originalRequest.url().toString();
        // addHeader appends, so any same-named header already on the request is sent alongside the
        // new one.
        Request requestBuilder = originalRequest.newBuilder()
                .addHeader("Token",HttpHeaderUtil.getToken(url))
                .addHeader("platform_id", "2")
                .addHeader("Authorization",HttpHeaderUtil.getAuthorization(url))
                .addHeader("PubParam", PartnerUtil.getPubParam())
                .build();
        return chain.proceed(requestBuilder);
    }
}
