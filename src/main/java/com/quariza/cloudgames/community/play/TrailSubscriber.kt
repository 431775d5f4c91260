/*
 * Handles the reply about trial and paid time before a game starts, branching on the response
 * code. Code 200 stores paid_duration and is_trail on ConnectGame and starts the game. Code 401
 * clears the user and opens login, and 429 only dismisses. Code 402 parses GameTrailData and, by
 * its inner code, opens top-up or offers a choice dialog. Any other code, including a null
 * exception, falls through to dismiss and toast.
 */
package com.quariza.cloudgames.community.play

import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.dialog.ChargeHintDialog
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.queueutil.GameTrailData
import com.quariza.cloudgames.community.utils.ResourceExtension
import org.json.JSONObject
import app.support.ComponentHolder

class TrailSubscriber(
    val idcId: Int, val sspcId: Int, val gameId: Int
) : CommonSubscriber<Any>() {
    override fun requestComplete(data: Any?, e: ApiException?) {
        super.requestComplete(data, e)

        // Logs the code, message and data before branching; "null" is printed when there is no
        // exception.
        LogUtil.d("getTrailDuration: ${e?.code ?: "null"}")
        LogUtil.d("getTrailDuration: ${e?.displayMessage}")
        LogUtil.d("getTrailDuration: $data")

        when (e?.code) {
            200 -> {
                // getBoolean and getInt throw if is_trail or paid_duration is missing or has the
                // wrong type, and this method does not catch that.
                val dataStr = GsonUtils.toJson(data)
                val jsonObject = JSONObject(dataStr!!)
                val isTrial = jsonObject.getBoolean("is_trail")

                ConnectGame.paidDuration = jsonObject.getInt("paid_duration")

                ConnectGame.paidDuration.let {
                    // ConnectGame.is_trial is overwritten with the server's is_trail before
                    // startGame receives it.
                    ConnectGame.is_trial = isTrial
                    ConnectGame.startGame(
                        idcId, sspcId, gameId, ConnectGame.is_trial
                    )
                }
                return
            }

            401 -> {
                // Session is no longer valid, log in again
                SPUtilsUser.clearUser()
                // The stored user is cleared before LoginActivity is launched from
                // ConnectGame.context; this branch does not dismiss the pending UI.
                LoginActivity.launch(ConnectGame.context)
                return
            }

            429 -> {
                ComponentHolder.getsInstance().sendDismissMessage()
                return
            }

            402 -> {
                ComponentHolder.getsInstance().sendDismissMessage()
                val gameTrailData =
                    GsonUtils.fromJson(data.toString(), GameTrailData::class.java)

                LogUtil.d("gameTrailData    data $gameTrailData")

                // ConnectGame.is_trial is set from is_trail before the inner code is examined.
                // Codes 1, 3 and 4 each set serviceInfo and open top-up on the last activity. Code
                // 2 shows the choice dialog, and any other code does nothing further.
                gameTrailData.code.let {
                    ConnectGame.is_trial = gameTrailData.is_trail
                    when (it) {
                        1 -> {
                            // If no activity is tracked, nothing is shown for this code.
                            ActivityMgr.INST.lastActivity?.let {
                                ComponentHolder.getsInstance().notifyForegroundState(it)
                                ConnectGame.isServiceInfo = true
                                ConnectGame.onTopup(it)
                            }
                        }

                        2 -> {
                            // Offer to enter the game anyway or to top up
                            ActivityMgr.INST.lastActivity?.let {
                                // Cancel is labeled enter_game and confirm top_up.
                                // TrailTopupCallback maps them to starting the game and to top-up,
                                // using the same idc, sspc and game ids.
                                ChargeHintDialog(it)
                                    .setCancel(
                                        MultiLanguageUtils
                                            .attachBaseContext(ConnectGame.context)
                                            .getString(R.string.enter_game)
                                    )
                                    .setConfirm(
                                        MultiLanguageUtils
                                            .attachBaseContext(ConnectGame.context)
                                            .getString(R.string.top_up)
                                    )
                                    .setMessage(
                                        MultiLanguageUtils.attachBaseContext(ConnectGame.context)
                                            .getString(R.string.not_have_enough_time)
                                    )
                                    .setOnChargeCallBack(TrailTopupCallback(it, idcId, sspcId, gameId))
                                    .show()
                            }
                        }

                        3 -> {
                            ActivityMgr.INST.lastActivity?.let {
                                ComponentHolder.getsInstance().notifyForegroundState(it)
                                ConnectGame.isServiceInfo = true
                                ConnectGame.onTopup(it)
                            }
                        }

                        4 -> {
                            ActivityMgr.INST.lastActivity?.let {
                                ComponentHolder.getsInstance().notifyForegroundState(it)
                                ConnectGame.isServiceInfo = true
                                ConnectGame.onTopup(it)
                            }
                        }
                    }
                }
                return
            }
        }

        // Reached for codes not handled above, including a null exception, in which case the toast
        // gets a null message.
        ComponentHolder.getsInstance().sendDismissMessage()
        with(ResourceExtension) { e?.displayMessage.toast() }
    }
}
