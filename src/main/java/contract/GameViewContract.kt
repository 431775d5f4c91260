/*
 * The view side of the game screen's MVP pair: what the presenters (GameViewP, VKeyboardHelper)
 * ask of GameView. GameView is the only implementation.
 */
package contract

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentManager
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.pelritec.core.bean.AdBean
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo

/**
 * Parameters without ? are non-null for Kotlin callers, so an implementation has to cope with null
 * only where the type allows it: gStreamApp, the ad bean, the keyboard beans and the message and
 * info texts.
 */
interface GameViewContract {
    fun initGameView(activity: Activity, gStreamApp: GStreamApp?, fragmentManager: FragmentManager, rootContent: View)
    fun hideLoadingView()
    fun showLoadingView()
    fun closeSettingMenu()
    /**
     * Overload that also takes a startType; the no-argument closeSettingMenu passes none, so what
     * it does then is up to the implementation.
     */
    fun closeSettingMenu(startType: Int)
    fun menuCloseCallback()
    fun enableMonitorView(isShow: Boolean)
    fun notifyMessage(type: Int, value: Int)
    fun notifyDiscountPeriod(text: String?)
    /**
     * Each refresh method gets the reading twice, as nullable display text and as a separate Int
     * value.
     */
    fun refreshFps(fps: String?, value: Int)
    fun refreshHwLatency(hwLatency: String?, value: Int)
    fun refreshPacketLossRate(packetLossRate: String?, value: Int)
    fun setMouseMode(mouseMode: Boolean, changeMouseTouchView: Boolean)
    fun setNetDelay(mNetworkDelay: Int)
    fun setNetSpeedViewPoorNet()
    fun setReconnectionCount(count: Int)
    fun setStartConnectedInfo(info: String?)
    fun setTouchLrView(isLeftMouse: Boolean, isVisible: Boolean)
    fun showAdDialog(adBean: AdBean?)
    /**
     * keyboardInfo and keysInfo may be null while openFrom may not, so every caller has to pass an
     * openFrom string.
     */
    fun showCustomGameboard(entryType: Int, keyboardInfo: KeyboardInfo?, keysInfo: KeysInfo?, openFrom: String, firstAppoint: Boolean)
    fun showDiscountPeriod(msg: String?, switch_type: Int)
    fun showMainKeyboardView()
    fun showMouseModeLayer()
    fun showReconnection(visible: Boolean)
    fun showStopUsingDlg(msg: String?)
    fun showToRechargeView(message: String?, isJoinMembership: Boolean, showClose: Boolean)
    fun showToast(msg: String?)
    /**
     * Overload of showToast(msg) with an explicit duration; both forms accept a null message.
     */
    fun showToast(msg: String?, duration: Int)
    fun showWordKeyboard(showGuide: Boolean, openType: String?)
    fun streamViewReset()
    fun updateUserAndControl(userIdentify: Int, controlType: Int)
}
