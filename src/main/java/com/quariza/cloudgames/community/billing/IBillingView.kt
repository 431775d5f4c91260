/*
 * View callbacks that receive a receipt result with its order, product and token identifiers, and
 * a list of survey items.
 */
package com.quariza.cloudgames.community.billing

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.SurveyItem

interface IBillingView : IView {

    fun onGoogleReceiptResult(any: Any?, orderId: String, productId: String, productType: String, purchaseToken: String)

    fun onSurveyDataResult(it: List<SurveyItem>?)
}
