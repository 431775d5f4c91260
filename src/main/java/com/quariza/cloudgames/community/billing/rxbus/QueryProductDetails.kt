package com.quariza.cloudgames.community.billing.rxbus

import com.android.billingclient.api.QueryProductDetailsParams

/**
 * 描述：获取商品详情
 */
data class QueryProductDetails(val productType: String,
                               @QueryRecType val queryType : Int, val productList: List<QueryProductDetailsParams.Product>)
