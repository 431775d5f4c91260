/*
 * Handles the reply to a start-game request and routes the user onward according to the code
 * carried on responseException. A 200 reply is turned into StartGameData and then starts queue
 * polling through QueueNumService, launches the stream through ConnectGame.playStreamGame, or
 * opens WebViewActivity. A 401 signs the user out, a 402 offers top-up dialogs backed by
 * TopupChargeCallBack or RetryChargeCallBack, and other codes toast the error. The constructor ids
 * and trial flag are only read, passed on to playStreamGame and the retry callback, while shared
 * state is written on ConnectGame, QueueNumService and SPUtils.
 */
package com.quariza.cloudgames.community.play

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.core.lib.weiget.ProgressHelper
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.google.gson.Gson
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.bean.GameErrorResponse
import com.quariza.cloudgames.community.bean.StartGameData
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.dialog.ChargeHintDialog
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.quariza.cloudgames.community.utils.ResourceExtension

class StartGame2Subscriber(
    private val gameId: Int,
    private val idc_id: Int,
    private val sspc_id: Int,
    private val is_trial: Boolean
) :
    CommonSubscriber<Any>() {

    /**
     * The loader is stopped and the outcome logged before dispatch, so every branch starts with
     * the loader off. A null responseException is logged as code=0 and falls into the else branch.
     */
    override fun requestComplete(responseData: Any?, responseException: ApiException?) {
        super.requestComplete(responseData, responseException)
        ProgressHelper.instance().stopLoad()
        ConnectGame.queueLog(
            "START_GAME_RESPONSE",
            "code=${responseException?.code ?: 0} hasData=${responseData != null}"
        )
        when (responseException?.code) {
            200 -> {
                // responseData is serialized back to JSON and parsed again, giving a typed
                // StartGameData from whatever object the subscriber received.
                val rxBean = GsonUtils.fromJson(
                    GsonUtils.toJson(responseData),
                    StartGameData::class.java
                )

                // A missing product_code ends handling here, with nothing shown besides the
                // stopped loader.
                if (rxBean.product_code != null) {

                    // The match is case-sensitive: "PRODUCT_12" takes the queue-or-play path,
                    // while "product_12" or any other text is passed to WebViewActivity as the
                    // product_code value.
                    if (rxBean.product_code?.contains("PRODUCT") == true) {
                        // Both queue statuses persist the queue icon and start the same polling
                        // service with the whole response as JSON. They differ only in
                        // QueueNumService.isVisible, which is true for free_queueing and false for
                        // queueing.
                        if (rxBean.status == "free_queueing") {
                            // This local gameId, taken from the response with 0 for null, shadows
                            // the constructor gameId and is used only in the log line.
                            val gameId = rxBean.game_id ?: 0
                            val tokenPresent = !rxBean.queue_token.isNullOrEmpty()
                            ConnectGame.queueLog(
                                "REAL_QUEUE_ENTER",
                                "type=free gameId=$gameId tokenPresent=$tokenPresent"
                            )
                            ConnectGame.persistQueueIcon()
                            QueueNumService.isVisible = true
                            //免费排队
                            PollingUtil.startPollingService(
                                MyApp.inst,
                                QueueNumService::class.java,
                                Gson().toJson(rxBean),
                                null,
                                null
                            )
                        } else if (rxBean.status == "queueing") {
                            val gameId = rxBean.game_id ?: 0
                            val tokenPresent = !rxBean.queue_token.isNullOrEmpty()
                            ConnectGame.queueLog(
                                "REAL_QUEUE_ENTER",
                                "type=standard gameId=$gameId tokenPresent=$tokenPresent"
                            )
                            ConnectGame.persistQueueIcon()
                            QueueNumService.isVisible = false

                            // this.gameId is the constructor value, logged next to the game_id the
                            // server returned.
                            LogUtil.d("需要排队 : ${this.gameId}")
                            LogUtil.d("需要排队 : ${rxBean.game_id}")
                            //需要排队
                            PollingUtil.startPollingService(
                                MyApp.inst,
                                QueueNumService::class.java,
                                Gson().toJson(rxBean),
                                null,
                                null
                            )
                        } else {
                            // Any other status means no queue, so the game token is saved under
                            // gameToken before play starts.
                            SPUtils.getInstance().put("gameToken", rxBean.game_token)

                            ConnectGame.queueLog(
                                "QUEUE_NOT_REQUIRED",
                                "status=${rxBean.status} gameId=${rxBean.game_id ?: 0}"
                            )
                            // An open queue dialog is set to position 1 before the stream starts.
                            if (QueueNumService.showQueueDialog?.isShowing == true) {
                                QueueNumService.showQueueDialog?.setQueueNum(1)
                            }

                            // The stream combines the constructor idc_id, sspc_id and is_trial
                            // with the server's id, user_id, game_token, product_code and game_id.
                            ConnectGame.playStreamGame(
                                null,
                                idc_id,
                                sspc_id,
                                rxBean.id,
                                rxBean.user_id,
                                rxBean.game_token,
                                SPUtilsUser.getUserName(),
                                rxBean.product_code,
                                rxBean.game_id,
                                0,
                                0, is_trial
                            )
                        }
                    } else {
                        ProgressHelper.instance().stopLoad()
                        //web
                        WebViewActivity.launch(
                            ActivityMgr.INST.lastActivity,
                            rxBean.product_code,
                            ConnectGame.game_name ?: ""
                        )
                    }
                } else {
                    ProgressHelper.instance().stopLoad()
                    return
                }
            }

            401 -> {
                // A 401 clears the stored user and sends them to the login screen.
                SPUtilsUser.clearUser()
                LoginActivity.launch(ActivityMgr.INST.lastActivity)
            }

            // 400 and 429 are handled the same way: the server's displayMessage is shown as a
            // toast.
            400 -> {
                ProgressHelper.instance().stopLoad()
                with(ResourceExtension) { responseException?.displayMessage.toast() }
            }

            429 -> {
                ProgressHelper.instance().stopLoad()
                with(ResourceExtension) { responseException?.displayMessage.toast() }
            }

            402 -> {
                // Unlike the 200 branch, this parses responseData.toString(), so the payload's
                // string form must be the JSON of a GameErrorResponse.
                val response = GsonUtils.fromJson(
                    responseData.toString(),
                    GameErrorResponse::class.java
                )
                // Only codes 0 and 1 show a dialog; any other code leaves nothing on screen beyond
                // the stopped loader.
                when (response.code) {
                    0 -> {
                        // Code 0 marks the session as a trial on ConnectGame and shows the server
                        // message in a top-up dialog whose cancel button does nothing.
                        ConnectGame.is_trial = true
                        QueueNumService.isVisible = true
                        ProgressHelper.instance().stopLoad()
                        // No dialog appears when ActivityMgr has no last activity.
                        ActivityMgr.INST.lastActivity?.let { mainActivity ->
                            ChargeHintDialog(mainActivity)
                                .setMessage(response.message)
                                .setCancel(
                                    MultiLanguageUtils.attachBaseContext(ConnectGame.context)
                                        .getString(R.string.e_cancel)
                                )
                                .setConfirm(
                                    MultiLanguageUtils.attachBaseContext(ConnectGame.context)
                                        .getString(R.string.top_up)
                                )
                                .setOnChargeCallBack(TopupChargeCallBack(mainActivity))
                                .show()
                        }


                    }

                    // Code 1 shows a fixed minutes-left text. Its cancel button restarts the game
                    // through RetryChargeCallBack with this subscriber's gameId, idc_id and
                    // sspc_id, and its confirm button goes to top-up.
                    1 -> {
                        ProgressHelper.instance().stopLoad()
                        ActivityMgr.INST.lastActivity?.let { mainActivity ->
                            ChargeHintDialog(mainActivity)
                                .setMessage(
                                    MultiLanguageUtils.attachBaseContext(ConnectGame.context)
                                        .getString(R.string.minutes_left)
                                )
                                .setCancel(
                                    MultiLanguageUtils.attachBaseContext(ConnectGame.context)
                                        .getString(R.string.countinue)
                                )
                                .setConfirm(
                                    MultiLanguageUtils.attachBaseContext(ConnectGame.context)
                                        .getString(R.string.top_up)
                                )
                                .setOnChargeCallBack(
                                    RetryChargeCallBack(
                                        mainActivity,
                                        gameId,
                                        idc_id,
                                        sspc_id
                                    )
                                )
                                .show()
                        }
                    }
                }
            }

            else -> {
                // Any other code, including a null responseException, is logged and its
                // displayMessage is shown as a toast.
                ProgressHelper.instance().stopLoad()
                LogUtil.d(responseException?.code)
                with(ResourceExtension) { responseException?.displayMessage.toast() }
            }
        }

    }

}
