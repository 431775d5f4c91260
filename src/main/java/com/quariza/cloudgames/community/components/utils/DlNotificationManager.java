/*
 * Holds on/off flags for push and service notifications. Each flag is passed to b_2.l together
 * with its string key. Readers pass true with the key and cast the Object that comes back to
 * boolean.
 */
package com.quariza.cloudgames.community.components.utils;

import android.content.Context;

import com.google.firebase.b_2;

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
        b_2.l(isOpen, NOTIFICATION_PUSH_KEY);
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

        b_2.l(isOpen, NOTIFICATION_SERVICE_KEY);
    }


    /**
     * 是否开启推送通知
     */
    public static boolean isPushNotificationOpen() {

        // The cast unboxes the result, so a null return would throw NullPointerException and a
        // result that is not a Boolean would throw ClassCastException.
        Object obj = b_2.l(true, NOTIFICATION_PUSH_KEY);
        return (boolean) obj;
    }


    /**
     * 是否开启服务通知
     */
    public static boolean isServiceNotificationOpen() {

        Object obj = b_2.l(true, NOTIFICATION_SERVICE_KEY);
        return (boolean) obj;
    }


    public static void bindPush(Context context) {
    }

    public static void unBindPush(Context context) {
    }
}
