/*
 * Keeps the parameters of one subscription request, which are the product, base plan, offer and
 * purchase token, along with the activity and the f_2 billing client. When c is called with a k
 * and an x_2, it passes them and the stored values to
 * GoogleSubscriptionHelper.onProductDetailsLoaded. Nothing from a call is kept, so every call to c
 * reaches the helper again.
 */
package com.quariza.cloudgames.community.utils.google;

import android.app.Activity;

import com.android.billingclient.api.f_2;
import com.android.billingclient.api.k;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.x_2;

public final class SubscriptionPurchaseListener implements r_2 {

    public final GoogleSubscriptionHelper.SubscriptionCallback callback;
    public final String productId;
    public final String basePlanId;
    public final String offerId;
    public final String purchaseToken;
    public final Activity activity;
    public final f_2 billingClient;

    public SubscriptionPurchaseListener(Activity activity, f_2 billingClient, String productId, String basePlanId, String offerId, String purchaseToken,
            GoogleSubscriptionHelper.SubscriptionCallback callback) {
        this.callback = callback;
        this.productId = productId;
        this.basePlanId = basePlanId;
        this.offerId = offerId;
        this.purchaseToken = purchaseToken;
        this.activity = activity;
        this.billingClient = billingClient;
    }

    /**
     * The order in which values are passed to the helper differs from the constructor's. A change
     * to onProductDetailsLoaded's parameters has to be matched here.
     */
    @Override // com.android.billingclient.api.r_2
    public final void c(k result, x_2 response) {
        GoogleSubscriptionHelper.onProductDetailsLoaded(this.callback, this.productId, this.basePlanId, this.offerId, this.purchaseToken, this.activity, this.billingClient, result, response);
        return;
    }
}
