/*
 * Mutable report pairing a code, message and order id with optional purchases.
 */
package com.quariza.cloudgames.community.billing

import com.android.billingclient.api.Purchase

data class GooglePurchaseReport(var code: Int, var msg: String, var order_id: String, var raw_data: List<Purchase>?)
