/*
 * Acts as a general adapter for the SDK's game screen: each instance wraps one target object in
 * owner, and whichever interface method is called casts owner to the type it needs and then
 * forwards to it or reacts to it. The roles: floating-menu button clicks (ButtonView; they run the
 * FloatMenuLayout's own IButtonClick handlers), the keyboard category list of the save dialog
 * (kind 24), the logout tip reply (LogoutView, kind 20), the timed-shutdown replies (IxreLorMenu,
 * kind 22) and the holders that are only cast back to their owner (SettingMenuLayout kind 21,
 * GameView kind 17). The library roles the shrinker merged in (Play Billing query params and proxy
 * activity, Google Sign-In storage, DataStore corruption handling, Glide request-manager
 * traversal, media-router, consent, ad-overlay and mediation-test-suite callbacks, Compose vector
 * path parsing, view-pager paging) are left out, and so are the keyboard-delete confirm and ad
 * roles, which nothing in the tree builds a TaskHost for (keyboard2.DeleteKeyboardClick and
 * GameViewManager do those jobs).
 */
package app.shared

import android.text.TextUtils
import android.view.View

import app.menu.ButtonClickCallback
import app.pelritec.ui.NetworkInfoListener

import com.lornelia.base.components.AppInfo
import com.lornelia.base.io.DLFailLog
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.listener.OnExitServerMsgListener
import com.lornelia.pelritec.core.api.listener.OnSetTimeOffListener
import com.lornelia.pelritec.core.io.ResponseBean
import com.lornelia.pelritec.core.io.connection.ExitServerMsgRes
import com.lornelia.pelritec.core.io.sessionapp.SetTimeOffRes
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.ToastUtil
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.pelritec.core.widget.menufloatwindow.view.LogoutView
import com.lornelia.pelritec.core.widget.settingmenu.IxreLorMenu
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuLayout
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SaveKeyboardConfigDialog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardClassifyListener

/**
 * An instance only works for the methods that match the object it was built around. Calling any
 * other method makes its cast of owner fail with a ClassCastException, so callers must pick the
 * constructor and kind that fit the callback they register this object for.
 */
class TaskHost : ButtonClickCallback, NetworkInfoListener, OnExitServerMsgListener, OnSetTimeOffListener,
    OnKeyboardClassifyListener {

    /**
     * Fixed at construction; it tells which role the instance was built for.
     */
    @JvmField
    val kind: Int

    /**
     * The wrapped target that every instance method casts before use.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Records only the kind and leaves owner null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(owner: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
    }

    /**
     * The save dialog's categories (kind 24): owner is the SaveKeyboardConfigDialog. A null list keeps the categories the dialog shows.
     */
    override fun onKeyboardClassifySuccess(list: List<ClassifyData>?) {
        if (list != null) {
            (owner as SaveKeyboardConfigDialog).updateClassifyData(list)
        }
    }

    /** A failed category request leaves the dialog's categories as they are. */
    override fun onKeyboardClassifyFailed(msg: String?) {
    }

    /**
     * The floating menu's leave button: FloatMenuLayout's own handler closes the tab selection,
     * releases held shortcut keys, hands the action to the settings listener and tracks "126".
     */
    fun onLeaveClicked() {
        (owner as FloatMenuLayout).mIButtonClick.leaveClick()
    }

    /**
     * The floating menu's logout button: shows the logout page and either asks the server for the
     * quit tip or exits at once (tracked "125").
     */
    fun onLogoutClicked() {
        (owner as FloatMenuLayout).mIButtonClick.logoutClick()
    }

    /**
     * The floating menu's time-pack button: shows the pack-time page with the continue-play or
     * discount offer (tracked "123").
     */
    fun onContinuePlayClicked() {
        (owner as FloatMenuLayout).mIButtonClick.packtimeClick()
    }

    /** The floating menu's recharge button (tracked "122"). */
    fun onRechargeClicked() {
        (owner as FloatMenuLayout).mIButtonClick.rechargeClick()
    }

    /**
     * The quit-tip reply of a LogoutView (kind 20). The server message is shown only when the call
     * succeeded, the bean exists, its code is 200 and its msg is non-empty; the view then waits for
     * the confirm press. Every other outcome shows the busy text joined to the continue-logout
     * question and sets the view to stage 3, where the confirm button asks again.
     */
    override fun onExitSeverMsg(success: Boolean, bean: ResponseBean<ExitServerMsgRes>?, message: String?) {
        val logoutView = owner as LogoutView
        if (success && bean != null && bean.code == 200 && !TextUtils.isEmpty(bean.msg)) {
            logoutView.setTip(bean.msg, true)
            return
        }
        // The two strings are joined with no separator, so each resource has to supply its own
        // spacing or punctuation.
        val tip = logoutView.context.resources.getString(R.string.dl_the_server_is_busy) +
            logoutView.resources.getString(R.string.dl_menu_is_continue_logout)
        logoutView.stage = 3
        logoutView.setTip(tip, true)
    }

    /**
     * The timed-shutdown reply of an IxreLorMenu (kind 22). The menu's listener is a TaskHost
     * wrapping a SettingMenuLayout, whose loading frame is hidden before the error is shown.
     */
    override fun onSetTimeOffFaild(log: DLFailLog?) {
        val ixreLorMenu = owner as IxreLorMenu
        val listener = ixreLorMenu.listener
        if (listener != null) {
            ((listener as TaskHost).owner as SettingMenuLayout).loadingFrame.visibility = View.GONE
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
            val settingMenu = (listener as TaskHost).owner as SettingMenuLayout
            settingMenu.loadingFrame.visibility = View.GONE
            // Index 4 is the custom time. Its radio gets the formatted custom time appended, the
            // custom-time layer is hidden and the confirmation toast uses the same text. The
            // presets fill the minutes into dl_has_setting_format.
            if (ixreLorMenu.selectedIndex == 4) {
                ixreLorMenu.radioCustom.text = ixreLorMenu.resources.getString(R.string.dl_hung_up_custom) +
                    CommonUtils.getCustomTime(ixreLorMenu.radioCustom.context, ixreLorMenu.seconds)
                settingMenu.ixreLorCustomLayer.visibility = View.GONE
                ToastUtil.getInstance().show(
                    ixreLorMenu.resources.getString(R.string.dl_has_setting) +
                        CommonUtils.getCustomTime(ixreLorMenu.radioCustom.context, ixreLorMenu.seconds)
                )
                ixreLorMenu.visibility = View.GONE
            } else {
                ixreLorMenu.radioCustom.text = ixreLorMenu.resources.getString(R.string.dl_hung_up_custom)
                ToastUtil.getInstance().show(
                    String.format(
                        ixreLorMenu.resources.getString(R.string.dl_has_setting_format),
                        ixreLorMenu.seconds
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
}
