package com.quariza.cloudgames.community.billing.rxbus

import com.android.billingclient.api.BillingResult

/**
 * 描述：消费型商品消耗结果
 */
data class ConsumeAsyncResult(val consume: Boolean, val billingResult: BillingResult?)
