/*
 * Casts the single argument to SubscriptionsBean and returns what
 * SplashActivity$preloadCriticalData$1$1.checkSubscription yields. Any other argument type throws
 * ClassCastException.
 */
package com.quariza.cloudgames.community.activity.splash;

import com.quariza.cloudgames.community.bean.SubscriptionsBean;

import kotlin.jvm.functions.Function1;

public final class SubscriptionsPreloadFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return SplashActivity$preloadCriticalData$1$1.checkSubscription((SubscriptionsBean) obj);
    }
}
