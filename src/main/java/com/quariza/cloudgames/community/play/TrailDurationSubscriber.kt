/*
 * Turns the trial-duration response into either a game start or a prompt, chosen by status code.
 * On 200 it stores is_trail and paid_duration in ConnectGame and starts the game. On 401 it clears
 * the stored user and opens login. On 429 and 402 it stops the loader and shows a charge or hint
 * dialog on the top activity, and most of these dialogs get a callback that carries the ids for a
 * later restart. Any other code stops the loader and shows the error as a toast.
 */
package com.quariza.cloudgames.community.play

import com.blankj.utilcode.util.GsonUtils
import com.core.lib.weiget.ProgressHelper
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.dialog.ChargeHintDialog
import com.quariza.cloudgames.community.dialog.NewHintDialog
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.queueutil.GameTrailData
import com.quariza.cloudgames.community.utils.DeviceUtils
import com.quariza.cloudgames.community.utils.ResourceExtension
import org.json.JSONObject

class TrailDurationSubscriber(private val idcId: Int, private val sspcId: Int, private val gameId: Int): CommonSubscriber<Any>(){
    override fun requestComplete(bean: Any?, e: ApiException?) {
        super.requestComplete(bean, e)
        LogUtil.d("getTrailDuration: ${e?.code}")
        LogUtil.d("getTrailDuration: ${e?.displayMessage}")
        LogUtil.d("getTrailDuration: $bean")
        // The status is read from the exception object even on success, so a null e falls to the
        // else branch.
        when (e?.code) {
            200 -> {
                // The body is turned back into a JSON string through Gson so that org.json can
                // read typed fields; a missing is_trail or paid_duration key throws JSONException.
                val str = GsonUtils.toJson(bean)
                val jsonObject = JSONObject(str)
                val isTrail = jsonObject.getBoolean("is_trail")
                ConnectGame.paidDuration = jsonObject.getInt("paid_duration")
                "requestComplete:   paidDuration      ${ConnectGame.paidDuration}"
                // is_trial is set before startGame, which receives the same value as its trial
                // argument.
                ConnectGame.is_trial = isTrail
                ConnectGame.startGame(idcId, sspcId, gameId, ConnectGame.is_trial)
            }
            401 -> {
                // The stored user is cleared before login is launched from the ConnectGame
                // context.
                SPUtilsUser.clearUser()
                LoginActivity.launch(ConnectGame.context)
            }
            429 -> {
                ProgressHelper.instance().stopLoad()
                val str = GsonUtils.toJson(bean)
                val jsonObject = JSONObject(str)
                ConnectGame.paidDuration = jsonObject.getInt("paid_duration")
                // A dialog needs a live activity; when none is tracked, the loader is still
                // stopped but no prompt appears.
                val topActivity = ActivityMgr.INST.lastActivity
                topActivity.takeIf {
                    topActivity != null
                }?.let { activity ->
                    val chargeHintDialog = ChargeHintDialog(activity)
                    // Uses the server message when there is one, and otherwise the localized
                    // trial-duration text; the cancel button is labelled try again and the confirm
                    // button pay now.
                    chargeHintDialog.setCancel(MultiLanguageUtils.attachBaseContext(ConnectGame.context).getString(R.string.try_again)).setConfirm(MultiLanguageUtils.attachBaseContext(ConnectGame.context).getString(R.string.pay_now)).setMessage(e.displayMessage ?: MultiLanguageUtils.attachBaseContext(activity).getString(R.string.trail_duration)).setOnChargeCallBack(PaidDurationCallBack(activity, idcId, sspcId, gameId)).show()
                }
            }
            402 -> {
                ProgressHelper.instance().stopLoad()
                // Parses the body's string form into GameTrailData; its code picks the prompt, and
                // is_trail is copied into ConnectGame first.
                val bean402 = GsonUtils.fromJson(bean.toString(), GameTrailData::class.java)
                val code = bean402.code
                val isTrail = bean402.is_trail
                ConnectGame.is_trial = isTrail
                // Code 1 offers cancel or top up. Code 2 offers enter game or top up, with
                // ChargeRetryCallBack holding the ids. Codes 3 and 4 show a dialog only when the
                // mission center switch is on. Any other code shows nothing.
                when (code) {
                    1 -> {
                        val topActivity = ActivityMgr.INST.lastActivity
                        topActivity.takeIf {
                            topActivity != null
                        }?.let { activity ->
                            ChargeHintDialog(activity).setCancel(MultiLanguageUtils.attachBaseContext(ConnectGame.context).getString(R.string.e_cancel)).setConfirm(MultiLanguageUtils.attachBaseContext(ConnectGame.context).getString(R.string.top_up)).setMessage(MultiLanguageUtils.attachBaseContext(ConnectGame.context).getString(R.string.not_have_enough_time)).setOnChargeCallBack(ChargeCancelCallBack(activity)).show()
                        }
                    }
                    2 -> {
                        val topActivity = ActivityMgr.INST.lastActivity
                        topActivity.takeIf {
                            topActivity != null
                        }?.let { activity ->
                            ChargeHintDialog(activity).setCancel(MultiLanguageUtils.attachBaseContext(ConnectGame.context).getString(R.string.enter_game)).setConfirm(MultiLanguageUtils.attachBaseContext(ConnectGame.context).getString(R.string.top_up)).setMessage(MultiLanguageUtils.attachBaseContext(ConnectGame.context).getString(R.string.not_have_enough_time)).setOnChargeCallBack(ChargeRetryCallBack(activity, idcId, sspcId, gameId)).show()
                        }
                    }
                    3 -> {
                        // With the switch off, code 3 shows no dialog, and the loader, already
                        // stopped, stays off.
                        if (DeviceUtils.getMissionCenterSwitch()) {
                            val topActivity = ActivityMgr.INST.lastActivity
                            topActivity.takeIf {
                                topActivity != null
                            }?.let { activity ->
                                NewHintDialog(activity).setText("", MultiLanguageUtils.attachBaseContext(ConnectGame.context).getString(R.string.not_have_enough_time), ConnectGame.getStringByMultiLanguage(R.string.free_play), ConnectGame.getStringByMultiLanguage(R.string.top_up)).setOnBtnClickListener(TrailHintClickListener(activity, idcId, sspcId, gameId)).show()
                            }
                        }
                    }
                    4 -> {
                        val topActivity = ActivityMgr.INST.lastActivity
                        topActivity.takeIf {
                            topActivity != null
                        }?.let { activity ->
                            if (DeviceUtils.getMissionCenterSwitch()) {
                                // TrailCloseClickListener receives only the activity, while code
                                // 3's listener also gets the idc, sspc and game ids.
                                NewHintDialog(activity).setText("", ConnectGame.getStringByMultiLanguage(R.string.not_have_enough_time), ConnectGame.getStringByMultiLanguage(R.string.free_play), ConnectGame.getStringByMultiLanguage(R.string.top_up)).setOnBtnClickListener(TrailCloseClickListener(activity)).show()
                            }
                        }
                    }
                }

            }
            else -> {
                // Covers any other code and a null exception: the loader stops and displayMessage
                // is passed to the toast.
                ProgressHelper.instance().stopLoad()
                ResourceExtension.toast(e?.displayMessage)
            }
        }
    }
}
