/*
 * Turns streaming-session callbacks from IGamesListener into UI work on one GameView: it shows and
 * hides tip and loading views, raises permission and mouse-mode prompts, animates click ripples
 * and the touch-hold marker, and updates the presenter's connection flags. The listener keeps no
 * state of its own. Everything it reads or changes lives on the GameView, its presenter,
 * mGameViewSub or helper views. Some of those members are checked for null first, while others
 * (mTouchHoldView, mLiveBroadcastSendView, mAccountAssistant) are dereferenced with !! and throw
 * if the callback fires before they are set.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.app.Activity
import android.text.TextUtils
import android.view.View
import config.AppFlags
import androidx.core.app.ActivityCompat
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.SiteApi
import com.lornelia.pelritec.core.base.IGamesListener
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.Tool
import app.video.CallbackTask

class GamesListener(private val gameView: GameView) : IGamesListener {
    override fun onAssistantRes(type: Int, status: Int) {
        GSLog.info("account onAssistantRes type = $type , $status")
        // The status is forwarded only while the loading screen is visible, so results that arrive
        // after it is hidden are dropped. The work is posted to the loading view's own handler, so
        // it runs on that handler's thread rather than the caller's.
        if (gameView.mScreenLoading != null && gameView.mScreenLoading!!.visibility == View.VISIBLE) {
            val progress = gameView.mScreenLoading!!
            // This flag is recomputed from the product code on every call, so it always matches
            // the current GStreamApp.
            progress.isProduct788 = "PRODUCT788" == gameView.mGStreamApp.productCode
            progress.handler.post(CallbackTask(progress, status, 21))
        }
    }

    override fun showRequestAudioDlg(activity: Activity) {
        val gameViewSub = gameView.mGameViewSub
        val dialog = PromptDialog(activity)
        // There are three text variants. Outside SDK mode and not ZSWK, the cloud-PC tip fills the
        // placeholder. ZSWK uses its own format and tip. SDK mode without ZSWK fills the
        // placeholder with an empty string, so no product name appears.
        if (!SPController.getInstance().getBooleanValue("key_is_sdk", false) && !ConstantData.IS_ZSWK) {
            val format = activity.resources.getString(R.string.dl_want_to_request_audio_permission)
            dialog.setContentText(String.format(format, activity.resources.getString(R.string.dl_cloud_pc_tip)))
        } else if (ConstantData.IS_ZSWK) {
            val format = activity.resources.getString(R.string.dl_want_to_request_audio_permission_zswk)
            dialog.setContentText(String.format(format, activity.resources.getString(R.string.dl_zswk_tip)))
        } else {
            val format = activity.resources.getString(R.string.dl_want_to_request_audio_permission)
            dialog.setContentText(String.format(format, ""))
        }
        dialog.setCancelText(activity.resources.getString(R.string.dl_action_cancel))
        dialog.setConfirmText(activity.resources.getString(R.string.dl_to_setting))
        dialog.showCancelButton(true)
        // Confirming closes the prompt and asks for the record permission; request code 100 is
        // what the activity's permission result callback receives.
        dialog.setConfirmListener { d ->
            d.dismiss()
            ActivityCompat.requestPermissions(activity, gameViewSub.permissions, 100)
        }
        dialog.show()
        dialog.showCancelButton(true)
        dialog.setNoTitle()
    }

    override fun setSupportHevc(yes: Boolean) {
        gameView.mNetworkSpeedView.setSupportHevc(yes)
    }

    override fun showXToastLong(msg: String) {
        // This uses a fixed 3500 and skips the AppFlags.isToastDisabled check that showToast below
        // applies.
        gameView.showToast(msg, 3500)
    }

    /**
     * Marks the session as connected. The reconnecting and failed flags are cleared in the same
     * step, so the presenter never holds connected and failed at once.
     */
    override fun onGamesConnectionStarted() {
        gameView.hideLoadingView()
        val presenter = gameView.mPresenter
        presenter.isConnectPending = false
        presenter.isConnected = true
        presenter.isConnecting = false
        val gStreamApp = presenter.streamApp
        val productType = gStreamApp.productType
        val activity = presenter.activity
        // Only productType 1 logs "LJ_02"; every other value, including unknown ones, logs
        // "LJ_05".
        if (productType == 1) {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(activity, "LJ_02")
        } else {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(activity, "LJ_05")
        }
        AppInfo.getContext().getString(R.string.dl_connect_network_time)
        System.currentTimeMillis()
        // The push-start callback is created lazily once and then reused for every later
        // connection of this presenter.
        if (presenter.mPushStartCallback == null) {
            presenter.mPushStartCallback = IgnoringPushStartListener()
        }
        SiteApi.getInstance().doPushStart(gStreamApp.userName, presenter.mPushStartCallback)
        // The virtual joystick is only added here, never removed. It also needs both the custom
        // gameboard and the input helper to exist.
        if (gameView.mCustomGameboard != null && gameView.mInputHelper != null) {
            if (Tool.isHandleKeyboard(gameView.mCustomGameboard.keyboardInfo)) {
                gameView.mInputHelper!!.addVirtualJoyStick(true)
            }
        }
        // This block is deferred with post so it runs on the UI thread after the current pass. The
        // input-helper action runs on every connect, but everything after the hasFirstShowUseTip
        // check runs once per GameView. Reconnects therefore skip the marquee, the HEVC flag
        // refresh and the pointer-mode setup.
        gameView.post(GameViewActionTask(gameView, 11))
        // Sets the full-screen flag at once but applies it only after 1000 ms.
        val windowHelper = gameView.mWindowHelper
        if (windowHelper != null) {
            windowHelper.immersiveEnabled = true
            windowHelper.scheduleImmersive(1000)
        }
        // A one-shot tip: the flag is cleared before the toast is shown, so later connections
        // never repeat it.
        if (gameView.mShowLiveToast) {
            gameView.mShowLiveToast = false
            gameView.showToast(
                gameView.resources.getString(R.string.dl_menu_broadcast_first_tip),
                3500
            )
        }
    }

    /**
     * The new resolution text is ignored when it is null or empty or when the monitor is hidden,
     * so the label keeps its last value.
     */
    override fun refreshResolution(xsize: String?) {
        val monitorView = gameView.mMonitorView
        if (monitorView != null && monitorView.showing && !TextUtils.isEmpty(xsize)) {
            monitorView.resolutionText.text = xsize
        }
    }

    override fun showFastLoginTipsView() {
        GSLog.info("account account show fast tip")
        gameView.mFastStartTipView.visibility = View.VISIBLE
    }

    override fun hideFastLoginTipsView() {
        GSLog.info("account account hide fast tip")
        gameView.mFastStartTipView.visibility = View.GONE
    }

    override fun playDecodeAudio(data: ShortArray?) {
        DLInteractiveApp.getInstance().playDecodeAudio(data)
    }

    /**
     * Draws a click ripple at the last touch point. It does nothing when mDalviRix is null, and
     * the work is posted to the UI thread. DlDalviRix.showMouseEffect shows the left or right
     * layout centred on the touch point and hides the other one; the inner circle shrinks from 1.0
     * to 0.4 and the outer one grows to 2.0 while fading out, both over 400 ms.
     */
    override fun showMouseEffect(showLeft: Boolean) {
        gameView.mDalviRix?.let { dalviRix ->
            gameView.post { dalviRix.showMouseEffect(showLeft) }
        }
    }

    override fun showInputMethodTip() {
        gameView.mGameViewSub.showInputMethodTip(gameView.mInputHelper)
    }

    /**
     * The dialog is built and cached in the manager's pendingDialog on the first call, so its text
     * and buttons are set only once. The three listeners are rebound on every call, so the dismiss
     * handler always holds the current mInputHelper. Because the dialog can be neither cancelled
     * nor closed by an outside touch, only its buttons dismiss it.
     */
    override fun showMouseModeTipDialog() {
        val gameViewSub = gameView.mGameViewSub
        val inputHelper = gameView.mInputHelper
        if (gameViewSub.pendingDialog == null) {
            val activity = gameViewSub.activity
            val dialog = PromptDialog(activity)
            gameViewSub.pendingDialog = dialog
            if (ConstantData.IS_ZSWK) {
                dialog.setContentText(activity.getString(R.string.dl_mouse_mode_tip_zswk))
            } else {
                dialog.setContentText(activity.getString(R.string.dl_mouse_mode_tip_new))
            }
            gameViewSub.pendingDialog!!.setCancelText(activity.getString(R.string.dl_mouse_mode_no))
            gameViewSub.pendingDialog!!.setConfirmText(activity.getString(R.string.dl_mouse_mode_yes))
            gameViewSub.pendingDialog!!.setCanceledOnTouchOutside(false)
            gameViewSub.pendingDialog!!.setCancelable(false)
            gameViewSub.pendingDialog!!.showCancelButton(true)
        }
        gameViewSub.pendingDialog!!.setOnDismissListener(GameViewDismissHandler(gameViewSub, inputHelper, 0))
        // Cancelling only closes the prompt; the dismiss handler above then offers the input
        // method tip.
        gameViewSub.pendingDialog!!.setCancelClickListener { d -> d.dismiss() }
        gameViewSub.pendingDialog!!.setConfirmListener(GameViewClickListener(gameViewSub, 4))
        gameViewSub.pendingDialog!!.show()
        gameViewSub.pendingDialog!!.setNoTitle()
        gameViewSub.pendingDialog!!.showCancelButton(true)
    }

    /** The back key of the stream (InputHelper/StreamInputHandler) opens the game view's settings menu. */
    override fun openControlPanel() {
        gameView.openControlPanel()
    }

    override fun analysysTrack(event: String?) {
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), event)
    }

    override fun analysysTrack(event: String?, params: Map<String?, Any?>?) {
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), event, params)
    }

    /**
     * Toasts are suppressed while AppFlags.isToastDisabled is set.
     */
    override fun showToast(msg: String?) {
        if (!AppFlags.isToastDisabled) {
            gameView.showToast(msg)
        }
    }

    /**
     * Drives the touch-hold marker, and only in touch mode. States 1 and 3 move the marker to the
     * end point on every call, even when the state is unchanged. x equals endX minus 40 dp minus
     * three quarters of the bottom status-bar height. For example, endX 500, 40 dp at 120 px and a
     * bar height of 80 give 500 − 120 − 60 = 320.
     */
    override fun onTouchHoldViewChange(keyHoldViewState: Int, endX: Float, endY: Float) {
        if (ConstantData.IS_TOUCH_MODE) {
            if (keyHoldViewState == 1 || keyHoldViewState == 3) {
                gameView.mTouchHoldView!!.move(endX, endY)
            }

            // State transitions run only when the state changes, so repeated events with the same
            // state just reposition the marker. Any value other than 1 to 4 is stored but has no
            // effect.
            if (gameView.mCurTouchState != keyHoldViewState) {
                gameView.mCurTouchState = keyHoldViewState
                when (keyHoldViewState) {
                    1 -> {
                        // The pulse scales the circle to 0.8 and back over 1600 ms and repeats
                        // until it is cancelled or ended.
                        gameView.mTouchHoldView!!.visibility = View.VISIBLE
                        gameView.mTouchHoldView!!.startAnim()
                    }

                    2 -> {
                        // State 2 hides the marker and cancels the pulse, leaving the circle at
                        // whatever scale it had reached.
                        gameView.mTouchHoldView!!.visibility = View.GONE
                        gameView.mTouchHoldView!!.cancleAnim()
                    }

                    // State 3 ends the pulse but leaves the marker visible.
                    3 -> gameView.mTouchHoldView!!.stopAnim()

                    // State 4 resumes a paused pulse, otherwise restarts it. It does nothing if
                    // the marker was never shown in state 1, because then no animator exists.
                    4 -> gameView.mTouchHoldView!!.resumeAnim()
                }
            }
        }
    }

    override fun showPermanentScaleTips(show: Boolean) {
        // The tip text is reset on every call, including when the tip is being hidden.
        gameView.mTvPermanetTip.visibility = if (show) View.VISIBLE else View.GONE
        gameView.mTvPermanetTip.text = gameView.mActivity.getString(R.string.dl_scale_permanet_tip)
    }

    override fun showWordKeyboard(showGuide: Boolean, openType: String?) {
        gameView.showWordKeyboard(showGuide, openType)
    }

    companion object {
        /** The work onGamesConnectionStarted posts (GameViewActionTask's default action). */
        @JvmStatic
        fun afterConnectionStarted(gameView: GameView) {
            val inputHelper = gameView.mInputHelper
            if (inputHelper != null) {
                inputHelper.mActivity.runOnUiThread { inputHelper.enableCapture() }
            }
            if (gameView.hasFirstShowUseTip) {
                return
            }
            val mediaHelper = gameView.mMediaHelper
            if (mediaHelper != null) {
                // 256 and 512 are the HEVC video formats
                val videoFormat = mediaHelper.mPrefConfig.videoFormat
                gameView.mNetworkSpeedView.setSupportHevc(videoFormat == 256 || videoFormat == 512)
            }
            gameView.showRadioMarquee(gameView.mGStreamApp.useTip)
            gameView.hasFirstShowUseTip = true
            gameView.mGameViewSub.doGetAds2(gameView.mGStreamApp.isForcePointerMode, gameView.mInputHelper)
        }
    }
}
