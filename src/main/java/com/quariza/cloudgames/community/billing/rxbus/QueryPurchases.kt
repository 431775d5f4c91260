package com.quariza.cloudgames.community.billing.rxbus

import com.android.billingclient.api.QueryPurchasesParams

/**
 * 描述：查询订单信息
 */
data class QueryPurchases(val productType: String, val params: QueryPurchasesParams, val appIsReboot: Boolean = false)
