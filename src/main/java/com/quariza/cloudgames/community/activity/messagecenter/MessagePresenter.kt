/*
 * Sends a mark-as-read request for a comma-separated list of message ids, so "3,7" becomes
 * {"ids":[3,7]}. Each piece must parse as an Int, or toInt throws. The response is ignored.
 */
package com.quariza.cloudgames.community.activity.messagecenter

import com.core.network.schedulers.CommonSubscriber
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.quariza.cloudgames.community.net.IPresenter

/**
 *消息
 */
class MessagePresenter:IPresenter<IMessageView>() {
    fun messageReadAll(ids:String){
        val para = JsonObject()
        val arr = JsonArray()
        ids.split(",").forEach { mayInt ->
            val int = mayInt.toInt()
            arr.add(JsonPrimitive(int))
        }
        para.add("ids",arr)
        addHttpSubscribe(mBaseApi.messagesRead(para),object :CommonSubscriber<Any>(){
            override fun onNext(t: Any) {
            }
        })
    }
}
