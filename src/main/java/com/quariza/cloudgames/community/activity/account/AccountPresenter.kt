/*
 * Sends a nickname change to the server through putPersonInfo with a single "name" field. Success
 * goes to the attached view through onPutNicknameResult, and a failure's message is shown as a
 * toast.
 */
package com.quariza.cloudgames.community.activity.account

import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.net.IPresenter

import java.util.HashMap

class AccountPresenter : IPresenter<IAccountView>() {

    fun putNickname(nickname: String) {
        val params = HashMap<String, String>()
        params["name"] = nickname
        addHttpSubscribe(mBaseApi.putPersonInfo(params), object : CommonSubscriber<Any>() {
            override fun onNext(result: Any) {
                super.onNext(result)
                // When no view is attached, mView is null and the result is dropped.
                mView?.onPutNicknameResult(result)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // An error with a null message shows no toast.
                e.message?.let { ToastUtils.show(it, MyApp.inst.applicationContext) }
            }
        })
    }
}
