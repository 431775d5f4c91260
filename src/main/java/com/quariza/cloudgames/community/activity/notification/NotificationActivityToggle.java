/*
 * Binds a NotificationActivity into a boolean-taking function. invoke() unboxes the incoming
 * Boolean and passes it, with the activity, to one of three static status callbacks.
 */
package com.quariza.cloudgames.community.activity.notification;

import functions.UnaryFunction;

/**
 * NotificationActivity 开关回调适配器
 * - 通过 id 选择开关来源（0..1，其余走默认分支）
 */
public final class NotificationActivityToggle implements UnaryFunction {
    public final NotificationActivity activity;
    public final int id;

    public NotificationActivityToggle(NotificationActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public Object invoke(Object value) {
        switch (id) {
            case 0:
                // Unboxing here means a null value throws NullPointerException instead of reaching
                // the callback.
                return NotificationActivity.checkNotificationStatus$lambda_2(activity, ((Boolean) value).booleanValue());
            case 1:
                return NotificationActivity.checkNotificationStatus$lambda_4(activity, ((Boolean) value).booleanValue());
            // All ids other than 0 and 1 go to the battery optimization callback, not the
            // notification status ones.
            default:
                return NotificationActivity.checkBatteryOptimization$lambda_7(activity, ((Boolean) value).booleanValue());
        }
    }
}
