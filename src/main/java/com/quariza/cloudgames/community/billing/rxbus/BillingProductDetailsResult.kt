package com.quariza.cloudgames.community.billing.rxbus

import com.android.billingclient.api.ProductDetails

/**
 * 描述：获取商品详情的结果
 */

data class BillingProductDetailsResult(val productType: String, @QueryRecType val queryType : Int, val productDetailsList: List<ProductDetails>)
