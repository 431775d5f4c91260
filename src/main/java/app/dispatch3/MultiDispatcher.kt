/*
 * Routes the SDK's callbacks through one class. Each instance wraps a single target object in
 * holder, and each method casts holder to the type it expects before acting on it, so an instance
 * only works for the callbacks that match the target it was built with. The methods cover the
 * keyboard panel and save-dialog replies, the floating menu, the soft keyboard, and logout or
 * recharge responses. The library roles the shrinker merged in (ad signals and overlays, bottom
 * bar and scrim insets, Compose pointer fan-out, work-manager job ids, the billing proxy activity
 * and Play app-update providers) are left out.
 */
package app.dispatch3

import com.lornelia.pelritec.core.ui.dialog.ExperienceOverDialog
import com.lornelia.pelritec.core.ui.gameview.GameViewManager
import com.lornelia.pelritec.core.utils.CommonTaskUtils
import com.lornelia.pelritec.core.utils.helper.BroadcastHelper
import config.AppFlags
import com.lornelia.pelritec.core.ui.gameview.GamePresenter
import com.lornelia.pelritec.core.widget.menufloatwindow.ICustomizeHomePageClick
import app.pelritec.input.ListenerAdapter
import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.w_2
import androidx.fragment.app.f0_2
import androidx.fragment.app.f1_2
import androidx.work.impl.constraints.trackers.h_2

import actions.ActionCallback
import com.lornelia.base.communication.dlstream.http.GStreamAppSub
import com.lornelia.base.components.AppInfo
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.listener.OnLogoutServiceListener
import com.lornelia.pelritec.core.api.listener.OnRechargeReminderListener
import com.lornelia.pelritec.core.io.ResponseBean
import com.quariza.cloudgames.community.components.bean.CommonErrRes
import com.lornelia.pelritec.core.io.connection.LogoutServiceRes
import com.lornelia.pelritec.core.io.connection.RechargeReminderRes
import com.lornelia.pelritec.core.ui.gameview.GameLogoutHandler
import com.lornelia.pelritec.core.ui.gameview.GameViewPresenter
import com.lornelia.pelritec.core.utils.GSCache
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.ToastUtil
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.pelritec.core.widget.menufloatwindow.view.LogoutView
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardPart
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.CustomKeyboardLayout
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.CustomKeyboardPanel
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.KeyboardPanelListener
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.KeyboardRefreshTask
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.ConfirmDialog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.KeyOverwriteAction
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.KeyboardSaveDialog
import events.EventCallback
import keyboardevents.KeyboardChangeEvent
import keyboardevents.KeyboardUpdateEvent
import requests.RequestCallback
import stream.StreamCallback
import support.EventDispatcher
import support.ValueHolder
import tips.TipToast

import java.util.HashMap

/**
 * Shared implementation of many callbacks; [holder] is the object each role works on and
 * [dispatchType] tells which role an instance plays.
 */
class MultiDispatcher(
    @JvmField val holder: Any?,
    @JvmField val dispatchType: Int,
) : RequestCallback, ActionCallback,
    OnRechargeReminderListener, OnLogoutServiceListener, SettingMenuListener, KeyboardPanelListener, EventCallback,
    StreamCallback, ExperienceOverDialog.OnExperienceListener, ICustomizeHomePageClick {

    /**
     * The experience-over dialog's finish button (kind 15, holder GameViewManager): tells the
     * host app about the ad and leaves the desktop.
     */
    override fun onFinish() {
        val manager = holder as GameViewManager
        BroadcastHelper.sendAdBroadcastToApp(manager.app, manager.activity)
        manager.gameViewListener?.leaveDesktop()
    }

    /**
     * The experience-over dialog's VIP button (kind 15): opens recharge (source "6") and clears
     * the session's end reason.
     */
    override fun onOpenVip() {
        val manager = holder as GameViewManager
        CommonTaskUtils.doRecharge(manager.activity, "6", manager.app.productCode, manager.app.abPage)
        AppFlags.terminateCode = 0
    }

    /**
     * Swaps the panel from its empty placeholder to its list; holder must be a
     * CustomKeyboardPanel.
     */
    override fun onPickerTimeClicked() {
        val v = holder as CustomKeyboardPanel
        v.emptyLayout.setVisibility(View.GONE)
        v.listLayout.setVisibility(View.VISIBLE)
    }

    /**
     * Failure counterpart of invoke. The save dialog reached through the holder's d_3 leaves its
     * loading state first, then the message is toasted.
     */
    override fun onUploadFailed(message: String?) {
        ((holder as h_2).d_3 as KeyboardSaveDialog).hideLoading()
        ToastUtil.getInstance().show(message)
    }

    /**
     * Handles the reply to a keyboard save, upload or delete request. On success it toasts,
     * dismisses the dialog, schedules a refresh or resets the layout, and posts change events.
     * Code 203 with a KeyboardPart asks the user to confirm overwriting that key id, and any other
     * failure only toasts the message. functionName carries the action, such as del, add, 0 or 1.
     */
    override fun invoke(
        token: ApiResponse,
        s: String?,
        functionName: String?,
        function: KeyboardUpdateEvent?,
    ) {
        // Loading is hidden first so that it is cleared on every path, success or failure.
        val parser = (holder as h_2).d_3 as KeyboardSaveDialog
        parser.hideLoading()
        if (token.isSuccess()) {
            val hint = token.getMessage()
            GSLog.info("vkvkvk type = $functionName ,upload = 1")
            // The isEmpty check also covers a null s. Only the exact string 1 shows the 3500 ms
            // upload tip instead of the plain toast.
            if (!TextUtils.isEmpty(s) && s == "1") {
                TipToast.getInstance().show(
                    parser.activity,
                    3500,
                    parser.activity.getString(R.string.dl_keyboard_upload_tips),
                    1,
                )
            } else {
                ToastUtil.getInstance().show(hint)
            }
            // Clears the name and description fields when the deleted keyboard is the selected
            // one, compared by key id.
            if (!TextUtils.isEmpty(functionName) && functionName == "del" && parser.currentKeyboard != null) {
                val keyOrNull: KeyboardInfo? = parser.selectedKeyboard
                if (keyOrNull != null && keyOrNull.getKey_id() == parser.currentKeyboard!!.getKey_id()) {
                    parser.nameText.setText("")
                    parser.descText.setText("")
                }
            }
            parser.dismiss()
            // When callback is null, no refresh or layout reset happens.
            val trackEventName: w_2? = parser.callback
            if (trackEventName != null) {
                val layout = trackEventName.d_3 as CustomKeyboardLayout
                // While a keyboard is being edited, a refresh is posted: after 2000 ms for 0 or
                // add, after 4000 ms for 1, and not at all for other actions. Without an editing
                // keyboard, the layout goes back to page 0, leaves edit mode and selects tab 0.
                if (layout.editingKeyboard != null) {
                    if (functionName != "0" && functionName != "add") {
                        if (functionName == "1") {
                            Handler().postDelayed(KeyboardRefreshTask(trackEventName, 1), 4000L)
                        }
                    } else {
                        Handler().postDelayed(KeyboardRefreshTask(trackEventName, 0), 2000L)
                    }
                } else {
                    layout.showPage(0)
                    layout.setEditMode(false)
                    layout.selectTab(0)
                }
            }
            // Deletion ends in this block. It drops the key from the cached recent list, posts a
            // type 1 change with the dialog position, tracks the event and returns. The type 2
            // event below is therefore never posted for del.
            if (functionName == "del") {
                val key = parser.currentKeyboard
                if (key != null) {
                    val recentKeyboardList = GSCache.getRecentKeyboardList()
                    if (recentKeyboardList != null && recentKeyboardList.size != 0) {
                        val iterator = recentKeyboardList.iterator()
                        // Removes at most the first match and saves the list at once. The break
                        // leaves the loop before the iterator is used again on the changed list.
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (next.getKey_id() == key.getKey_id()) {
                                recentKeyboardList.remove(next)
                                GSCache.putRecentKeyboardList(recentKeyboardList)
                                break
                            }
                        }
                    }
                }
                val map = EventDispatcher.getDefault()
                val guidId = parser.position
                val guidResult = KeyboardChangeEvent()
                guidResult.position = guidId
                guidResult.type = 1
                map.post(guidResult)
                val trackProperties = HashMap<String, Any?>()
                trackProperties["keyboard_del_position"] = "3"
                DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_list_del", trackProperties)
                return
            }
            // When function is given, it is posted before the generic type 2 change event with
            // position -1.
            if (function != null) {
                EventDispatcher.getDefault().post(function)
            }
            val fireEvent = EventDispatcher.getDefault()
            val event = KeyboardChangeEvent()
            event.position = -1
            event.type = 2
            fireEvent.post(event)
            return
        }
        // Code 203 gets its own path. With a KeyboardPart payload, a ConfirmDialog offers
        // KeyOverwriteAction for that key id; otherwise the message is only toasted.
        if (token.getCode() == 203) {
            val data = token.getData() as KeyboardPart?
            if (data != null) {
                val errorCode = token.getMessage()
                val key = KeyOverwriteAction(parser, data.getKey_id())
                ConfirmDialog(parser.activity, key).show(errorCode)
                return
            }
            ToastUtil.getInstance().show(token.getMessage())
            return
        }
        val errorCode = token.getMessage()
        ToastUtil.getInstance().show(errorCode)
    }

    /**
     * Returns the float menu to its normal form after the home-page customizing (kind 10, holder
     * a ListenerAdapter whose target is the FloatMenuLayout), as FloatMenuLayout's own
     * customize-return handler does: the customize page gives way to the title bar, the five pages
     * are re-added in the order of their position constants, and the home page is selected.
     */
    override fun customizeReturnClick() {
        val layout = (holder as ListenerAdapter).target as FloatMenuLayout
        layout.removeView(layout.customizeHomePageView)
        layout.addView(layout.titleBtnView)
        layout.titleBtnView.setLeftRightVisible()
        layout.viewFlipper.addView(layout.homePageView)
        layout.homePageView.setItemsChange()
        layout.viewFlipper.addView(layout.shortcutKeyView)
        layout.viewFlipper.addView(layout.operationView)
        layout.viewFlipper.addView(layout.frameView)
        layout.viewFlipper.addView(layout.functionView)
        layout.curShowedPosition = layout.HOME_PAGE_POSITION
        layout.titleBtnView.setButtonChange(layout.curShowedPosition)
    }

    /**
     * Hides the soft keyboard for the holder view's window; a null holder does nothing.
     */
    fun hideSoftInput() {
        val view = holder as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Only a successful reply with code 200 ends the session. Unless the activity is already
     * finishing, it tracks the release, then broadcasts a quit-session Intent to the named
     * receiver with the ad URLs, the quit delay, the order id and the logout data, and finishes
     * the activity. Any other reply builds a message from the server text, or from the busy string
     * when there is none. It appends the continue-logout prompt and shows the result at
     * stage 3, where the confirm button asks again.
     */
    override fun onLogoutRes(z: Boolean, bean: ResponseBean?, s1: String?) {
        val provider = holder as LogoutView
        // When z is true, bean must not be null, or the !! throws before the code is checked.
        if (z && bean!!.getCode() == 200) {
            val analysisAgent = provider.settingMenuListener
            val countdownPendingTimeMs = provider.quitDelay
            val data = bean.getData() as LogoutServiceRes?
            val presenter = (analysisAgent as GameLogoutHandler).presenter
            if (!presenter.activity.isFinishing) {
                val productCode = presenter.productCode
                val activity = presenter.activity
                TrackUtil.tarckProductCodeReleaseKeyboardUpLoad(activity, productCode)
                val returnIntent = Intent("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION")
                returnIntent.component = ComponentName(activity, "com.quariza.cloudgames.community.components.AppBroadCastReceiver")
                val streamApp: GStreamAppSub = presenter.streamApp
                returnIntent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_CLICK_URL", streamApp.getAdUrl())
                returnIntent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_IMG_URL", streamApp.getAdPicUrl())
                returnIntent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSSION_DELEY", countdownPendingTimeMs)
                // data must be present on this path; a null pay code is sent as an empty string.
                val quitData = data!!
                returnIntent.putExtra(
                    "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_ORDER_ID",
                    if (quitData.getPay_code() != null) quitData.getPay_code() else "",
                )
                returnIntent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_USE_DATA_NEW", quitData)
                activity.sendBroadcast(returnIntent)
                activity.finish()
            }
            return
        }
        val busyText = provider.context.resources.getString(R.string.dl_the_server_is_busy)
        val message = androidx.media3.common.util.j_2.m(
            if (bean != null && !TextUtils.isEmpty(bean.getMsg())) bean.getMsg() else busyText
        ).append(provider.resources.getString(R.string.dl_menu_is_continue_logout)).toString()
        provider.stage = 3
        provider.setTip(message, true)
    }

    /**
     * Shows the recharge view only when the call succeeded with data and the first component is
     * true. The second component is inverted for the view's flag, and a null third component
     * counts as false. On failure nothing happens, and msg and res are never read.
     */
    override fun onRechargeReminder(z: Boolean, bean: ResponseBean?, msg: String, res: CommonErrRes?) {
        if (z && bean != null && bean.getData() != null) {
            val latest = bean.getData() as RechargeReminderRes
            val freeBalance = latest.component1()
            val lowAvailable = latest.component2()
            val layout = latest.component3()
            if (freeBalance!!) {
                val gameView = (holder as GamePresenter).gameViewInterface
                val message = bean.getMsg()
                gameView.showToRechargeView(message, !lowAvailable!!, layout ?: false)
            }
        }
    }

    /**
     * Hides the edit panel at once. Only when the edit fragment exists and is added is it passed
     * to a transaction's m, followed by j(true).
     */
    fun hideEditPanel() {
        val layout = holder as CustomKeyboardLayout
        layout.editPanel.setVisibility(View.GONE)
        val fragment: f0_2? = layout.editFragment
        if (fragment != null && fragment.isAdded) {
            val manager: f1_2 = layout.fragmentManager
            val transaction = androidx.compose.ui.m_2.j(manager, manager)
            transaction.m(layout.editFragment)
            transaction.j(true)
        }
    }

    /**
     * Forwards the three values to the radio ad tracker with a null fourth argument.
     */
    fun onSignificantChange(position: String?, token: String?, title: String) {
        TrackUtil.trackRadioAd(position, token, title, null)
    }
}
