/*
 * Turns the current user's token into the two header values HeaderInterceptor sends, picking a
 * prefix by whether the request URL contains a given API base URL. A null or empty URL never
 * matches. getToken otherwise returns the bare token, while getAuthorization always adds a prefix.
 */
package com.quariza.cloudgames.community.components.net.connect;

import android.text.TextUtils;

import com.quariza.cloudgames.community.components.bean.DLUserManager;
import com.quariza.cloudgames.community.components.net.api.BusinessCenterApi;
import com.quariza.cloudgames.community.components.net.api.GatewayApi;

public class HttpHeaderUtil {
    // gateway requests carry the token as a Bearer value
    public static String getToken(String url) {
        String token;
        boolean Authorization = false;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(GatewayApi.BASE_URL)) {
                Authorization = true;
            }
        }

        // The token is read on every call, so a new login applies to the next request without any
        // reset.
        token = DLUserManager.getToken();
        if (TextUtils.isEmpty(DLUserManager.getToken())) {
            token = DLUserManager.getToken();
        }
        if (Authorization)
            return "Bearer " +token;
        else
            return token;
    }

    // business center requests use Bearer, all others the center scheme
    public static String getAuthorization(String url) {
        String token;
        boolean Authorization = false;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(BusinessCenterApi.BASE_URL)) {
                Authorization = true;
            }
        }

        token = DLUserManager.getToken();
        if (TextUtils.isEmpty(DLUserManager.getToken())) {
            token = DLUserManager.getToken();
        }
        // Example: token abc gives Bearer abc on a business center URL and the center scheme, a
        // space and abc on any other URL. A null token would appear as the text null after the
        // prefix.
        if (Authorization)
            return "Bearer " +token;
        else
            return "Dalongyun-center " +token;
    }
}
