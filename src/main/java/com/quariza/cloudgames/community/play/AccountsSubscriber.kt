/*
 * Reads the paid duration from an account request. It publishes the value both into the caller's
 * shared Ref holder and into ConnectGame through setPaidDuration.
 */
package com.quariza.cloudgames.community.play

import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.AccountDuration
import kotlin.jvm.internal.Ref

class AccountsSubscriber(private val accounts: Ref.ObjectRef<Long>) : CommonSubscriber<Any>() {

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)
        // Only a response whose exception object carries code 200 is read. Otherwise accounts
        // keeps its previous value and ConnectGame is not updated.
        if (responseException != null && responseException.code == 200) {
            val duration = GsonUtils.fromJson(GsonUtils.toJson(data), AccountDuration::class.java)
            accounts.element = duration.duration
            ConnectGame.paidDuration = accounts.element!!.toInt()
        }

    }

}
