/*
 * Decides what to do once the service reports the user's session state for gameId. The success
 * payload is read as an integer. Code 0 shows a dialog offering to leave the running game, which
 * chains ConnectInfoChargeCallBack, ConnectInfoExitListener and finally getPlayingGame. Code 2
 * calls getPlayingGame directly, and code 1 reconnects to the running session through
 * ConnectInfoReconnectListener. Failures hide the progress indicator and pass code and msg to
 * ConnectGame.customA.
 */
package com.quariza.cloudgames.community.play

import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.dialog.ChargeHintDialog
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import app.support.ComponentHolder

class ConnectInfoListener(
    private val gameId: Int,
    private val productCode: String,
    private val trialDuration: Int,
    private val gameName: String
) : IPelriTecListener<Any> {
    /**
     * Unlike ConnectInfoReconnectListener, this failure path shows no toast; customA receives the
     * raw code and message.
     */
    override fun onPelriTecFailure(code: Int, msg: String) {
        LogUtil.d("code $code msg $msg")
        // Lazily create the shared progress helper before dismissing it
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
        ConnectGame.customA(gameId, code, msg)
    }

    override fun onPelriTecSuccess(t: Any) {
        LogUtil.d(t.toString())
        // t must print as an integer string. A null t prints as "null", and toInt then throws
        // NumberFormatException, as it does for any other non-numeric text.
        val code = t.toString().toInt()
        // Any value other than 0, 1 or 2 matches no branch, so nothing further happens and the
        // progress indicator is left as it was.
        when (code) {
            0 -> {
                if (ComponentHolder.instance == null) {
                    ComponentHolder.instance = ComponentHolder(15)
                }
                (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
                // The indicator is hidden before the dialog opens. Confirming re-shows it in
                // ConnectInfoChargeCallBack, while cancelling leaves it hidden.
                ChargeHintDialog(ConnectGame.context)
                    .setMessage(
                        MultiLanguageUtils.attachBaseContext(ConnectGame.context)
                            .getString(R.string.already_game)
                    )
                    .setCancel(MultiLanguageUtils.attachBaseContext(ConnectGame.context).getString(R.string.e_cancel))
                    .setConfirm(MultiLanguageUtils.attachBaseContext(ConnectGame.context).getString(R.string.ok_i))
                    .setOnChargeCallBack(
                        ConnectInfoChargeCallBack(
                            productCode,
                            gameId,
                            trialDuration,
                            gameName
                        )
                    )
                    .show()
                return
            }
            2 -> {
                // Unlike code 0, the indicator is not touched here, so whatever state it is in
                // carries through getPlayingGame.
                ConnectGame.getPlayingGame(productCode, true, gameId, trialDuration, gameName)
            }
            1 -> {
                if (ComponentHolder.instance == null) {
                    ComponentHolder.instance = ComponentHolder(15)
                }
                (ComponentHolder.instance as ComponentHolder).notifyForegroundState(ActivityMgr.INST.lastActivity)
                // The config uses the stored merchant id (0 when the key is absent), the SDK app
                // key and the stored user id, and the user name comes from SPUtilsUser. The
                // outcome is handled by ConnectInfoReconnectListener, which hides the indicator
                // shown just above.
                MerchantsServiceHelper.reconnection(
                    ActivityMgr.INST.lastActivity,
                    SPUtilsUser.getUserName(), 3,
                    ConfigInfo(
                        SPController.getInstance().getIntValue("key_marchant_id", 0).toString(),
                        InitSdk.appKey, "quariza_googleplay",
                        SPUtilsUser.getUserId(),
                        "1.9.2", "0", "", 1, "", "en",
                        ""
                    ), ConnectInfoReconnectListener(gameId)
                )
                return
            }
        }
    }

}
