/*
 * Presenter that sends game session requests through the inherited addHttpSubscribe and the base
 * API. endGame posts the order ID in a parameter map, and getRecords asks for one month's play
 * records by page and size. In both requests only a failure has a visible effect, which is the
 * server's displayMessage shown as a toast.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.base

import androidx.lifecycle.LifecycleObserver

import com.core.network.callback.IView
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.EndGameData
import com.quariza.cloudgames.community.bean.GameRecords
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.utils.ResourceExtension.toast

import java.util.LinkedHashMap

class PlayGamePresenter : IPresenter<IView>(), LifecycleObserver {
    fun startGame(gameId: Int, is_trial: Boolean) {

    }

    fun endGame(order_id: Long) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        // order_id is the only field sent, and it goes in as a Long value, not a string.
        params["order_id"] = order_id
        addHttpSubscribe(mBaseApi.endGame(params), object : CommonSubscriber<EndGameData?>() {
            override fun requestComplete(data: EndGameData?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                if (responseException?.success == true) {
                } else {
                    responseException?.displayMessage.toast()
                }
            }
        })
    }

    /**
     * theMonth, page and size are passed through unchanged, with no check here.
     */
    fun getRecords(theMonth: String, page: Int, size: Int) {
        addHttpSubscribe(
            mBaseApi.getRecords(theMonth, page, size),
            object : CommonSubscriber<GameRecords?>() {
                override fun requestComplete(data: GameRecords?, responseException: ApiException?) {
                    super.requestComplete(data, responseException)
                    if (responseException?.success == true) {
                    } else {
                        responseException?.displayMessage.toast()
                    }
                }
            })
    }
}
