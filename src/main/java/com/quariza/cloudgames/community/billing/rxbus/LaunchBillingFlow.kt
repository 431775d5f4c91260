package com.quariza.cloudgames.community.billing.rxbus

import com.android.billingclient.api.ProductDetails

/**
 * 描述：启动支付的动作通知
 */

data class LaunchBillingFlow(val productDetails: ProductDetails,
                             val orderId: String, val productType: String, val currency: String = "USD")
