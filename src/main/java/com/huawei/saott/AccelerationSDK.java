/*
 * Checks the arguments of an acceleration start request and hands a valid request to
 * AccelerationSdkImp. The checks run in a fixed order: callback, context, auth name, auth
 * password, app id, then media components. Each failure after the callback check reports code
 * 11001 with a message through the callback. A single shared instance, built in a nested holder
 * class, also keeps the last non-null context it was given.
 */
package com.huawei.saott;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.saott.common.CommonConstants;
import com.huawei.saott.measure.AppLog;
import com.huawei.saott.measure.PrefsUtils;

import java.util.ArrayList;

/**
 * 加速SDK对外接口类
 */
public final class AccelerationSDK {
    /**
     * Set on each call with a non-null context, before the credential checks, so it is updated
     * even when a later check fails.
     */
    public Context context;

    private AccelerationSDK() {
    }

    public static AccelerationSDK getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * startAcceleration
     *
     * @param context          context
     * @param authName         授权名称
     * @param authPass         授权密码
     * @param appId            appId
     * @param auth             开关参数
     * @param mediaComponents  媒体组件列表
     * @param accelerationCallBack 回调
     */
    public void startAcceleration(Context context, String authName, String authPass,String appId, boolean auth, ArrayList mediaComponents, AccelerationCallBack accelerationCallBack) {
        // With no callback there is nothing to report a failure to, so the call returns without
        // any result.
        if (accelerationCallBack == null) {
            AppLog.debug("AccelerationSDK", "The startAccelerationCallBack is null");
            return;
        }

        if (context == null) {
            AppLog.debug("AccelerationSDK", "The context is empty");
            accelerationCallBack.onFail(11001, "The context is empty");
            return;
        } else {
            this.context = context;
            // A non-empty "baseurl" value in the "config" preferences replaces the global server
            // base URL before any other argument is checked. An empty or absent value keeps the
            // current URL.
            String serverIp = PrefsUtils.getString2(context, "config", "baseurl");
            AppLog.debug("AccelerationSDK", "server ip environment: " + serverIp);
            if (!TextUtils.isEmpty(serverIp)) {
                CommonConstants.serverBaseUrl = serverIp;
            }
        }

        //验证用户名
        if (TextUtils.isEmpty(authName)) {
            AppLog.debug("AccelerationSDK", "AuthName is Empty");
            accelerationCallBack.onFail(11001, "The AuthName is empty");
            return;
        }
        //验证密码
        if (TextUtils.isEmpty(authPass)) {
            AppLog.debug("AccelerationSDK", "AuthPass is Empty");
            accelerationCallBack.onFail(11001, "The AuthPass is empty");
            return;
        }

        //验证appId
        if (TextUtils.isEmpty(appId)) {
            AppLog.debug("AccelerationSDK", "The appId is empty");
            accelerationCallBack.onFail(11001, "The appid is empty");
            return;
        }
        //验证mediaComponent
        if (mediaComponents == null || mediaComponents.isEmpty()) {
            AppLog.debug("AccelerationSDK", "The mediaComponents is empty");
            accelerationCallBack.onFail(11001, "The mediaComponents is empty");
            return;
        }
        // Reached only when every check above has passed.
        AccelerationSdkImp.getInstance().startAcceleration(context, authName, authPass,appId, auth, mediaComponents, accelerationCallBack);
    }

    public Context getContext() {
        return context;
    }

    public abstract static class InstanceHolder {
        /**
         * Built eagerly when the holder class is first initialized, which happens on the first
         * getInstance call.
         */
        public static final AccelerationSDK instance = new AccelerationSDK();

        public static AccelerationSDK getInstance() {
            return instance;
        }
    }
}
