// Robolectric shadow standing in for the Play Store's billing service (Play Billing 8): with no Play
// Store app the library's client only answers BILLING_UNAVAILABLE. Here BillingClient.newBuilder(..)
// .build() gives a StandInBillingClient, bound to the listener handed to setListener; the builder's
// other settings run as written. Hooked in by src/test/resources/robolectric.properties (shadows=...,
// com.android.billingclient.api.BillingClient in instrumentedPackages).
package stubs.robolectric;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
public class ShadowBillingClientBuilder {
    @RealObject
    private BillingClient.Builder realBuilder;
    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return realBuilder;
    }

    @Implementation
    protected BillingClient build() {
        if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        return new StandInBillingClient(listener);
    }
}
