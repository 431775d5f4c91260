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
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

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
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.ui.gameview.GameView
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions
import com.lornelia.pelritec.core.utils.GSCache
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.ToastUtil
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.pelritec.core.widget.menufloatwindow.view.LogoutView
import com.lornelia.pelritec.core.widget.messageview.RadioMessageLayout
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuCallback
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardPart
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.ConfirmPromptDialog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.EditKeyboardConfirmAction
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SaveKeyboardConfigDialog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.MyKeyboardChangedEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.UpLoadKeyboardEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnUploadListener
import com.lornelia.pelritec.core.widget.toast.XToastUtil
import org.greenrobot.eventbus.EventBus

import java.util.HashMap

/**
 * Shared implementation of many callbacks; [holder] is the object each role works on and
 * [dispatchType] tells which role an instance plays.
 */
class MultiDispatcher(
    @JvmField val holder: Any?,
    @JvmField val dispatchType: Int,
) : OnUploadListener, OnRechargeReminderListener, OnLogoutServiceListener, SettingMenuCallback,
    RadioMessageLayout.RadioMessageCallback, ExperienceOverDialog.OnExperienceListener, ICustomizeHomePageClick {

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
     * Failure of a keyboard save, upload or delete request (kind 20, holder the save dialog's data
     * the SaveKeyboardConfigDialog): the dialog leaves its loading state, then
     * the message is toasted.
     */
    override fun onUploadFaile(msg: String?) {
        (holder as SaveKeyboardConfigDialog).dismissLoadingDialog()
        ToastUtil.getInstance().show(msg)
    }

    /**
     * The reply to a keyboard save, upload or delete request (kind 20); operaType carries the
     * action (del, add ...) and keyType "1" marks an upload. On success it shows the upload notice
     * or the server message, clears the name and category when the deleted keyboard is the one
     * being edited, and closes the dialog; a delete then drops the keyboard from the recent list
     * and posts a type 1 change, a save or upload posts the optional upload event and a type 2
     * change. Code 203 with a KeyboardPart asks the user to confirm overwriting that key id, and
     * any other failure only toasts the message.
     */
    override fun onUploadSuccess(data: ApiResponse<*>, keyType: String?, operaType: String?, event: UpLoadKeyboardEvent?) {
        // Loading is hidden first so that it is cleared on every path, success or failure.
        val dialog = holder as SaveKeyboardConfigDialog
        dialog.dismissLoadingDialog()
        if (data.isSuccess()) {
            GSLog.info("vkvkvk type = $operaType ,upload = 1")
            if (!TextUtils.isEmpty(keyType) && keyType == "1") {
                XToastUtil.getInstance().show(dialog.ownerActivity, dialog.context.getString(R.string.dl_keyboard_upload_tips), 3500)
            } else {
                ToastUtil.getInstance().show(data.getMessage())
            }
            val deleted: KeyboardInfo? = dialog.selectedKeyboard
            if (operaType == "del" && deleted != null) {
                val edited: KeyboardInfo? = dialog.editorKeyboard
                if (edited != null && edited.getKey_id() == deleted.getKey_id()) {
                    dialog.configNameInput.setText("")
                    dialog.classifyText.setText("")
                }
            }
            dialog.dismiss()
            if (operaType == "del") {
                if (deleted != null) {
                    val recentKeyboardList = GSCache.getRecentKeyboardList()
                    if (recentKeyboardList != null && recentKeyboardList.size != 0) {
                        val iterator = recentKeyboardList.iterator()
                        // Removes at most the first match and saves the list at once. The break
                        // leaves the loop before the iterator is used again on the changed list.
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (next.getKey_id() == deleted.getKey_id()) {
                                recentKeyboardList.remove(next)
                                GSCache.putRecentKeyboardList(recentKeyboardList)
                                break
                            }
                        }
                    }
                }
                EventBus.getDefault().post(MyKeyboardChangedEvent(1))
                val trackProperties = HashMap<String, Any?>()
                trackProperties["keyboard_del_position"] = "3"
                DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_list_del", trackProperties)
                return
            }
            if (event != null) {
                EventBus.getDefault().post(event)
            }
            EventBus.getDefault().post(MyKeyboardChangedEvent(2))
            return
        }
        // Code 203 gets its own path. With a KeyboardPart payload, a ConfirmPromptDialog offers
        // EditKeyboardConfirmAction for that key id; otherwise the message is only toasted.
        if (data.getCode() == 203) {
            val part = data.getData() as KeyboardPart?
            if (part != null) {
                ConfirmPromptDialog(dialog.ownerActivity, EditKeyboardConfirmAction(dialog, part.getKey_id())).showMessage(data.getMessage())
                return
            }
        }
        ToastUtil.getInstance().show(data.getMessage())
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
        layout.titleBtnView.showPanels()
        layout.viewFlipper.addView(layout.homePageView)
        layout.homePageView.reloadItems()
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
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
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
    override fun onLogoutRes(success: Boolean, bean: ResponseBean<LogoutServiceRes>?, originResponse: String?) {
        val provider = holder as LogoutView
        // When success is true, bean must not be null, or the !! throws before the code is checked.
        if (success && bean!!.getCode() == 200) {
            val analysisAgent = provider.settingMenuListener
            // LogoutView runs no countdown: the session quits at once, so the delay sent is 0.
            val countdownPendingTimeMs = 0
            val data: LogoutServiceRes? = bean.getData()
            val presenter = (analysisAgent as SettingMenuActions).controller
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
        val message = StringBuilder(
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
    override fun onRechargeReminder(success: Boolean, bean: ResponseBean<RechargeReminderRes?>?, msg: String, res: CommonErrRes?) {
        if (success && bean != null && bean.getData() != null) {
            val latest: RechargeReminderRes = bean.getData()!!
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
     * The radio message bar's tracking (kind 13, holder the GameView): forwards the click area,
     * event type and title to the radio ad tracker with a null fourth argument.
     */
    override fun track(clickArea: String?, eventType: String?, data: String?) {
        TrackUtil.trackRadioAd(clickArea, eventType, data, null)
    }

    /**
     * A tapped radio message with a link (kind 13): opens it in the host app's web page.
     */
    override fun startWebView(title: String?, jumpLink: String?) {
        DLInteractiveApp.getInstance().startWebViewActivity(jumpLink, title, false, null)
    }
}
