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

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import appstate.AppFlags
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.SiteApi
import com.lornelia.pelritec.core.base.IGamesListener
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.Tool
import app.pelritec.task.ActionRunnable
import dalvirix.SpreadAnimationListener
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
            progress.mHandler.post(CallbackTask(progress, status, 21))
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
        dialog.setConfirmListener(androidx.media3.exoplayer.analytics.b_2(activity, gameViewSub, 22))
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
        presenter.mIsReconnecting = false
        presenter.mIsConnected = true
        presenter.mIsConnectFailed = false
        val gStreamApp = presenter.mGStreamApp
        val productType = gStreamApp.productType
        val activity = presenter.mActivity
        // Only productType 1 logs "LJ_02"; every other value, including unknown ones, logs
        // "LJ_05".
        if (productType == 1) {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(activity, "LJ_02")
        } else {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(activity, "LJ_05")
        }
        AppInfo.getContext().getString(R.string.dl_connect_network_time)
        presenter.mAccountAssistant!!.mConnectTimer
        System.currentTimeMillis()
        // The push-start callback is created lazily once and then reused for every later
        // connection of this presenter.
        if (presenter.mPushStartCallback == null) {
            presenter.mPushStartCallback = io.reactivex.internal.operators.observable.t_2(7)
        }
        SiteApi.getInstance().doPushStart(gStreamApp.userName, presenter.mPushStartCallback)
        // Handle-keyboard mode is only switched on here, never off. It also needs both the custom
        // gameboard and the input helper to exist.
        if (gameView.mCustomGameboard != null && gameView.mInputHelper != null) {
            if (Tool.isHandleKeyboard(gameView.mCustomGameboard.mKeyboardMode)) {
                gameView.mInputHelper!!.setHandleKeyboardMode(true)
            }
        }
        // This block is deferred with post so it runs on the UI thread after the current pass. The
        // input-helper action runs on every connect, but everything after the hasFirstShowUseTip
        // check runs once per GameView. Reconnects therefore skip the marquee, the HEVC flag
        // refresh and the pointer-mode setup.
        gameView.post {
            val inputHelper = gameView.mInputHelper
            if (inputHelper != null) {
                inputHelper.activity.runOnUiThread(ActionRunnable(inputHelper, 2))
            }
            if (gameView.hasFirstShowUseTip) {
                return@post
            }
            val mediaHelper = gameView.mMediaHelper
            if (mediaHelper != null) {
                // 256 and 512 are the HEVC video formats
                val videoFormat = mediaHelper.config.videoFormat
                gameView.mNetworkSpeedView.setSupportHevc(videoFormat == 256 || videoFormat == 512)
            }
            gameView.showRadioMarquee(gameView.mGStreamApp.useTip)
            gameView.hasFirstShowUseTip = true
            gameView.mGameViewSub.initPointerMode(gameView.mGStreamApp.isForcePointerMode, gameView.mInputHelper)
        }
        // Sets the full-screen flag at once but applies it only after 1000 ms.
        val windowHelper = gameView.mWindowHelper
        if (windowHelper != null) {
            windowHelper.mFullScreen = true
            windowHelper.applyFullScreenDelayed(1000)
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
        if (monitorView != null && monitorView.isShowing && !TextUtils.isEmpty(xsize)) {
            monitorView.resolutionView.text = xsize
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
     * the work is posted to the UI thread. showLeft chooses the left or right layout and hides the
     * other one. The layout is centered on the touch point, for example touchX 300 with effectSize
     * 100 gives x 250. Each animation set is built once: the inner view shrinks from 1.0 to 0.4
     * and the outer view grows from 1.0 to 2.0 while fading out, all over 400 ms around the view's
     * center. fillAfter keeps the final frame on screen.
     */
    override fun showMouseEffect(showLeft: Boolean) {
        gameView.mDalviRix?.let { dalviRix ->
            gameView.post {
                if (showLeft) {
                    if (dalviRix.leftLayout.visibility != View.VISIBLE) {
                        dalviRix.leftLayout.visibility = View.VISIBLE
                    }
                    dalviRix.rightLayout.visibility = View.GONE
                    dalviRix.leftLayout.x = (dalviRix.touchX - dalviRix.effectSize / 2).toFloat()
                    dalviRix.leftLayout.y = (dalviRix.touchY - dalviRix.effectSize / 2).toFloat()
                    // startAnimation attaches the set to its view only when the set is created.
                    // Later clicks reuse the same set and restart it with startNow. Each of the
                    // four sets gets its own SpreadAnimationListener with a distinct index from 0
                    // to 3.
                    if (dalviRix.leftScaleAnim == null) {
                        dalviRix.leftScaleAnim = AnimationSet(true)
                        val scaleAnimation = ScaleAnimation(
                            1.0f, 0.4f, 1.0f, 0.4f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                        )
                        scaleAnimation.duration = 400L
                        dalviRix.leftScaleAnim.addAnimation(scaleAnimation)
                        dalviRix.leftScaleAnim.fillAfter = true
                        dalviRix.leftScaleAnim.setAnimationListener(SpreadAnimationListener(dalviRix, 0))
                        dalviRix.leftInnerView.startAnimation(dalviRix.leftScaleAnim)
                    }
                    dalviRix.leftScaleAnim.startNow()
                    if (dalviRix.leftSpreadAnim == null) {
                        dalviRix.leftSpreadAnim = AnimationSet(true)
                        val scaleAnimation = ScaleAnimation(
                            1.0f, 2.0f, 1.0f, 2.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                        )
                        scaleAnimation.duration = 400L
                        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
                        alphaAnimation.duration = 400L
                        dalviRix.leftSpreadAnim.addAnimation(scaleAnimation)
                        dalviRix.leftSpreadAnim.addAnimation(alphaAnimation)
                        dalviRix.leftSpreadAnim.fillAfter = true
                        dalviRix.leftSpreadAnim.setAnimationListener(SpreadAnimationListener(dalviRix, 1))
                        dalviRix.leftOuterView.startAnimation(dalviRix.leftSpreadAnim)
                    }
                    dalviRix.leftSpreadAnim.startNow()
                    // Ends the left branch, so the code below runs only for the right button.
                    return@post
                }
                dalviRix.leftLayout.visibility = View.GONE
                if (dalviRix.rightLayout.visibility != View.VISIBLE) {
                    dalviRix.rightLayout.visibility = View.VISIBLE
                }
                dalviRix.rightLayout.x = (dalviRix.touchX - dalviRix.effectSize / 2).toFloat()
                dalviRix.rightLayout.y = (dalviRix.touchY - dalviRix.effectSize / 2).toFloat()
                if (dalviRix.rightScaleAnim == null) {
                    dalviRix.rightScaleAnim = AnimationSet(true)
                    val scaleAnimation = ScaleAnimation(
                        1.0f, 0.4f, 1.0f, 0.4f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    scaleAnimation.duration = 400L
                    dalviRix.rightScaleAnim.addAnimation(scaleAnimation)
                    dalviRix.rightScaleAnim.fillAfter = true
                    dalviRix.rightScaleAnim.setAnimationListener(SpreadAnimationListener(dalviRix, 2))
                    dalviRix.rightInnerView.startAnimation(dalviRix.rightScaleAnim)
                }
                dalviRix.rightScaleAnim.startNow()
                if (dalviRix.rightSpreadAnim == null) {
                    dalviRix.rightSpreadAnim = AnimationSet(true)
                    val scaleAnimation = ScaleAnimation(
                        1.0f, 2.0f, 1.0f, 2.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    scaleAnimation.duration = 400L
                    val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
                    alphaAnimation.duration = 400L
                    dalviRix.rightSpreadAnim.addAnimation(scaleAnimation)
                    dalviRix.rightSpreadAnim.addAnimation(alphaAnimation)
                    dalviRix.rightSpreadAnim.fillAfter = true
                    dalviRix.rightSpreadAnim.setAnimationListener(SpreadAnimationListener(dalviRix, 3))
                    dalviRix.rightOuterView.startAnimation(dalviRix.rightSpreadAnim)
                }
                dalviRix.rightSpreadAnim.startNow()
            }
        }
    }

    override fun showInputMethodTip() {
        gameView.mGameViewSub.showInputMethodTip(gameView.mInputHelper)
    }

    /**
     * The dialog is built and cached in mMouseModeDialog on the first call, so its text and
     * buttons are set only once. The three listeners are rebound on every call, so the dismiss
     * handler always holds the current mInputHelper. Because the dialog can be neither cancelled
     * nor closed by an outside touch, only its buttons dismiss it.
     */
    override fun showMouseModeTipDialog() {
        val gameViewSub = gameView.mGameViewSub
        val inputHelper = gameView.mInputHelper
        if (gameViewSub.mMouseModeDialog == null) {
            val activity = gameViewSub.mActivity
            val dialog = PromptDialog(activity)
            gameViewSub.mMouseModeDialog = dialog
            if (ConstantData.IS_ZSWK) {
                dialog.setContentText(activity.getString(R.string.dl_mouse_mode_tip_zswk))
            } else {
                dialog.setContentText(activity.getString(R.string.dl_mouse_mode_tip_new))
            }
            gameViewSub.mMouseModeDialog!!.setCancelText(activity.getString(R.string.dl_mouse_mode_no))
            gameViewSub.mMouseModeDialog!!.setConfirmText(activity.getString(R.string.dl_mouse_mode_yes))
            gameViewSub.mMouseModeDialog!!.setCanceledOnTouchOutside(false)
            gameViewSub.mMouseModeDialog!!.setCancelable(false)
            gameViewSub.mMouseModeDialog!!.showCancelButton(true)
        }
        gameViewSub.mMouseModeDialog!!.setOnDismissListener(GameViewDismissHandler(gameViewSub, inputHelper, 0))
        gameViewSub.mMouseModeDialog!!.setCancelClickListener(com.applovin.exoplayer2.e.b0_2(14))
        gameViewSub.mMouseModeDialog!!.setConfirmListener(GameViewClickListener(gameViewSub, 4))
        gameViewSub.mMouseModeDialog!!.show()
        gameViewSub.mMouseModeDialog!!.setNoTitle()
        gameViewSub.mMouseModeDialog!!.showCancelButton(true)
    }

    override fun openControlPanel() {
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
                val holdView = gameView.mTouchHoldView!!
                val context = holdView.mContext
                holdView.holdLayout.x = (endX - CommonUtils.dip2px(context, 40.0f)
                        - ConstantData.DL_BOTTOM_STATUS_BAR_HEIGHT * 1.5 / 2.0).toFloat()
                holdView.holdLayout.y = endY - CommonUtils.dip2px(context, 40.0f)
                holdView.invalidate()
                holdView.holdLayout.requestLayout()
            }

            // State transitions run only when the state changes, so repeated events with the same
            // state just reposition the marker. Any value other than 1 to 4 is stored but has no
            // effect.
            if (gameView.mCurTouchState != keyHoldViewState) {
                gameView.mCurTouchState = keyHoldViewState
                when (keyHoldViewState) {
                    1 -> {
                        gameView.mTouchHoldView!!.visibility = View.VISIBLE
                        val holdView = gameView.mTouchHoldView!!
                        // The pulse animator is created lazily. It scales the circle to 0.8 and
                        // back over 1600 ms and repeats without end (repeatCount −1) until it is
                        // cancelled or ended.
                        if (holdView.holdAnimator == null) {
                            holdView.holdAnimator = AnimatorSet()
                            val scaleXAnimator = ObjectAnimator.ofFloat(holdView.circleView, "scaleX", 1.0f, 0.8f, 1.0f)
                            val scaleYAnimator = ObjectAnimator.ofFloat(holdView.circleView, "scaleY", 1.0f, 0.8f, 1.0f)
                            scaleXAnimator.repeatCount = -1
                            scaleYAnimator.repeatCount = -1
                            holdView.holdAnimator.duration = 1600L
                            holdView.holdAnimator.playTogether(scaleXAnimator, scaleYAnimator)
                        }
                        if (!holdView.holdAnimator.isRunning) {
                            holdView.holdAnimator.start()
                        }
                    }

                    2 -> {
                        // State 2 hides the marker and cancels the pulse, leaving the circle at
                        // whatever scale it had reached.
                        gameView.mTouchHoldView!!.visibility = View.GONE
                        val holdView = gameView.mTouchHoldView!!
                        val animator = holdView.holdAnimator
                        if (animator != null && animator.isRunning) {
                            holdView.holdAnimator.cancel()
                        }
                    }

                    3 -> {
                        val holdView = gameView.mTouchHoldView!!
                        val animator = holdView.holdAnimator
                        if (animator != null && animator.isRunning) {
                            // State 3 ends the pulse but leaves the marker visible.
                            holdView.holdAnimator.end()
                        }
                    }

                    4 -> {
                        val holdView = gameView.mTouchHoldView!!
                        val animator = holdView.holdAnimator
                        // State 4 resumes a paused pulse, otherwise restarts it. It does nothing
                        // if the marker was never shown in state 1, because then no animator
                        // exists.
                        if (animator != null) {
                            if (animator.isPaused) {
                                holdView.holdAnimator.resume()
                            } else {
                                holdView.holdAnimator.start()
                            }
                        }
                    }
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
}
