/*
 * Event carrying the purchases found for one product type, as a mutable list.
 */
package com.quariza.cloudgames.community.billing.rxbus

import com.android.billingclient.api.Purchase

data class QueryPurchasesResult(val productType: String, val purchases: MutableList<Purchase>)
