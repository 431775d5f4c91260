/*
 * Handles the speed-test status from the game stream service and chooses whether to connect, wait
 * or run the test. Status -1 carries ready ids in speedJson and goes straight to
 * ConnectGame.getConnectInfo. Status 0 shows a single SpeedHintDialog kept in ConnectGame. Status
 * 1 passes speedJson to MerchantsServiceHelper.setSpeed, whose SpeedInfoCallback then stores the
 * ids and connects. The constructor values are only forwarded to that next step.
 */
package com.quariza.cloudgames.community.play

import com.lornelia.pelritec.core.bean.merchants.SpeedInfoBean
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.core.lib.utils.SPUtils
import com.google.gson.Gson
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.floatview.dialog.SpeedHintDialog
import com.quariza.cloudgames.community.play.queueutil.SpeedIdData
import app.support.ComponentHolder
import app.util.ToastHelper

internal class SpeedCallback(
    private val productCode: String,
    private val gameId: Int,
    private val trialDuration: Int,
    private val gameName: String?,
) : IPelriTecListener<SpeedInfoBean> {
    override fun onPelriTecSuccess(speedInfo: SpeedInfoBean) {
        LogUtil.d(speedInfo?.status)
        LogUtil.d(speedInfo?.speedJson)

        // A null bean or null status stops here without dismissing anything. Any status other than
        // -1, 0 or 1 also ends with no action.
        if (speedInfo?.status == null) {
            return
        }
        when (speedInfo.status) {
            -1 -> {
                if (ConnectGame.speedHintDialog?.isShowing == true) {
                    ConnectGame.speedHintDialog?.dismiss()
                }
                // speedJson is parsed as SpeedIdData, and both ids must be present. If either is
                // missing, the raw JSON is shown as a toast and the pending message is dismissed.
                val headPicChild = Gson().fromJson(
                    speedInfo.speedJson,
                    SpeedIdData::class.java
                )
                if (headPicChild.idc_id == null || headPicChild.sspc_id == null) {
                    ToastHelper.showToast(speedInfo.speedJson)
                    if (ComponentHolder.instance == null) {
                        ComponentHolder.instance = ComponentHolder(15)
                    }
                    (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
                } else {
                    SPUtils.putIdc(headPicChild.idc_id!!)
                    SPUtils.putSS(1)
                    ConnectGame.idc_id = headPicChild.idc_id!!
                    ConnectGame.sspc_id = headPicChild.sspc_id!!
                    ConnectGame.getConnectInfo(productCode, gameId, trialDuration, gameName ?: "")
                }
            }
            0 -> {
                if (ComponentHolder.instance == null) {
                    ComponentHolder.instance = ComponentHolder(15)
                }
                (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
                if (ConnectGame.speedHintDialog == null) {
                    ConnectGame.speedHintDialog = SpeedHintDialog(ActivityMgr.INST.lastActivity!!)
                        .apply {
                            // Clearing the field on dismiss means the next status 0 builds a fresh
                            // dialog on whichever activity is then on top.
                            setOnDismissListener { ConnectGame.speedHintDialog = null }
                        }
                }
                if (ConnectGame.speedHintDialog?.isShowing == false) {
                    ConnectGame.speedHintDialog?.show()
                }
            }
            1 -> {
                if (ConnectGame.speedHintDialog?.isShowing == true) {
                    ConnectGame.speedHintDialog?.dismiss()
                }
                // With an empty speedJson, status 1 does nothing further: no test is started and
                // no message is dismissed.
                if (speedInfo.speedJson.isNotEmpty()){
                    MerchantsServiceHelper.setSpeed("", speedInfo.speedJson, "", SpeedInfoCallback(productCode, gameId, trialDuration, gameName))
                    if (ComponentHolder.instance == null) {
                        ComponentHolder.instance = ComponentHolder(15)
                    }
                    (ComponentHolder.instance as ComponentHolder).notifyForegroundState(ConnectGame.context)
                    return
                }
            }
        }

    }

    /**
     * A failure is only logged and the pending message dismissed; no other step follows.
     */
    override fun onPelriTecFailure(code: Int, msg: String) {
        LogUtil.d("$code $msg")
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
    }
}
