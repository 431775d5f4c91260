/*
 * Event carrying whether a purchase was acknowledged, plus a billing result that may be null.
 */
package com.quariza.cloudgames.community.billing.rxbus

import com.android.billingclient.api.BillingResult

data class AcknowledgePurchaseResult(val acknowledge: Boolean, val billingResult: BillingResult?)
