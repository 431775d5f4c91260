/*
 * Handles the result of a merchant speed query by its status. Status 0 keeps one hint dialog on
 * screen. Status 1 hands the returned JSON to MerchantsServiceHelper.setSpeed with a
 * SpeedInfoListener, which later supplies the ids. Status -1 parses idc and sspc ids straight from
 * the JSON. Both id paths save the ids in SPUtils and ConnectGame before calling
 * ConnectGame.getConnectInfo. The dialog reference lives in ConnectGame, so it is shared state and
 * is nulled again when the dialog is dismissed.
 */
package com.quariza.cloudgames.community.play

import android.content.DialogInterface
import com.core.lib.utils.SPUtils
import com.core.lib.utils.ToastUtil
import com.core.lib.weiget.ProgressHelper
import com.lornelia.pelritec.core.bean.merchants.SpeedInfoBean
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.google.gson.Gson
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.floatview.dialog.SpeedHintDialog
import com.quariza.cloudgames.community.play.queueutil.SpeedIdData

class SpeedBeanListener(private val productCode: String, private val gameId: Int, private val trialDuration: Int, private val gameName: String?): IPelriTecListener<SpeedInfoBean> {
    override fun onPelriTecSuccess(info: SpeedInfoBean) {
        LogUtil.d(info?.status)
        LogUtil.d(info?.speedJson)
        // Any other status matches no branch, so the loader and dialog are left as they are.
        when (info?.status) {
            0 -> {
                ProgressHelper.instance().stopLoad()
                // The dismiss listener nulls the shared reference, so the next status-0 result
                // builds a fresh dialog on whichever activity is then on top.
                if (ConnectGame.speedHintDialog == null) {
                    val topActivity = ActivityMgr.INST.lastActivity
                    ConnectGame.speedHintDialog = SpeedHintDialog(topActivity)
                    ConnectGame.speedHintDialog?.setOnDismissListener(DialogInterface.OnDismissListener { ConnectGame.speedHintDialog = null })
                }
                // Stops the same dialog from being shown twice when status 0 arrives repeatedly.
                if (ConnectGame.speedHintDialog != null && !ConnectGame.speedHintDialog?.isShowing!!) {
                    ConnectGame.speedHintDialog?.show()
                }
            }
            1 -> {
                if (ConnectGame.speedHintDialog != null && ConnectGame.speedHintDialog?.isShowing!!) {
                    ConnectGame.speedHintDialog?.dismiss()
                }
                info.let {
                    MerchantsServiceHelper.setSpeed("", it.speedJson, "", SpeedInfoListener(productCode, gameId, trialDuration, gameName))
                }
                // The loader stays up while the speed call runs; SpeedInfoListener stops it only
                // on failure.
                ProgressHelper.instance().startLoad(ConnectGame.context)
            }
            -1 -> {
                if (ConnectGame.speedHintDialog != null && ConnectGame.speedHintDialog?.isShowing!!) {
                    ConnectGame.speedHintDialog?.dismiss()
                }
                val bean = Gson().fromJson(info.speedJson, SpeedIdData::class.java)
                // Both ids must be present. Otherwise the raw JSON is shown as a toast, the loader
                // is stopped and no connect attempt is made.
                if (bean.idc_id != null && bean.sspc_id != null) {
                    bean.idc_id?.let {
                        SPUtils.putIdc(it)
                        ConnectGame.idc_id = it
                    }
                    bean.sspc_id?.let {
                        SPUtils.putSS(it)
                        ConnectGame.sspc_id = it
                    }
                    ConnectGame.getConnectInfo(productCode,gameId, trialDuration, gameName)
                } else {
                    ToastUtil.show(info.speedJson)
                    ProgressHelper.instance().stopLoad()
                }
            }
        }
    }
    override fun onPelriTecFailure(errorCode: Int, msg: String) {
        LogUtil.d("$errorCode $msg")
        ProgressHelper.instance().stopLoad()
    }
}
