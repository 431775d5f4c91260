/*
 * Reacts to the speed result from MerchantsServiceHelper by its status code, sharing state with
 * ConnectGame: the single SpeedHintDialog slot and the saved idc and sspc ids. Status 0 shows the
 * hint dialog, 1 hands the speed JSON to setSpeed with a SpeedInfoCallback, and -1 reads new ids
 * and asks for connect info again. Status 0 and failures stop the loading indicator, status 1
 * starts it after setSpeed, and status -1 stops it only when the ids are missing. Any other status
 * changes nothing.
 */
package com.quariza.cloudgames.community.play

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

/**
 * Handles the speed result. The four constructor values are passed on unchanged, either to
 * SpeedInfoCallback or to getConnectInfo.
 */
class SpeedListener(val productCode: String, val gameId: Int, val trial_duration: Int, val game_name: String) :
    IPelriTecListener<SpeedInfoBean> {
    override fun onPelriTecFailure(code: Int, msg: String) {
        LogUtil.d("${code} ${msg}")
        ProgressHelper.instance().stopLoad()
    }

    override fun onPelriTecSuccess(response: SpeedInfoBean) {
        LogUtil.d(response?.status)
        LogUtil.d(response?.speedJson)
        if (response?.status == 0) {
            ProgressHelper.instance().stopLoad()
            // Only one hint dialog exists at a time. The dismiss listener empties the shared slot,
            // so the next status 0 builds a fresh dialog on whichever activity is then the last
            // one.
            if (ConnectGame.speedHintDialog == null) {
                ConnectGame.speedHintDialog = SpeedHintDialog(ActivityMgr.INST.lastActivity)
                ConnectGame.speedHintDialog?.setOnDismissListener {
                    ConnectGame.speedHintDialog = null
                }
            }
            // A repeated status 0 while the dialog is already open does not show it a second time.
            if (ConnectGame.speedHintDialog?.isShowing==false) {
                ConnectGame.speedHintDialog?.show()
            }
        } else if (response?.status == 1) {
            if (ConnectGame.speedHintDialog?.isShowing==true) {
                ConnectGame.speedHintDialog?.dismiss()
            }
            // An empty speedJson returns without calling setSpeed and without changing the loading
            // indicator.
            if (response.speedJson.length == 0) {
                return
            }
            MerchantsServiceHelper.setSpeed("", response.speedJson, "", SpeedInfoCallback(productCode, gameId, trial_duration ,game_name))
            ProgressHelper.instance().startLoad(ConnectGame.context)

        } else if (response?.status == -1) {
            if (ConnectGame.speedHintDialog?.isShowing==true) {
                ConnectGame.speedHintDialog?.dismiss()
            }
            // speedJson is parsed as SpeedIdData here, and both ids must be non-null. They are
            // stored in SPUtils and on ConnectGame before getConnectInfo runs; if either is
            // missing, the raw JSON text is shown as a toast instead.
            val data = Gson().fromJson(response.speedJson, SpeedIdData::class.java)
            if (data.idc_id!=null && data.sspc_id!=null) {
                SPUtils.putIdc(data.idc_id!!)
                SPUtils.putSS(data.sspc_id!!)
                ConnectGame.idc_id = data.idc_id!!
                ConnectGame.sspc_id = data.sspc_id!!
                ConnectGame.getConnectInfo(productCode,gameId,trial_duration , game_name)
            } else {
                ToastUtil.show(response.speedJson)
                ProgressHelper.instance().stopLoad()
            }
        }
    }
}
