/*
 * Handles a queue status reply: failures and parse errors dismiss the pending UI, and a queueing
 * or free_queueing entry starts QueueNumService polling. Unlike PlayingGameSubscriber, it does not
 * compare game ids. It also hands the service the raw response data as JSON, not the parsed bean.
 */
package com.quariza.cloudgames.community.play

import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.core.lib.utils.SPUtils
import com.google.gson.Gson
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.play.queueutil.PlayingGameData
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.quariza.cloudgames.community.utils.ResourceExtension
import app.support.ComponentHolder

class QueueStatusSubscriber : CommonSubscriber<Any>() {
    override fun requestComplete(data: Any?, e: ApiException?) {
        super.requestComplete(data, e)
        // As in the other subscribers, success means an ApiException carrying code 200, and a null
        // exception counts as failure.
        if (e == null || e.code != 200) {
            ComponentHolder.getsInstance().sendDismissMessage()
            with(ResourceExtension) { e?.displayMessage.toast() }
            return
        }

        val bean: PlayingGameData? = try {
            val dataStr = GsonUtils.toJson(data)
            GsonUtils.fromJson(dataStr, PlayingGameData::class.java)
        } catch (e: Exception) {
            LogUtil.d("getQueueStatus parse error: ${e.message}")
            ComponentHolder.getsInstance().sendDismissMessage()
            return
        }
        if (bean == null) {
            return
        }

        // A null queueing entry fails both comparisons, so polling does not start.
        if (bean.queueing?.status == "queueing" ||
            bean.queueing?.status ?: null == "free_queueing"
        ) {
            LogUtil.d("queueing")
            // The game!! dereference throws when the entry has no game object.
            SPUtils.putQueueIcon(bean.queueing!!.game!!.game_icon)
            PollingUtil.startPollingService(
                MyApp.inst,
                QueueNumService::class.java, null, Gson().toJson(data), null
            )
        }
    }
}
