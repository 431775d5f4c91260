/*
 * Callbacks a recharge presenter delivers to its screen, one per request: payment methods,
 * recharge items, account duration, order creation, the outcome of an order query, and whether
 * another payment route is open along with its URL.
 */
package com.quariza.cloudgames.community.activity.transaction.recharge

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.AccountDuration
import com.quariza.cloudgames.community.bean.GenerateOrdersResult
import com.quariza.cloudgames.community.bean.Methods
import com.quariza.cloudgames.community.bean.RechargeItem

interface IRechargeView : IView {

    fun onPaymentMethodsResult(paymentMethods: MutableList<Methods>)

    fun onRechargeDataResult(data: List<RechargeItem>)

    fun onAccountsResult(accDuration: AccountDuration)

    fun onGenerateOrdersResult(result: GenerateOrdersResult)

    fun onQueryOrder(success: Boolean, msg: String)

    fun onOtherPaymentEnable(isOpen: Boolean, rechargeUrl: String)
}
