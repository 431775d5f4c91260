/*
 * Zero-argument callback with two constructors. (int, BillingClientLifecycle) sets mode 0, which
 * retries a billing connection; (FeaturedAdapter, int) sets mode 1, which runs the adapter's item
 * click for that index.
 */
package com.quariza.cloudgames.community.billing;

import com.quariza.cloudgames.community.fragment.home.adapter.FeaturedAdapter;

public final class FeaturedAdapterSupplier implements em.a_2 {

    public final int mode;

    public final int value;

    /**
     * Held as Object. Each constructor pairs it with the mode whose branch casts it back to the
     * same type.
     */
    public final Object target;

    public FeaturedAdapterSupplier(int value, BillingClientLifecycle billingClientLifecycle) {
        this.mode = 0;
        this.value = value;
        this.target = billingClientLifecycle;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return BillingClientLifecycle$onCreate$1$1$1.retryConnection(this.value, (BillingClientLifecycle) this.target);
            default:
                return FeaturedAdapter.onBindItemClick((FeaturedAdapter) this.target, this.value);
        }
    }

    public FeaturedAdapterSupplier(FeaturedAdapter featuredAdapter, int value) {
        this.mode = 1;
        this.target = featuredAdapter;
        this.value = value;
    }
}
