/*
 * Handles the speed-test result. Status 1 carries a JSON array of measured servers: it is
 * forwarded to setSpeed, whose result SetSpeedListener handles, then parsed into ServerBean items
 * and submitted. Status -1 is read as a single server object. It is recorded with a fixed delay of
 * 99 and starts the queue check directly. A null result, any other status and every failure do
 * nothing.
 */
package com.quariza.cloudgames.community.play.speed

import com.lornelia.pelritec.core.bean.merchants.SpeedInfoBean
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.core.lib.utils.SPUtils
import com.google.gson.Gson
import com.quariza.cloudgames.community.bean.ServerBean
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.play.queueutil.SpeedIdData
import yh.OnlineUserListToken
import app.util.ToastHelper

class SpeedListener : IPelriTecListener<SpeedInfoBean>{
    override fun onPelriTecSuccess(speedInfo: SpeedInfoBean) {
        LogUtil.d("speedtest", speedInfo?.status)
        LogUtil.d("speedtest", speedInfo?.speedJson)

        // When speedInfo is null, status is null and no branch matches.
        when (speedInfo?.status) {
            1 -> {
                if (speedInfo.speedJson.isNotEmpty()) {
                    MerchantsServiceHelper.setSpeed("", speedInfo.speedJson, "", SetSpeedListener())
                    // The anonymous subclass keeps the generic ArrayList<ServerBean> type at
                    // runtime, so Gson builds ServerBean items rather than untyped maps.
                    val listToken: OnlineUserListToken<ArrayList<ServerBean>> = object : OnlineUserListToken<ArrayList<ServerBean>>() {}
                    val type = listToken.type
                    val list: ArrayList<ServerBean> = Gson().fromJson(speedInfo.speedJson, type)
                    NetWorkUtils.submitSpeed(list) { }
                    SPUtils.putSpeedJson(speedInfo.speedJson)
                }
            }
            -1 -> {
                // Removing every bracket turns a one-element array such as [{...}] into a bare
                // object that Gson can map to SpeedIdData. This relies on the array holding
                // exactly one object.
                var speedJsonStr = speedInfo.speedJson.replace("[", "")
                speedJsonStr = speedJsonStr.replace("]", "")
                val gson = Gson()
                val speedIdData: SpeedIdData? = gson.fromJson(speedJsonStr, SpeedIdData::class.java)
                // Both IDs must be present before anything is submitted. Otherwise the raw JSON
                // text is shown to the user as a toast and the queue check does not start.
                if (speedIdData != null && speedIdData.idc_id != null && speedIdData.sspc_id != null) {
                    SPUtils.putSpeedJson("[{ \"delay\": \"99\", \"idc_id\":" + speedIdData.idc_id + "}]")
                    val list = ArrayList<ServerBean>()
                    list.add(ServerBean(delay = "99", idc_id = speedIdData.idc_id))
                    NetWorkUtils.submitSpeed(list) { }
                    SPUtils.putIdc(speedIdData.idc_id!!)
                    SPUtils.putSS(1)
                    ConnectGame.getQueueStatus()
                } else {
                    ToastHelper.showToast(speedInfo.speedJson)
                }
            }
        }
    }

    override fun onPelriTecFailure(code: Int, msg: String) {

    }
}
