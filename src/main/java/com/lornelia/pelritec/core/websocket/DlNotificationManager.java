/*
 * Reads and writes notification on/off flags in a key-value preference store via SPController's
 * shared instance. The push and service flags count as enabled until a false value is stored.
 */
package com.lornelia.pelritec.core.websocket;

import com.lornelia.base.db.SPController;

public class DlNotificationManager {
    public static final String NOTIFICATION_PUSH_KEY = "NOTIFICATION_PUSH_KEY";
    public static final int NOTIFICATION_PUSH_TYPE = 0;
    public static final String NOTIFICATION_SERVICE_KEY = "NOTIFICATION_SERVICE_KEY";
    public static final int NOTIFICATION_SERVICE_TYPE = 1;
    public static final String NOTIFICATION_VOICE_KEY = "NOTIFICATION_VOICE_KEY";
    public static final int NOTIFICATION_VOICE_TYPE = 2;

    /**
     * 推送(提醒)消息通知
     */
    public static boolean isPushNotificationOpen() {
        // An unset key yields the default true, so push notifications are on by default.
        return SPController.getInstance().getBooleanValue(NOTIFICATION_PUSH_KEY, true);
    }

    public static void closeOrOpenServiceNotification(boolean isOpen) {
        // Writes the key that isServiceNotificationOpen reads, so later calls return this value.
        SPController.getInstance().setBooleanValue(NOTIFICATION_SERVICE_KEY, isOpen);
    }

    public static boolean isServiceNotificationOpen() {
        return SPController.getInstance().getBooleanValue(NOTIFICATION_SERVICE_KEY, true);
    }
}
