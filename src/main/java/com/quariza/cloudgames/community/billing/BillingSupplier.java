/*
 * Zero-argument callback that runs one BillingClientLifecycle action with a stored argument and
 * returns the action's result, so the action runs only when invoke is called. The mode fixes which
 * action runs and therefore which type the argument must be.
 */
package com.quariza.cloudgames.community.billing;

import com.quariza.cloudgames.community.billing.rxbus.LaunchBillingFlow;
import com.quariza.cloudgames.community.billing.rxbus.QueryProductDetails;
import com.quariza.cloudgames.community.billing.rxbus.QueryPurchases;
import com.quariza.cloudgames.community.billing.rxbus.VerifyPayment;

public final class BillingSupplier implements em.a_2 {

    public final int mode;

    public final BillingClientLifecycle lifecycle;

    /**
     * Typed as Object and cast only in invoke. Mode 0 needs LaunchBillingFlow, 1 QueryPurchases, 2
     * VerifyPayment, 3 an em.a_2, and any other mode QueryProductDetails. A mismatch throws
     * ClassCastException when invoked, not when constructed.
     */
    public final Object argument;

    public BillingSupplier(BillingClientLifecycle billingClientLifecycle, Object obj, int mode) {
        this.mode = mode;
        this.lifecycle = billingClientLifecycle;
        this.argument = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return BillingClientLifecycle.launchBillingAction(this.lifecycle, (LaunchBillingFlow) this.argument);
            case 1:
                return BillingClientLifecycle.queryPurchasesAction(this.lifecycle, (QueryPurchases) this.argument);
            case 2:
                return BillingClientLifecycle.verifyPaymentAction(this.lifecycle, (VerifyPayment) this.argument);
            case 3:
                return BillingClientLifecycle.withInitializedClientAction(this.lifecycle, (em.a_2) this.argument);
            default:
                return BillingClientLifecycle.queryProductDetailsAction(this.lifecycle, (QueryProductDetails) this.argument);
        }
    }
}
