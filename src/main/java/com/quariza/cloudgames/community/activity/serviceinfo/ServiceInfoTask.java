/*
 * No-argument function that forwards to ServiceInfoActivity.finishActivity or loadServiceInfo,
 * depending on the type given at construction.
 */
package com.quariza.cloudgames.community.activity.serviceinfo;

import kotlin.jvm.functions.Function0;

public final class ServiceInfoTask implements Function0 {
    // Selects which activity callback is forwarded to.
    public final int type;
    public final ServiceInfoActivity activity;

    public ServiceInfoTask(ServiceInfoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return ServiceInfoActivity.finishActivity(activity);
            // Any type other than 0 calls loadServiceInfo.
            default:
                return ServiceInfoActivity.loadServiceInfo(activity);
        }
    }
}
