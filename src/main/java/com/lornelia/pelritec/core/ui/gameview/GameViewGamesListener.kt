/*
 * Turns stream-session callbacks from IGamesListener into changes on the owning GameView. Audio
 * goes to DLInteractiveApp, analytics events go to DLAnalysisAgent, and most other events go to
 * GameView's views, its helpers and mGameViewSub. GameView fields such as mCurTouchState,
 * hasFirstShowUseTip and mShowLiveToast are read and written here directly, so their values carry
 * over from one callback to the next. Many calls use `!!` on GameView fields, so those fields must
 * be set before the matching callback arrives. Work wrapped in View.post runs later on the UI
 * thread.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.app.Activity
import android.view.View
import com.lornelia.base.components.AppInfo
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.base.IGamesListener
import com.lornelia.pelritec.core.constant.Constant
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.Tool

internal class GameViewGamesListener(private val gameView: GameView) : IGamesListener {

    @Override
    override fun playDecodeAudio(audioData: ShortArray?) {
        DLInteractiveApp.getInstance().playDecodeAudio(audioData)
    }

    @Override
    override fun openControlPanel() {
    }

    @Override
    override fun onAssistantRes(type: Int, status: Int) {
        GSLog.info("account onAssistantRes type = $type , $status")
        // Progress is updated only while the loading screen exists and is visible. The second
        // argument is true only when the app's product code equals "PRODUCT788", and mGStreamApp
        // must be non-null at that point.
        if (gameView.mScreenLoading != null && gameView.mScreenLoading!!.visibility == View.VISIBLE) {
            gameView.mScreenLoading!!.updateProgress(status, "PRODUCT788" == gameView.mGStreamApp!!.productCode)
        }
    }

    @Override
    override fun showToast(msg: String?) {
        // Toasts are suppressed entirely when Constant.IS_QUARIZA is set.
        if (!Constant.IS_QUARIZA) {
            gameView.showToast(msg)
        }
    }

    @Override
    override fun showMouseEffect(isLeftMouse: Boolean) {
        val sprededView = gameView.mDalviRix
        // Nothing happens when mDalviRix is null. Otherwise the effect is posted to run on the UI
        // thread.
        sprededView?.let {
            gameView.post { it.showMouseEffect(isLeftMouse) }
        }
    }

    @Override
    override fun setSupportHevc(supportHevc: Boolean) {
        gameView.mNetworkSpeedView.setSupportHevc(supportHevc)
    }

    @Override
    override fun showFastLoginTipsView() {
        GSLog.info("account account show fast tip")
        gameView.mFastStartTipView.setVisibility(View.VISIBLE)
    }

    @Override
    override fun showInputMethodTip() {
        gameView.mGameViewSub.showInputMethodTip(gameView.mInputHelper)
    }

    @Override
    override fun showWordKeyboard(showGuide: Boolean, openType: String?) {
        gameView.showWordKeyboard(showGuide, openType)
    }

    @Override
    override fun onTouchHoldViewChange(state: Int, x: Float, y: Float) {
        // Outside touch mode the whole callback does nothing, and mCurTouchState stays as it was.
        if (!ConstantData.IS_TOUCH_MODE) {
            return
        }
        // States 1 and 3 move the hold view on every call, even repeated ones, so its position
        // follows the touch before the duplicate-state check below.
        if (state == 1 || state == 3) {
            gameView.mTouchHoldView!!.move(x, y)
        }
        // A repeated state returns here, so visibility and animation change only when the state
        // changes. For example, the sequence 1, 1, 2 moves the view twice, shows and starts it
        // once, then hides it.
        if (gameView.mCurTouchState == state) {
            return
        }
        gameView.mCurTouchState = state
        // A state value other than 1 to 4 is still stored but triggers no view change.
        if (state == 1) {
            gameView.mTouchHoldView!!.setVisibility(View.VISIBLE)
            gameView.mTouchHoldView!!.startAnim()
        } else if (state == 2) {
            gameView.mTouchHoldView!!.setVisibility(View.GONE)
            gameView.mTouchHoldView!!.cancleAnim()
        } else if (state == 3) {
            gameView.mTouchHoldView!!.stopAnim()
        } else if (state == 4) {
            gameView.mTouchHoldView!!.resumeAnim()
        }
    }

    @Override
    override fun refreshResolution(resolution: String?) {
        if (gameView.mMonitorView != null) {
            gameView.mMonitorView!!.refreshResolution(resolution)
        }
    }

    @Override
    override fun showRequestAudioDlg(activity: Activity) {
        gameView.mGameViewSub.showRequestAudioDialog(activity)
    }

    @Override
    override fun onGamesConnectionStarted() {
        // Loading is hidden and the presenter is notified before input setup, so both happen even
        // when the input helpers are null.
        gameView.hideLoadingView()
        gameView.mPresenter.gamesConnectionStarted()
        // The virtual joystick is added only when both helpers exist and Tool.isHandleKeyboard
        // accepts the current keyboard.
        if (gameView.mCustomGameboard != null && gameView.mInputHelper != null) {
            if (Tool.isHandleKeyboard(gameView.mCustomGameboard!!.curKeyboard)) {
                gameView.mInputHelper!!.addVirtualJoyStick(true)
            }
        }
        // Capture is enabled on every connection. The tips below run only until hasFirstShowUseTip
        // becomes true, and nothing in this class clears that flag.
        gameView.post {
            if (gameView.mInputHelper != null) {
                gameView.mInputHelper!!.enableCapture()
            }

            if (gameView.hasFirstShowUseTip) return@post

            val mediaHelper = gameView!!.mMediaHelper

            if (mediaHelper != null) {
                // 256 / 512: H.265 and H.265 Main10 video formats
                gameView.mNetworkSpeedView.setSupportHevc(
                    mediaHelper!!.videoDecoder.activeVideoFormat == 256 ||
                            mediaHelper!!.videoDecoder.activeVideoFormat == 512
                )
            }

            gameView.showRadioMarquee(gameView.mGStreamApp!!.useTip)
            // Set after the marquee is shown, so later connections skip the marquee, the HEVC
            // refresh and the connected tips.
            gameView.hasFirstShowUseTip = true
            gameView.mGameViewSub.showConnectedTips(
                gameView.mGStreamApp!!.isForcePointerMode,
                gameView.mInputHelper
            )
        }
        if (gameView.mWindowHelper != null) {
            gameView.mWindowHelper!!.setConnected(true)
            // The window is marked connected first, then the system UI is hidden with the value
            // 1000.
            gameView.mWindowHelper!!.hideSystemUi(1000)
        }
        // One-shot broadcast tip: the flag is cleared before the toast is shown, so later
        // connections do not repeat it unless something sets the flag again.
        if (gameView.mShowLiveToast) {
            gameView.mShowLiveToast = false
            gameView.showToast(gameView.resources.getString(R.string.dl_menu_broadcast_first_tip), 3500)
        }
    }

    override fun analysysTrack(event: String?) {
        // The application context from AppInfo is used instead of the view's own context, for both
        // overloads.
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), event)
    }

    override fun analysysTrack(event: String?, params: Map<String, Any>?) {
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), event, params)
    }

    override fun showXToastLong(msg: String?) {
        gameView.showToast(msg, 3500)
    }

    override fun showMouseModeTipDialog() {
        gameView.mGameViewSub.showMouseModeTipDialog(gameView.mInputHelper)
    }

    override fun hideFastLoginTipsView() {
        GSLog.info("account account hide fast tip")
        gameView.mFastStartTipView.visibility = View.GONE
    }

    @Override
    override fun showPermanentScaleTips(isShow: Boolean) {
        gameView.mTvPermanetTip.visibility = if (isShow) View.VISIBLE else View.GONE
        // The tip text is set on every call, whether the view is being shown or hidden.
        gameView.mTvPermanetTip.text = gameView.mActivity.getString(R.string.dl_scale_permanet_tip)
    }
}
