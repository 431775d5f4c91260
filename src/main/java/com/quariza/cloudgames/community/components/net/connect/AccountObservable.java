/*
 * Fetches the signed-in user's account info from the server using the phone number and password
 * kept in shared preferences, and caches any non-empty result. It exposes either the whole result
 * or only its phone number as RxJava Observables. getPhone is built on getAccountBind, so it
 * refreshes the cache too.
 */
package com.quariza.cloudgames.community.components.net.connect;

import android.text.TextUtils;

import com.core.lib.utils.SPUtils;
import com.quariza.cloudgames.community.components.RetrofitUtil;
import com.quariza.cloudgames.community.components.bean.UserInfo;
import com.quariza.cloudgames.community.components.net.RespResult;
import com.quariza.cloudgames.community.components.net.api.YunApi;
import com.quariza.cloudgames.community.components.utils.Cache;
import com.quariza.cloudgames.community.components.utils.RxUtil;

import io.reactivex.Observable;

public class AccountObservable {

    public static Observable<RespResult<UserInfo>> getAccountBind() {
        YunApi yunApi = RetrofitUtil.createApi(YunApi.BASE_URL, YunApi.class);
        // Both credentials are read at call time with an empty-string default, and the casts
        // assume the stored values are Strings.
        String phoneNum = (String) SPUtils.INSTANCE.get("UserPhoneNum", "");
        String userPsw = (String) SPUtils.INSTANCE.get("UserPsw", "");
        return yunApi.getUserInfo(phoneNum, userPsw).compose(RxUtil.handleHttpResult())
                .doOnNext(entity -> {
                    // Only a result that holds a value replaces the cached user, so an empty
                    // response leaves the earlier cache in place.
                    if (!entity.isEmpty()) {
                        Cache.setUserInfo(entity.get());
                    }
                });
    }

    public static Observable<String> getPhone() {
        return getAccountBind().flatMap(userInfoRespResult -> {
            // Emits an empty string rather than an error when the result is empty or has no phone,
            // so subscribers must test for it.
            if (!userInfoRespResult.isEmpty() && !TextUtils.isEmpty(userInfoRespResult.get().getPhone())) {
                return Observable.just(userInfoRespResult.get().getPhone());
            } else {
                return Observable.just("");
            }
        });
    }
}
