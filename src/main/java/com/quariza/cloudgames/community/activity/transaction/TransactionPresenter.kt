/*
 * Fetches the account's duration data through the base API and hands it to the view as an
 * AccountDuration. Call getAccounts while a view is attached, or the result is dropped.
 */
package com.quariza.cloudgames.community.activity.transaction

import com.blankj.utilcode.util.GsonUtils
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.AccountDuration
import com.quariza.cloudgames.community.net.IPresenter

class TransactionPresenter : IPresenter<ITransactionView>() {

    fun getAccounts(){
        addHttpSubscribe(mBaseApi.getAccounts(), object : CommonSubscriber<Any>() {
            override fun onNext(t:Any) {
                super.onNext(t)
                GsonUtils.toJson(t)
                // The subscriber gets an untyped value, so it is turned into JSON and parsed back
                // into AccountDuration.
                val json = GsonUtils.toJson(t)
                val result = GsonUtils.fromJson(json, AccountDuration::class.java)
                mView?.onAccountsResult(result!!)
            }
        })
    }

}
