/*
 * Callback object bound to one purchase. It stores three strings, an int and the lifecycle, and
 * when a callback arrives it forwards them, plus the callback's own arguments, to a static
 * BillingClientLifecycle handler.
 */
package com.quariza.cloudgames.community.billing;

import com.android.billingclient.api.k;

public final class BillingPurchaseListener implements com.android.billingclient.api.b_2 {

    public final String productId;

    public final String orderId;

    public final String purchaseToken;

    public final int attempt;

    public final BillingClientLifecycle lifecycle;

    public BillingPurchaseListener(String str, String str2, String str3, int attempt, BillingClientLifecycle billingClientLifecycle) {
        this.productId = str;
        this.orderId = str2;
        this.purchaseToken = str3;
        this.attempt = attempt;
        this.lifecycle = billingClientLifecycle;
    }

    /**
     * Receives a k and a String and hands both, after the stored values, to consumeAsyncAction.
     */
    public final void a(k kVar, String str) {
        String str2 = this.productId;
        String str3 = this.orderId;
        String str4 = this.purchaseToken;
        BillingClientLifecycle.consumeAsyncAction(str2, str3, str4, this.attempt, this.lifecycle, kVar, str);
    }

    /**
     * Unlike a, this callback carries no String, and its result goes to
     * acknowledgePurchaseCallback instead.
     */
    @Override
    public final void g(k kVar) {
        String str = this.productId;
        String str2 = this.orderId;
        String str3 = this.purchaseToken;
        BillingClientLifecycle.acknowledgePurchaseCallback(str, str2, str3, this.attempt, this.lifecycle, kVar);
    }
}
