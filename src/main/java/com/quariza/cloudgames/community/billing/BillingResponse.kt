/*
 * Wraps a Play Billing response code without a separate object at most call sites and sorts it
 * into groups through boolean getters. The groups do not overlap. A code outside every listed set
 * returns false from all five getters.
 */
package com.quariza.cloudgames.community.billing

import com.android.billingclient.api.BillingClient

@JvmInline
value class BillingResponse(val code: Int) {
    val isOk: Boolean
        get() = code == BillingClient.BillingResponseCode.OK
    /**
     * Each getter builds a new IntArray on every read and tests membership with in.
     */
    val isRecoverableError: Boolean
        get() = code in
            intArrayOf(
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                BillingClient.BillingResponseCode.ERROR,
            )

    val isNonrecoverableError: Boolean
        get() = code in
            intArrayOf(
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            )

    val isTerribleFailure: Boolean
        get() = code in
            intArrayOf(
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
                BillingClient.BillingResponseCode.USER_CANCELED,
            )

    val canFailGracefully: Boolean
        get() = code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
}
