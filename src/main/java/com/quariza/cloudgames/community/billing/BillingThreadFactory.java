/*
 * ThreadFactory whose mode picks how threads are built. Modes 0 to 3 defer to helper methods in
 * the billing, ads, cookie and native-ad utilities, while mode 4 and above build the Thread here.
 */
package com.quariza.cloudgames.community.billing;

import com.quariza.cloudgames.community.utils.WebCookieUtil;
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils;

import java.util.concurrent.ThreadFactory;

public final class BillingThreadFactory implements ThreadFactory {

    public final int mode;

    public BillingThreadFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                return BillingClientLifecycle.newBillingThread(runnable);
            case 1:
                return UMPUtil.createAdsThread(runnable);
            case 2:
                return WebCookieUtil.newCookieThread(runnable);
            case 3:
                return GoogleAdUtils.createNativeAdThread(runnable);
            case 4:
                Thread thread = new Thread(runnable, "event-bus");
                thread.setDaemon(true);
                return thread;
            default:
                // Unlike the event-bus thread, this one is not marked daemon, so it inherits
                // daemon status from the thread calling newThread.
                return new Thread(runnable, a1.a_2.f(fj.i_2.c.getAndIncrement(), "SVGAParser-Thread-"));
        }
    }
}
