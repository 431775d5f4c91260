/*
 * Callback contract through which the subscription presenter hands each network result to the
 * screen. Beyond the progress and error hooks inherited from IView, each method answers one
 * presenter request and is called only once that request has produced data.
 */
package com.quariza.cloudgames.community.activity.transaction.subscriptions

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.AccountDuration
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.bean.SubscriptionsBean

interface ISubscriptionsView : IView {

    fun onSubscriptionsDataResult(data: List<RechargeItem>)

    /**
     * 获取当前购买情况
     * @param requestSubData 是否请求了订阅档期数据
     * @param subscription 有值是已购买，没有是未购买
     */
    fun onSubscriptionsInfoResult(requestSubData: Boolean, subscription: SubscriptionsBean?)

    /**
     * 生成订单结果
     * @param orderId 订单值
     */
    fun onGenerateOrdersResult(orderId: String)

    /**
     * isOpen and rechargeUrl fall back to false and an empty string when the response lacks those
     * fields.
     */
    fun onOtherPaymentEnable(isOpen: Boolean, rechargeUrl: String)

    fun onAccountsResult(accDuration: AccountDuration)

}
