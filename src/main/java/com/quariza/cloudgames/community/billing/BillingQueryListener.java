/*
 * Listener that implements both u_2 and r_2 for one stored query object. It forwards each
 * callback, with the lifecycle, to the matching BillingClientLifecycle handler.
 */
package com.quariza.cloudgames.community.billing;

import com.android.billingclient.api.k;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.x_2;
import com.quariza.cloudgames.community.billing.rxbus.QueryProductDetails;
import com.quariza.cloudgames.community.billing.rxbus.QueryPurchases;

import java.util.List;

public final class BillingQueryListener implements u_2, r_2 {

    /**
     * Cast differently per callback: a treats it as QueryPurchases and c as QueryProductDetails.
     * An instance built for one query kind therefore throws ClassCastException if the other
     * callback reaches it.
     */
    public final Object query;

    public final BillingClientLifecycle lifecycle;

    public BillingQueryListener(Object obj, BillingClientLifecycle billingClientLifecycle) {
        this.query = obj;
        this.lifecycle = billingClientLifecycle;
    }

    @Override
    public final void a(k kVar, List list) {
        BillingClientLifecycle.queryPurchasesCallback((QueryPurchases) this.query, this.lifecycle, kVar, list);
    }

    @Override
    public final void c(k kVar, x_2 details) {
        BillingClientLifecycle.queryProductDetailsCallback((QueryProductDetails) this.query, this.lifecycle, kVar, details);
    }
}
