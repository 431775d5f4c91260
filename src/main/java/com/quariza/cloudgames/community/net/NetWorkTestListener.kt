/*
 * Receives a speed-test result and tells the callback whether usable latency data arrived. For
 * status 1 with non-empty JSON it saves the JSON, reports true, then parses it into SpeedListBean
 * entries and submits them through NetWorkUtils.submitSpeed.
 */
package com.quariza.cloudgames.community.net

import com.core.lib.utils.SPUtils
import com.lornelia.pelritec.core.bean.merchants.SpeedInfoBean
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quariza.cloudgames.community.play.ConnectGame

class NetWorkTestListener(private val block: (Boolean) -> Unit) :
    IPelriTecListener<SpeedInfoBean> {
    override fun onPelriTecSuccess(t: SpeedInfoBean?) {
        println("ttttttSp" + t?.status + "---json:" + t?.speedJson)
        val status = t?.status
        when (status) {
            // Status 0 leaves the callback uncalled.
            0 -> {
            }
            1 -> {//1： 获取到延迟信息

                // t!! holds here because a null t gives a null status, never 1.
                if (t!!.speedJson.isEmpty()) {
                    block(false)
                    return
                }
                SPUtils.putSpeedJson(t.speedJson)
                // The caller is told true once the JSON is stored, before parsing and submitting.
                block(true)
                val json = t.speedJson
                val type = object : TypeToken<ArrayList<SpeedListBean>>() {}.type
                val speedListBean: ArrayList<SpeedListBean> = Gson().fromJson(json, type)
                NetWorkUtils.submitSpeed(speedListBean) { }
            }
            else -> {//除了0和1之外都认为是不能连接服务器 直接排队
                // A null result also lands here, since its status is null.
                ConnectGame.getQueueStatus()
                block(false)
            }
        }
    }

    override fun onPelriTecFailure(code: Int, msg: String) {
        // Failures only report false; the queue request is not made.
        block(false)
    }
}
