/*
 * Holds on/off flags for push and service notifications. Each flag is stored through SPUtils.put
 * under its string key. Readers pass the key with true as default and cast the Object that comes
 * back to boolean.
 */
package com.quariza.cloudgames.community.components.utils;

import android.content.Context;

import com.core.lib.utils.SPUtils;

/**
 * 通知管理
 */
public class DlNotificationManager {

    /**
     * These keys pair in order with the TYPE ids 0 to 2 below.
     */
    public static final String NOTIFICATION_PUSH_KEY = "NOTIFICATION_PUSH_KEY";
    public static final String NOTIFICATION_SERVICE_KEY = "NOTIFICATION_SERVICE_KEY";
    public static final String NOTIFICATION_VOICE_KEY = "NOTIFICATION_VOICE_KEY";

    public static final int NOTIFICATION_PUSH_TYPE = 0;
    public static final int NOTIFICATION_SERVICE_TYPE = 1;
    public static final int NOTIFICATION_VOICE_TYPE = 2;


    /**是否开启推送**/
    public static void closeOrOpenPushNotification(Context context, boolean isOpen) {

        // The flag is handed over before the bind or unbind branch runs.
        SPUtils.INSTANCE.put(NOTIFICATION_PUSH_KEY, isOpen);
        if (isOpen) {
            bindPush(context);
        } else {
            unBindPush(context);
        }
    }


    /**
     * 开启或关闭服务通知
     */
    public static void closeOrOpenServiceNotification(boolean isOpen) {

        SPUtils.INSTANCE.put(NOTIFICATION_SERVICE_KEY, isOpen);
    }


    /**
     * 是否开启推送通知
     */
    public static boolean isPushNotificationOpen() {

        // The cast unboxes the result, so a null return would throw NullPointerException and a
        // result that is not a Boolean would throw ClassCastException.
        Object obj = SPUtils.INSTANCE.get(NOTIFICATION_PUSH_KEY, true);
        return (boolean) obj;
    }


    /**
     * 是否开启服务通知
     */
    public static boolean isServiceNotificationOpen() {

        Object obj = SPUtils.INSTANCE.get(NOTIFICATION_SERVICE_KEY, true);
        return (boolean) obj;
    }


    public static void bindPush(Context context) {
    }

    public static void unBindPush(Context context) {
    }
}
