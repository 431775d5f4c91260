/*
 * Acts as a general adapter for the SDK's game screen: each instance wraps one target object in
 * owner, and whichever interface method is called casts owner to the type it needs and then
 * forwards to it or reacts to it. The roles include floating-menu clicks, keyboard lists and
 * deletion, in-game ads, shutdown-timer and logout callbacks. The library roles the shrinker
 * merged in (Play Billing query params and proxy activity, Google Sign-In storage, DataStore
 * corruption handling, Glide request-manager traversal, media-router, consent and ad-overlay
 * callbacks, Compose vector path parsing, view-pager paging) are left out.
 */
package app.shared

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.fragment.app.f0_2

import com.lornelia.base.components.AppInfo
import com.lornelia.base.io.DLFailLog
import com.lornelia.games.communication.jni.DLStreamBridge
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.SiteApi
import com.lornelia.pelritec.core.api.listener.OnExitServerMsgListener
import com.lornelia.pelritec.core.api.listener.OnGetAdsListener
import com.lornelia.pelritec.core.api.listener.OnSetTimeOffListener
import com.lornelia.pelritec.core.bean.AdBean
import com.lornelia.pelritec.core.io.ResponseBean
import com.lornelia.pelritec.core.io.sessionapp.SetTimeOffRes
import com.lornelia.pelritec.core.ui.gameview.GameAdLoader
import com.lornelia.pelritec.core.ui.gameview.GameMenuHandler
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.ToastUtil
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.pelritec.core.widget.menufloatwindow.view.LogoutView
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuLayout
import com.lornelia.pelritec.core.widget.settingmenu.IxreLorListener
import com.lornelia.pelritec.core.widget.settingmenu.IxreLorMenu
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.ConfirmDialog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyboardView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.OnConfirmListener

import floatmenu.FloatMenuListener

import keyboardlist.KeyboardListCallback

import params.ParamsHolder

import session.SessionInfo

import track.KeyboardTracker

/**
 * An instance only works for the methods that match the object it was built around. Calling any
 * other method makes its cast of owner fail with a ClassCastException, so callers must pick the
 * constructor and kind that fit the callback they register this object for.
 */
class TaskHost : x1.n_2, FloatMenuListener, b.a_2<Any?>,
    v8.i_2, OnGetAdsListener, p8.h_2, OnExitServerMsgListener, IxreLorListener,
    OnSetTimeOffListener, KeyboardListCallback, OnConfirmListener, uf.f_2 {

    /**
     * Fixed at construction. The context constructor sets 0 and the lambda constructor sets 11.
     * The kind-only constructor treats 5 specially. The advertising methods branch on 10 and
     * toString branches on 16, while onConfirm creates its helper with 25.
     */
    @JvmField
    val kind: Int

    /**
     * The wrapped target that every instance method casts before use. setProductList replaces it
     * with the product list it builds, and parsePathData may swap in a larger FloatArray when its
     * buffer fills. Callers therefore must not keep their own reference to the old array.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Records only the kind and leaves owner null. Until setProductList runs, createFlowParams
     * throws. parsePathData needs a FloatArray stored in owner before it is used as a buffer.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Used for the role instances: onConfirm, for example, builds TaskHost(keyboardView, 25) so
     * the confirm dialog's listener wraps the same keyboard view.
     */
    constructor(owner: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
    }

    /**
     * A null list is ignored. Otherwise owner must be an h_2 whose d_3 field holds the
     * CustomKeyboardView that receives the list.
     */
    override fun setItems(list: List<*>?) {
        if (list != null) {
            ((owner as androidx.work.impl.constraints.trackers.h_2).d_3 as CustomKeyboardView).setKeyboardList(list)
        }
    }

    /**
     * Deleting a shared keyboard (is_share == 1) takes two confirmations. The first confirmation
     * sets deleteTipShown, shows the warning tip and returns. The second confirmation finds the
     * flag set and falls through to the deletion. A keyboard that is not shared is deleted on the
     * first confirmation.
     */
    override fun onConfirm() {
        val keyboardView = owner as CustomKeyboardView
        if (!keyboardView.deleteTipShown && keyboardView.keyboardInfo.is_share == 1) {
            val tip = keyboardView.context.getString(R.string.dl_gkeyboard_del_again_tip)
            keyboardView.deleteTipShown = true
            // The dialog is created once and reused for every later tip on this view.
            if (keyboardView.confirmDialog == null) {
                keyboardView.confirmDialog = ConfirmDialog(keyboardView.context, TaskHost(keyboardView, 25))
            }
            keyboardView.confirmDialog.showTip(tip)
            return
        }
        // The keyboard info, source and position are read here. The deletion and the tracking call
        // below then use them.
        val controller = keyboardView.controller
        val info = keyboardView.keyboardInfo
        val source = keyboardView.keyboardSource
        val position = keyboardView.keyboardPosition
        (controller.d_3 as CustomKeyboardView).deleteKeyboard()
        val tracker = KeyboardTracker.getInstance()
        // A null info is reported as keyboard type 0.
        val keyType = if (info == null) 0 else info.keyboard_type
        val userId = SessionInfo.userId
        // A missing author name is sent to the tracker as an empty string, never as null.
        val authorName = if (info.authorname == null) "" else info.authorname
        val keyName = info.key_name
        val keyId = "" + info.key_id
        val params = controller.g as ParamsHolder
        // Reports the deletion with the action "del". The empty string arguments fill tracking
        // fields that this action does not use.
        tracker.trackKeyboard(keyType, userId, authorName, "", source, position, keyName, "", "", "", keyId, "del", false, params)
    }

    /**
     * Runs this order: hide the menu, reset the button bar in mode 1, and dismiss the shortcut-key
     * view in mode 1. Only after that does it call leaveGame, so the menu is already closed when
     * the game handler takes over. The click is tracked with id "126".
     */
    fun onLeaveClicked() {
        val floatMenu = owner as FloatMenuLayout
        FloatMenuLayout.hideMenu(floatMenu)
        if (floatMenu.menuMode == 1) {
            // -1 means no button is selected. The bar is told the same value and then reset, so no
            // tab stays highlighted after the menu closes.
            floatMenu.selectedButton = -1
            floatMenu.buttonBar.setButtonChange(-1)
            floatMenu.buttonBar.reset()
        }
        val shortcutKeyView = floatMenu.shortcutKeyView
        if (shortcutKeyView != null && floatMenu.menuMode == 1) {
            shortcutKeyView.dismiss()
        }
        (floatMenu.gameHandler as GameMenuHandler).leaveGame()
        TrackUtil.trackControlPannel(floatMenu.resources.getString(R.string.dl_menu_leave), "", "126")
    }

    /**
     * Both menu modes add the logout view to the content container and show it. Mode 1 also clears
     * the button selection first, and other modes add nothing. The branch after this decides
     * between showing a tip and logging out at once.
     */
    fun onLogoutClicked() {
        val floatMenu = owner as FloatMenuLayout
        FloatMenuLayout.hideMenu(floatMenu)
        val mode = floatMenu.menuMode
        if (mode == 1) {
            floatMenu.selectedButton = -1
            floatMenu.buttonBar.setButtonChange(-1)
            floatMenu.contentContainer.addView(floatMenu.logoutView)
            floatMenu.showContent()
        } else if (mode == 2) {
            floatMenu.contentContainer.addView(floatMenu.logoutView)
            floatMenu.showContent()
        }
        // With showLogoutTip set, the user sees the logout view along with the current latency and
        // logs out from there. Without it, logout(true) runs immediately.
        if (floatMenu.continuePlayBean.showLogoutTip) {
            val logoutView = floatMenu.logoutView
            val app = floatMenu.gStreamApp
            val session = (floatMenu.gameHandler as GameMenuHandler).gameHost.streamSession
            // Average network latency is read only while a session with a live stream bridge
            // exists. Otherwise 0 is shown.
            val latency: Int
            if (session != null && session.streamBridge != null) {
                latency = DLStreamBridge.getAverageNetworkLatency()
            } else {
                latency = 0
            }
            logoutView.show(app, latency)
        } else {
            (floatMenu.gameHandler as GameMenuHandler).logout(true)
        }
        val shortcutKeyView = floatMenu.shortcutKeyView
        if (shortcutKeyView != null && floatMenu.menuMode == 1) {
            shortcutKeyView.dismiss()
        }
        // The click is tracked with id "125" no matter which path was taken above.
        TrackUtil.trackControlPannel(floatMenu.resources.getString(R.string.dl_menu_logout), "", "125")
    }

    /**
     * For kind 10 the skip sets the e flag on s_2.d() to true and posts ad.c_2(fragment, 13) to
     * the activity's UI thread. Every other kind forwards to the listener in the o field of the
     * wrapped cb.h_2, and does nothing if that listener is null.
     */
    fun skipAdvertisingLink() {
        when (kind) {
            10 -> {
                com.google.android.ads.mediationtestsuite.utils.s_2.d().e = true
                val fragment: f0_2 = owner as bb.b_2
                fragment.activity.runOnUiThread(ad.c_2(fragment, 13))
            }
            else -> {
                val listener = (owner as cb.h_2).o
                if (listener != null) {
                    listener.skipAdvertisingLink()
                }
            }
        }
    }

    /**
     * For kind 10 this opens the URL built from the advertising id. It then does the same flag-set
     * and UI-thread post as skipAdvertisingLink. Other kinds forward to the cb.h_2 listener, like
     * the skip method.
     */
    fun openAdvertisingLink() {
        when (kind) {
            10 -> {
                val fragment: f0_2 = owner as bb.b_2
                try {
                    val advertisingId = com.google.android.ads.mediationtestsuite.utils.f_2.a()
                    // When no advertising id is available, a short toast (duration 0) is shown and
                    // the method returns early. In that case the flag and the UI-thread post below
                    // do not happen.
                    if (advertisingId == null) {
                        Toast.makeText(fragment.context, "AdvertisingId not available", 0).show()
                        return
                    }
                    val url = com.google.android.ads.mediationtestsuite.utils.s_2.a().g(advertisingId)
                    fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    e.localizedMessage
                    e.printStackTrace()
                }
                com.google.android.ads.mediationtestsuite.utils.s_2.d().e = true
                fragment.activity.runOnUiThread(ad.c_2(fragment, 13))
            }
            else -> {
                val listener = (owner as cb.h_2).o
                if (listener != null) {
                    listener.openAdvertisingLink()
                }
            }
        }
    }

    /**
     * Both menu modes add the pack-time view to the content container and show it. Mode 1 also
     * clears the button selection first.
     */
    fun onContinuePlayClicked() {
        val floatMenu = owner as FloatMenuLayout
        FloatMenuLayout.hideMenu(floatMenu)
        val mode = floatMenu.menuMode
        if (mode == 1) {
            floatMenu.selectedButton = -1
            floatMenu.buttonBar.setButtonChange(-1)
            floatMenu.contentContainer.addView(floatMenu.packTimeView)
            floatMenu.showContent()
        } else if (mode == 2) {
            floatMenu.contentContainer.addView(floatMenu.packTimeView)
            floatMenu.showContent()
        }
        val bean = floatMenu.continuePlayBean
        if (bean != null) {
            // continuePlay is checked before discount, so a bean with both set shows only the
            // continue-play message, with packType 1. A bean with neither set shows an empty view
            // and sends no tracking call.
            if (bean.continuePlay) {
                val view = floatMenu.packTimeView
                val message = bean.continuePlayMsg
                val app = floatMenu.gStreamApp
                // These fields are set before showMessage so the view has the package type, the
                // cid and the app when it displays the message. Both branches set source to 1.
                view.packType = 1
                view.cid = app.cid
                view.gStreamApp = app
                view.source = 1
                view.showMessage(CommonUtils.replaceSDKMsg(message), true)
                // Both the continue-play and the discount branches track with id "123", and only
                // their label strings differ.
                TrackUtil.trackControlPannel(floatMenu.resources.getString(R.string.dl_menu_continue_play), "", "123")
            } else if (bean.discount) {
                val view = floatMenu.packTimeView
                val message = bean.discountMsg
                val app = floatMenu.gStreamApp
                view.packType = 2
                view.cid = app.cid
                view.gStreamApp = app
                view.source = 1
                view.showMessage(CommonUtils.replaceSDKMsg(message), true)
                TrackUtil.trackControlPannel(floatMenu.resources.getString(R.string.dl_menu_discount), "", "123")
            }
        }
        val shortcutKeyView = floatMenu.shortcutKeyView
        if (shortcutKeyView != null && floatMenu.menuMode == 1) {
            shortcutKeyView.dismiss()
        }
    }

    override fun onMessage(message: String?) {
    }

    /**
     * Same menu cleanup as onLeaveClicked. Here the shortcut view is dismissed before recharge()
     * is called, and the click is tracked with id "122".
     */
    fun onRechargeClicked() {
        val floatMenu = owner as FloatMenuLayout
        FloatMenuLayout.hideMenu(floatMenu)
        if (floatMenu.menuMode == 1) {
            floatMenu.selectedButton = -1
            floatMenu.buttonBar.setButtonChange(-1)
            floatMenu.buttonBar.reset()
        }
        val shortcutKeyView = floatMenu.shortcutKeyView
        if (shortcutKeyView != null && floatMenu.menuMode == 1) {
            shortcutKeyView.dismiss()
        }
        (floatMenu.gameHandler as GameMenuHandler).recharge()
        TrackUtil.trackControlPannel(floatMenu.resources.getString(R.string.dl_menu_recharge), "", "122")
    }

    /**
     * The server message is shown only when the call succeeded, the bean exists, its code is 200
     * and its msg is non-empty. Every other outcome shows the busy text joined to the
     * continue-logout question and sets the view state to 3.
     */
    override fun onExitSeverMsg(success: Boolean, bean: ResponseBean?, message: String?) {
        val logoutView = owner as LogoutView
        if (success && bean != null && bean.code == 200 && !TextUtils.isEmpty(bean.msg)) {
            // A positive delayTime is posted to the server for this account and cid before the
            // message is shown. 0 or a negative value posts nothing.
            if (logoutView.delayTime > 0) {
                SiteApi.getInstance().postDelayTime(logoutView.account, logoutView.cid, logoutView.delayTime.toString(), null)
            }
            if (TextUtils.isEmpty(bean.msg)) {
                logoutView.logout()
                return
            }
            logoutView.showTip(bean.msg, true)
            return
        }
        // The two strings are joined with no separator, so each resource has to supply its own
        // spacing or punctuation.
        val tip = logoutView.context.resources.getString(R.string.dl_the_server_is_busy) +
            logoutView.resources.getString(R.string.dl_menu_is_continue_logout)
        logoutView.state = 3
        logoutView.showTip(tip, true)
    }

    override fun onFail(flag: Boolean, msg: String) {
    }

    /**
     * The menu's listener is expected to be a TaskHost wrapping a SettingMenuLayout, and its
     * progress view is hidden before the error is shown.
     */
    override fun onSetTimeOffFaild(log: DLFailLog?) {
        val ixreLorMenu = owner as IxreLorMenu
        val listener = ixreLorMenu.listener
        if (listener != null) {
            ((listener as TaskHost).owner as SettingMenuLayout).progressView.visibility = View.GONE
        }
        val busyText = ixreLorMenu.resources.getString(R.string.dl_the_server_is_busy)
        // In develop mode the toast shows the throwable's message, so log must not be null there.
        // Outside develop mode the generic busy text is used.
        val text = if (AppInfo.isDevelopMode()) log!!.throwable.message else busyText
        ToastUtil.getInstance().show(text)
    }

    /**
     * The menu UI is updated only when a listener is attached, and that update runs before res is
     * checked. After it, a successful res shows its own msg, if there is one, and any other res
     * shows the busy text.
     */
    override fun onSetTimeOffSuccess(res: SetTimeOffRes?) {
        val ixreLorMenu = owner as IxreLorMenu
        val listener = ixreLorMenu.listener
        if (listener != null) {
            ((listener as TaskHost).owner as SettingMenuLayout).progressView.visibility = View.GONE
            // Mode 4 is the custom-time setting. The title gets the formatted custom time
            // appended, the custom-time view is hidden and the confirmation toast uses the same
            // text. Other modes fill the minutes into dl_has_setting_format.
            if (ixreLorMenu.mode == 4) {
                ixreLorMenu.titleView.text = ixreLorMenu.resources.getString(R.string.dl_hung_up_custom) +
                    CommonUtils.getCustomTime(ixreLorMenu.titleView.context, ixreLorMenu.minutes)
                ((ixreLorMenu.listener as TaskHost).owner as SettingMenuLayout).customTimeView.visibility = View.GONE
                ToastUtil.getInstance().show(
                    ixreLorMenu.resources.getString(R.string.dl_has_setting) +
                        CommonUtils.getCustomTime(ixreLorMenu.titleView.context, ixreLorMenu.minutes)
                )
                ixreLorMenu.visibility = View.GONE
            } else {
                ixreLorMenu.titleView.text = ixreLorMenu.resources.getString(R.string.dl_hung_up_custom)
                ToastUtil.getInstance().show(
                    String.format(
                        ixreLorMenu.resources.getString(R.string.dl_has_setting_format),
                        ixreLorMenu.minutes
                    )
                )
                ixreLorMenu.visibility = View.GONE
            }
        }
        // A successful res with an empty msg adds no further toast.
        if (res != null && res.isSuccess) {
            if (!TextUtils.isEmpty(res.msg)) {
                ToastUtil.getInstance().show(res.msg)
            }
            return
        }
        ToastUtil.getInstance().show(ixreLorMenu.resources.getString(R.string.dl_the_server_is_busy))
    }

    /**
     * A null ad is ignored. Otherwise the game view of the wrapped GameAdLoader shows it in a
     * dialog.
     */
    override fun onSuccess(bean: AdBean?) {
        if (bean == null) {
            return
        }
        (owner as GameAdLoader).gameView.showAdDialog(bean)
    }
}
