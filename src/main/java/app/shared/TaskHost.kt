/*
 * Acts as a general adapter: each instance wraps one target object in owner, and whichever
 * interface method is called casts owner to the type it needs and then forwards to it or reacts to
 * it. The roles include float-menu clicks, keyboard deletion, ads, billing results, shutdown-timer
 * and logout callbacks, Glide request-manager traversal and view-pager paging. The constructor
 * used and the kind value decide which role an instance plays, and kind also picks branches in a
 * few methods. The companion turns vector path strings into PathNode lists, using a TaskHost whose
 * owner is a growable FloatArray as its number buffer. It also keeps one process-wide instance
 * built from a Context, and clearPrefs empties that instance's storage.
 */
package app.shared

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.i1_2
import androidx.compose.animation.core.n_2
import androidx.compose.ui.graphics.vector.PathNode
import androidx.datastore.core.CorruptionException
import androidx.fragment.app.f0_2
import androidx.mediarouter.media.i0_2
import androidx.mediarouter.media.y_2
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerFragment
import com.bumptech.glide.manager.RequestManagerTreeNode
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
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.internal.ads.mx
import com.google.android.gms.internal.play_billing.zzca
import com.google.android.gms.internal.play_billing.zzjs

import floatmenu.FloatMenuListener

import io.reactivex.internal.operators.observable.d0_2

import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.atomic.AtomicReference

import keyboardlist.KeyboardListCallback

import org.json.JSONException

import params.ParamsHolder

import app.shared.a_2

import session.SessionInfo

import track.KeyboardTracker

/**
 * An instance only works for the methods that match the object it was built around. Calling any
 * other method makes its cast of owner fail with a ClassCastException, so callers must pick the
 * constructor and kind that fit the callback they register this object for.
 */
class TaskHost : i1_2, n_2, y_2, x1.n_2, androidx.datastore.core.a_2<Any?>, FloatMenuListener, b.a_2<Any?>,
    RequestManagerTreeNode, v8.i_2, OnGetAdsListener, p8.h_2, OnExitServerMsgListener, IxreLorListener,
    OnSetTimeOffListener, KeyboardListCallback, OnConfirmListener, mx, uf.f_2 {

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
     * Builds the singleton's state. getOrCreate calls this with the application context, and the
     * object returned by a_2.a becomes owner, which clearPrefs later casts back to a_2.
     */
    constructor(context: Context) {
        kind = 0
        val storage = a_2.a(context)
        owner = storage
        storage.b()
        // A null or empty default-account key skips the options lookup entirely, so construction
        // never depends on a signed-in account.
        val accountKey = storage.d("defaultGoogleSignInAccount")
        if (!TextUtils.isEmpty(accountKey)) {
            // The second lookup uses a key that a_2.f builds from the fixed prefix and the account
            // key. A missing entry returns null here and is simply skipped.
            val optionsJson = storage.d(a_2.f("googleSignInOptions", accountKey))
            if (optionsJson != null) {
                try {
                    // The parsed options are not kept. The only effect of this step is that a
                    // JSONException from malformed stored JSON is caught, so the constructor
                    // always finishes.
                    GoogleSignInOptions.t(optionsJson)
                } catch (e: JSONException) {
                    // Stored options that cannot be parsed are ignored.
                }
            }
        }
    }

    /**
     * Wraps a recovery function for corrupted data. Kind 11 marks this role, and d() later invokes
     * the stored lambda.
     */
    constructor(produceNewData: (CorruptionException) -> Any?) {
        kind = 11
        owner = produceNewData
    }

    /**
     * Kind 5 chooses between two objects by SDK level, with API 28 as the dividing line. Every
     * other kind gets the compose v_2 built with 0.01f, which get() hands back unchanged.
     */
    constructor(kind: Int) {
        this.kind = kind
        owner = when (kind) {
            5 -> if (Build.VERSION.SDK_INT >= 28) io.reactivex.internal.operators.observable.t_2(2) else d0_2(2)
            else -> androidx.compose.animation.core.v_2(0.01f)
        }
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
     * Forwards the route update unchanged to the i0_2 held in owner.
     */
    override fun b(controller: androidx.mediarouter.media.z_2?, descriptor: androidx.mediarouter.media.u_2?, routes: ArrayList<*>?) {
        (owner as i0_2).g(controller, descriptor, routes)
    }

    /**
     * Requires that setProductList has stored a product list in owner first. If it has not, this
     * throws instead of building params. The ParamsHolder receives this whole instance.
     */
    fun createFlowParams(): ParamsHolder {
        if ((owner as zzca?) == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        return ParamsHolder(this)
    }

    /**
     * Handles a CorruptionException by running the lambda stored by the kind-11 constructor.
     * Whatever the lambda returns is passed back unchanged as the result.
     */
    override fun d(exception: CorruptionException): Any? {
        val produceNewData = owner as (CorruptionException) -> Any?
        return produceNewData.invoke(exception)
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
     * All four arguments are ignored. The only effect is a k0() call on the f listener of the
     * wrapped overlay object, and only when that listener is set.
     */
    override fun f(code: Int, message: String?, detail: String?, flag: Boolean) {
        val listener = (owner as com.google.android.gms.ads.internal.overlay.d).f
        if (listener != null) {
            listener.k0()
        }
    }

    /**
     * Each call overwrites the reference, so only the most recent form is kept.
     */
    override fun g(form: com.google.android.gms.internal.consent_sdk.h_2?) {
        (owner as AtomicReference<Any?>).set(form)
    }

    /**
     * The index is ignored: every index returns the same object stored by the kind-only
     * constructor.
     */
    override fun get(index: Int): androidx.compose.animation.core.u_2 {
        return owner as androidx.compose.animation.core.v_2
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

    /**
     * The request managers are collected from every descendant fragment. Fragments without a
     * manager are skipped, and the HashSet merges any manager shared by several fragments.
     */
    override fun getDescendants(): Set<RequestManager> {
        val fragments = (owner as RequestManagerFragment).getDescendantRequestManagerFragments()
        // The initial capacity is the fragment count, which is the largest number of managers
        // possible.
        val managers = HashSet<RequestManager>(fragments.size)
        for (fragment in fragments as Set<RequestManagerFragment>) {
            val manager = fragment.requestManager
            if (manager != null) {
                managers.add(manager)
            }
        }
        return managers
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
     * Turns the billing activity result into a response for the receiver and always finishes the
     * proxy activity, even when no receiver is attached.
     */
    override fun onActivityResult(value: Any?) {
        val result = value as ActivityResult
        val activity = owner as ProxyBillingActivityV2
        val data = result.data
        // The bundle starts as the result intent's extras. It is null when there is no intent, or
        // when the intent has no extras.
        var bundle: Bundle?
        if (data == null) {
            bundle = null
        } else {
            bundle = data.extras
        }
        val resultCode = result.resultCode
        // Any result code other than -1 (Activity.RESULT_OK) is an error. A bundle is created if
        // needed, and an error reason plus a detail text with the actual code are added to it. A
        // successful result with no extras leaves the bundle null.
        if (resultCode != -1) {
            if (bundle == null) {
                bundle = Bundle()
            }
            Log.isLoggable("ProxyBillingActivityV2", 5)
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", zzjs.ERROR_IN_ACTIVITY_RESULT.zza())
            bundle.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "External offer flow finished with error resultCode: $resultCode"
            )
        }
        // The response code comes from o_2.e applied to the intent, and it is read separately from
        // the activity result code.
        val responseCode = com.google.android.gms.internal.play_billing.o_2.e(data, "ProxyBillingActivityV2").a
        val receiver = activity.l
        if (receiver != null) {
            // The receiver is sent the response code together with the bundle built above.
            receiver.send(responseCode, bundle)
        } else {
            Log.isLoggable("ProxyBillingActivityV2", 5)
        }
        if (responseCode != 0) {
            Log.isLoggable("ProxyBillingActivityV2", 5)
        }
        // Runs after sending, whatever the result, so the proxy activity never stays open.
        activity.finish()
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

    /**
     * Rejects a null or empty list. It then collects each product's type in b, skipping
     * "play_pass_subs", and allows at most one distinct type. For example, types A, A and
     * play_pass_subs give the set {A} and pass, while A and B give two types and throw.
     */
    fun setProductList(list: List<*>?) {
        if (list == null || list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<Any?>()
        for (product in list as List<com.android.billingclient.api.w_2>) {
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        // Only a list that passed the checks is stored, and it replaces whatever owner held
        // before. createFlowParams depends on it being set.
        owner = zzca.zzj(list)
    }

    @Synchronized
    fun clearPrefs() {
        val storage = owner as a_2
        val lock = storage.a
        lock.lock()
        try {
            storage.b.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Kind 16 appends the wrapped RequestManagerFragment to the default text, and every other kind
     * prints only the default.
     */
    override fun toString(): String {
        return when (kind) {
            16 -> super.toString() + "{fragment=" + (owner as RequestManagerFragment) + "}"
            else -> super.toString()
        }
    }

    /**
     * Reads the current item of the view passed in, subtracts 1, and smoothly moves the pager
     * stored in owner's g field to that index, but only while that pager's t flag is set. It
     * always returns true. Example: with the view at item 3 and t set, the pager moves to 2.
     */
    override fun y(view: View): Boolean {
        val item = (view as ViewPager2).currentItem - 1
        val pager = (owner as androidx.work.impl.constraints.trackers.h_2).g as ViewPager2
        if (pager.t) {
            pager.d(item, true)
        }
        return true
    }

    companion object {
        /**
         * Set by getOrCreate on first use and returned unchanged on every later call.
         */
        @JvmField
        var instance: TaskHost? = null

        @JvmStatic
        fun parsePathData(pathStr: String, buffer: TaskHost): ArrayList<PathNode> {
            val nodes = ArrayList<PathNode>()
            var end = pathStr.length
            var index = 0
            // Leading and trailing characters at or below a space are trimmed off, so the main
            // loop never sees padding at either end.
            while (index < end && pathStr[index] <= ' ') {
                index++
            }
            while (end > index && pathStr[end - 1] <= ' ') {
                end--
            }
            // Counts how many numbers were stored in the buffer for the current command. It is
            // reset before each command's arguments are read.
            var count = 0
            while (index < end) {
                var command = '\u0000'
                var cursor = 0
                // Skip to the next command letter; 'e' belongs to numbers, not to commands.
                while (true) {
                    cursor = index + 1
                    command = pathStr[index]
                    val lower = command.code or 0x20
                    // Setting bit 0x20 turns an ASCII letter into lowercase, and the product is at
                    // most zero only when that value lies between 'a' and 'z'. For example, 'M'
                    // becomes 'm' and counts as a letter, while '5' stays '5', falls outside the
                    // range and is skipped.
                    if ((lower - 'z'.code) * (lower - 'a'.code) <= 0 && lower != 'e'.code) {
                        break
                    }
                    // If the end is reached without a command letter, command becomes the null
                    // char, and the outer loop then stops because cursor has reached end.
                    if (cursor >= end) {
                        command = '\u0000'
                        break
                    }
                    index = cursor
                }
                if (command != '\u0000') {
                    // Close commands take no numbers, so argument parsing is skipped for z and Z.
                    if ((command.code or 0x20) != 'z'.code) {
                        count = 0
                        while (true) {
                            // Whitespace before each number is skipped here, and commas after it
                            // are skipped further down.
                            if (cursor < end && pathStr[cursor] <= ' ') {
                                cursor++
                                continue
                            }
                            // Upper 32 bits: index after the number; lower 32 bits: float bits, NaN when none was read.
                            var packed = 0L
                            parse@ do {
                                // Reaching the end before a number starts gives NaN, and that ends
                                // the argument loop.
                                if (cursor == end) {
                                    packed = (cursor.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    break@parse
                                }
                                var ch = pathStr[cursor].code
                                val negative = ch == '-'.code
                                var position = 0L
                                var bits = 0L
                                number@ do {
                                    var start: Int
                                    if (negative) {
                                        start = cursor + 1
                                        // A '-' as the very last character gives NaN with the
                                        // cursor past the sign.
                                        if (start == end) {
                                            packed = (start.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                            break@parse
                                        }
                                        ch = pathStr[start].code
                                        // The subtraction is masked to 16 bits, so characters
                                        // below '0' wrap to large values and fail the "< 10" digit
                                        // test. A '-' not followed by a digit or '.' gives NaN.
                                        if (((ch - 48) and 0xFFFF) >= 10 && ch != '.'.code) {
                                            position = start.toLong() shl 32
                                            bits = Float.NaN.toRawBits().toLong()
                                            break@number
                                        }
                                    } else {
                                        start = cursor
                                    }
                                    val strLength = pathStr.length
                                    var signBits = 0L
                                    var intEnd = start
                                    var mantissa = 0L
                                    // Integer digits build the mantissa one at a time, and
                                    // digitCount ends up as their number.
                                    while (intEnd != end) {
                                        val digit = ch - 48
                                        if ((digit and 0xFFFF) >= 10) {
                                            break
                                        }
                                        mantissa = mantissa * 10L + digit
                                        intEnd++
                                        ch = if (intEnd < strLength) pathStr[intEnd].code else 0
                                    }
                                    var digitCount = intEnd - start
                                    val fracStart: Int
                                    var fracEnd: Int
                                    var exponent: Int
                                    // Fraction digits keep extending the same mantissa, and
                                    // exponent becomes minus the number of fraction digits.
                                    // Example: "12.5" gives mantissa 125, digitCount 3 and
                                    // exponent -1.
                                    if (intEnd != end && ch == '.'.code) {
                                        fracStart = intEnd + 1
                                        fracEnd = fracStart
                                        // Reads four fraction digits at once from their packed UTF-16 code units.
                                        while (end - fracEnd >= 4) {
                                            val chunk = pathStr[fracEnd].code.toLong() or
                                                (pathStr[fracEnd + 1].code.toLong() shl 16) or
                                                (pathStr[fracEnd + 2].code.toLong() shl 32) or
                                                (pathStr[fracEnd + 3].code.toLong() shl 48)
                                            val shifted = chunk - 13511005043687472L
                                            val fourDigits = if ((((chunk + 19703549022044230L) or shifted) and 0x7f007f007f007fL.inv()) != 0L) {
                                                -1
                                            } else {
                                                ((shifted * 281475406208040961L) ushr 48).toInt()
                                            }
                                            // A chunk that contains any non-digit gives -1 here,
                                            // and the single-digit loop below finishes the
                                            // fraction.
                                            if (fourDigits < 0) {
                                                break
                                            }
                                            mantissa = mantissa * 10000L + fourDigits
                                            fracEnd += 4
                                        }
                                        var fracCh = if (fracEnd < strLength) pathStr[fracEnd].code else 0
                                        while (fracEnd != end) {
                                            val digit = fracCh - 48
                                            if ((digit and 0xFFFF) >= 10) {
                                                break
                                            }
                                            mantissa = mantissa * 10L + digit
                                            fracEnd++
                                            fracCh = if (fracEnd < strLength) pathStr[fracEnd].code else 0
                                        }
                                        exponent = fracStart - fracEnd
                                        digitCount -= exponent
                                        ch = fracCh
                                    } else {
                                        fracStart = intEnd
                                        fracEnd = fracStart
                                        exponent = 0
                                    }
                                    val floatBits: Int
                                    // No digits at all, as in "." or "-.", gives NaN. The cursor
                                    // then moves to fracEnd, so the NaN ends this command's
                                    // arguments.
                                    if (digitCount == 0) {
                                        position = fracEnd.toLong() shl 32
                                        floatBits = Float.NaN.toRawBits()
                                    } else {
                                        var numberEnd: Int
                                        var explicitExponent: Int
                                        // An 'e' or 'E' after the digits starts an exponent with
                                        // an optional sign. Its value is added to the fraction
                                        // exponent. Example: "1.5e3" gives mantissa 15 and
                                        // exponent -1 + 3 = 2.
                                        if ((ch or 0x20) == 'e'.code) {
                                            numberEnd = fracEnd + 1
                                            val signCh = if (numberEnd < strLength) pathStr[numberEnd].code else 0
                                            val exponentNegative = signCh == '-'.code
                                            if (exponentNegative || signCh == '+'.code) {
                                                numberEnd = fracEnd + 2
                                            }
                                            var expDigit = pathStr[numberEnd].code
                                            explicitExponent = 0
                                            while (numberEnd != end) {
                                                expDigit -= 48
                                                if ((expDigit and 0xFFFF) >= 10) {
                                                    break
                                                }
                                                // Exponent digits stop adding to the value once it
                                                // reaches 1024. That keeps the int from overflowing,
                                                // and such an exponent goes to the fallback parser
                                                // anyway.
                                                if (explicitExponent < 1024) {
                                                    explicitExponent = explicitExponent * 10 + expDigit
                                                }
                                                numberEnd++
                                                expDigit = if (numberEnd < strLength) pathStr[numberEnd].code else 0
                                            }
                                            if (exponentNegative) {
                                                explicitExponent = -explicitExponent
                                            }
                                            exponent += explicitExponent
                                        } else {
                                            numberEnd = fracEnd
                                            explicitExponent = 0
                                        }
                                        // More than 19 significant digits: keep only what fits below 10^18.
                                        var truncated = false
                                        // Leading zeros and the dot are not counted as
                                        // significant, so "0.000…" inputs shrink back under the
                                        // limit before any truncation happens.
                                        if (digitCount > 19) {
                                            var scanCh = pathStr[start].code
                                            var scan = start
                                            while (numberEnd != end && (scanCh == '0'.code || scanCh == '.'.code)) {
                                                if (scanCh == '0'.code) {
                                                    digitCount--
                                                }
                                                scan++
                                                scanCh = if (scan < strLength) pathStr[scan].code else 0
                                            }
                                            if (digitCount > 19) {
                                                var digitCh = pathStr[start].code
                                                mantissa = 0L
                                                // The integer digits are accumulated again until the
                                                // mantissa reaches the bound. The compare uses xor
                                                // with Long.MIN_VALUE, which makes it an unsigned
                                                // comparison.
                                                while (start != intEnd &&
                                                    java.lang.Long.compare(mantissa xor Long.MIN_VALUE, -8223372036854775808L) < 0
                                                ) {
                                                    digitCh -= 48
                                                    mantissa = mantissa * 10L + digitCh
                                                    start++
                                                    digitCh = if (start < strLength) pathStr[start].code else 0
                                                }
                                                if (java.lang.Long.compare(mantissa xor Long.MIN_VALUE, -8223372036854775808L) >= 0) {
                                                    // When the integer part alone reaches the bound,
                                                    // each dropped integer digit adds one to the power
                                                    // of ten, along with any explicit exponent.
                                                    exponent = intEnd - start + explicitExponent
                                                } else {
                                                    var fracCh = pathStr[fracStart].code
                                                    var fracIndex = fracStart
                                                    while (fracIndex != fracEnd &&
                                                        java.lang.Long.compare(mantissa xor Long.MIN_VALUE, -8223372036854775808L) < 0
                                                    ) {
                                                        fracCh -= 48
                                                        mantissa = mantissa * 10L + fracCh
                                                        fracIndex++
                                                        fracCh = if (fracIndex < strLength) pathStr[fracIndex].code else 0
                                                    }
                                                    // Otherwise fraction digits continue, and the
                                                    // exponent counts only the fraction digits that were
                                                    // actually used.
                                                    exponent = fracStart - fracIndex + explicitExponent
                                                }
                                                // truncated rules out the exact path below, because
                                                // the mantissa no longer holds every digit.
                                                truncated = true
                                            }
                                        }
                                        // Exact only when the exponent lies in -10..10, nothing
                                        // was truncated and the mantissa stays within an unsigned
                                        // bound. In that case a single float multiply or divide by
                                        // a table entry gives the value.
                                        if (-10 <= exponent && exponent < 11 && !truncated &&
                                            java.lang.Long.compare(mantissa xor Long.MIN_VALUE, -9223372036837998592L) <= 0
                                        ) {
                                            // Exact path: the mantissa fits a float and the power of ten is small.
                                            val mantissaFloat = mantissa.toFloat()
                                            val powersOfTen = androidx.compose.ui.graphics.vector.b_2.a
                                            // Example: "12.5" gives mantissa 125 and exponent -1,
                                            // so 125f is divided by table entry 1.
                                            var value = if (exponent < 0) {
                                                mantissaFloat / powersOfTen[-exponent]
                                            } else {
                                                mantissaFloat * powersOfTen[exponent]
                                            }
                                            if (negative) {
                                                value = -value
                                            }
                                            position = numberEnd.toLong() shl 32
                                            floatBits = value.toRawBits()
                                        } else if (mantissa == 0L) {
                                            position = numberEnd.toLong() shl 32
                                            floatBits = (if (negative) -0.0f else 0.0f).toRawBits()
                                        } else if (-126 <= exponent && exponent < 128) {
                                            // Multiplies by a 64-bit power-of-ten mantissa and rounds to a double.
                                            val factor = androidx.compose.ui.graphics.vector.b_2.b[exponent + 325]
                                            // Shifting out the leading zeros puts the mantissa's
                                            // top bit at bit 63, and binaryShift adjusts for that
                                            // shift later.
                                            val leadingZeros = java.lang.Long.numberOfLeadingZeros(mantissa)
                                            val normalized = mantissa shl leadingZeros
                                            val mantissaLow = normalized and 0xffffffffL
                                            val mantissaHigh = normalized ushr 32
                                            val factorLow = factor and 0xffffffffL
                                            val factorHigh = factor ushr 32
                                            // Builds the upper 64 bits of the 128-bit product from
                                            // 32-bit halves, since Long multiplication keeps only
                                            // the lower 64 bits.
                                            val cross = factorHigh * mantissaLow
                                            val product = mantissaHigh * factorHigh +
                                                ((mantissaHigh * factorLow + ((mantissaLow * factorLow) ushr 32) + (cross and 0xffffffffL)) ushr 32) +
                                                (cross ushr 32)
                                            // If the product's top bit is clear, the value is
                                            // shifted one bit less and the exponent is corrected
                                            // by one through binaryShift.
                                            val upperBit = (product ushr 63).toInt()
                                            val shiftedProduct = product ushr (upperBit + 9)
                                            var binaryShift = leadingZeros + (upperBit xor 1)
                                            val lowBits = product and 0x1ffL
                                            // Low bits that are all ones, or a pattern exactly
                                            // halfway between two values, cannot be rounded from
                                            // this product alone. Those cases go to the
                                            // String.toFloat fallback.
                                            if (lowBits != 511L && (lowBits != 0L || (shiftedProduct and 3L) != 1L)) {
                                                var rounded = (shiftedProduct + 1L) ushr 1
                                                // Rounding that carries into a new top bit lowers
                                                // binaryShift by one and resets the significand to
                                                // the matching power of two.
                                                if (rounded >= 9007199254740992L) {
                                                    binaryShift--
                                                    rounded = 4503599627370496L
                                                }
                                                val significand = rounded and 0x10000000000000L.inv()
                                                val biasedExponent = ((exponent * 217706L) shr 16) + 1024 + 63 - binaryShift
                                                // A biased exponent outside 1..2046 would be
                                                // subnormal or overflow as a double, so those values
                                                // also go to the fallback parser.
                                                if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                                    val doubleBits = significand or (biasedExponent shl 52)
                                                    if (negative) {
                                                        signBits = Long.MIN_VALUE
                                                    }
                                                    // The sign bit is set on the double, which is then
                                                    // narrowed to a float.
                                                    val value = Double.fromBits(doubleBits or signBits).toFloat()
                                                    position = numberEnd.toLong() shl 32
                                                    floatBits = value.toRawBits()
                                                } else {
                                                    // The substring starts at cursor, so it includes any
                                                    // leading '-', and the standard parser applies the
                                                    // sign itself.
                                                    val number = pathStr.substring(cursor, numberEnd)
                                                    val parsed = number.toFloat()
                                                    position = numberEnd.toLong() shl 32
                                                    floatBits = parsed.toRawBits()
                                                }
                                            } else {
                                                val number = pathStr.substring(cursor, numberEnd)
                                                val parsed = number.toFloat()
                                                position = numberEnd.toLong() shl 32
                                                floatBits = parsed.toRawBits()
                                            }
                                        } else {
                                            val number = pathStr.substring(cursor, numberEnd)
                                            val parsed = number.toFloat()
                                            position = numberEnd.toLong() shl 32
                                            floatBits = parsed.toRawBits()
                                        }
                                    }
                                    bits = floatBits.toLong()
                                } while (false)
                                packed = position or (bits and 0xffffffffL)
                            } while (false)
                            // Unpacks the position after the number and the float bits that the
                            // parse stored in the upper and lower halves.
                            cursor = (packed ushr 32).toInt()
                            val value = Float.fromBits((packed and 0xffffffffL).toInt())
                            if (!value.isNaN()) {
                                val floats = buffer.owner as FloatArray
                                // NaN results are never stored. After a write, the array is
                                // doubled once it is full. Example: a length-4 array with count 3
                                // takes a value at index 3, next becomes 4, and the values move to
                                // a new length-8 array.
                                val next = count + 1
                                floats[count] = value
                                if (next >= floats.size) {
                                    val grown = FloatArray(next * 2)
                                    buffer.owner = grown
                                    System.arraycopy(floats, 0, grown, 0, floats.size)
                                }
                                count = next
                            }
                            // Any run of commas between numbers is skipped.
                            while (cursor < end && pathStr[cursor] == ',') {
                                cursor++
                            }
                            // NaN also marks the start of the next command. For an "L", no digits
                            // are found, the cursor stays on the letter, and the outer loop then
                            // reads it as the next command.
                            if (cursor >= end || value.isNaN()) {
                                break
                            }
                        }
                    }
                    // The buffer is read again here, because growth may have replaced the array
                    // used while parsing.
                    val floats = buffer.owner as FloatArray
                    if (command == 'z' || command == 'Z') {
                        nodes.add(PathNode.Close)
                    } else {
                        when (command) {
                            'm' -> {
                                // The first pair becomes the move, and every later pair is an
                                // implicit line. Fewer than two numbers add nothing. An odd
                                // leftover is dropped: count 5 gives the pairs (0,1) and (2,3).
                                val last = count - 2
                                if (last >= 0) {
                                    nodes.add(PathNode.RelativeMoveTo(floats[0], floats[1]))
                                    for (i in 2..last step 2) {
                                        nodes.add(PathNode.RelativeLineTo(floats[i], floats[i + 1]))
                                    }
                                }
                            }
                            'M' -> {
                                val last = count - 2
                                if (last >= 0) {
                                    nodes.add(PathNode.MoveTo(floats[0], floats[1]))
                                    for (i in 2..last step 2) {
                                        nodes.add(PathNode.LineTo(floats[i], floats[i + 1]))
                                    }
                                }
                            }
                            'l' -> {
                                // With count 0 the range 0..-2 is empty, so a command without
                                // numbers adds no nodes. Each pair of numbers makes one node.
                                for (i in 0..count - 2 step 2) {
                                    nodes.add(PathNode.RelativeLineTo(floats[i], floats[i + 1]))
                                }
                            }
                            'L' -> {
                                for (i in 0..count - 2 step 2) {
                                    nodes.add(PathNode.LineTo(floats[i], floats[i + 1]))
                                }
                            }
                            'h' -> {
                                // Horizontal and vertical commands use one number per node.
                                for (i in 0..count - 1) {
                                    nodes.add(PathNode.RelativeHorizontalTo(floats[i]))
                                }
                            }
                            'H' -> {
                                for (i in 0..count - 1) {
                                    nodes.add(PathNode.HorizontalTo(floats[i]))
                                }
                            }
                            'v' -> {
                                for (i in 0..count - 1) {
                                    nodes.add(PathNode.RelativeVerticalTo(floats[i]))
                                }
                            }
                            'V' -> {
                                for (i in 0..count - 1) {
                                    nodes.add(PathNode.VerticalTo(floats[i]))
                                }
                            }
                            'c' -> {
                                // Curves use six numbers per node. Leftovers are dropped, so seven
                                // numbers give one node.
                                for (i in 0..count - 6 step 6) {
                                    nodes.add(
                                        PathNode.RelativeCurveTo(
                                            floats[i], floats[i + 1], floats[i + 2],
                                            floats[i + 3], floats[i + 4], floats[i + 5]
                                        )
                                    )
                                }
                            }
                            'C' -> {
                                for (i in 0..count - 6 step 6) {
                                    nodes.add(
                                        PathNode.CurveTo(
                                            floats[i], floats[i + 1], floats[i + 2],
                                            floats[i + 3], floats[i + 4], floats[i + 5]
                                        )
                                    )
                                }
                            }
                            's' -> {
                                // Smooth cubic and quadratic commands use four numbers per node.
                                // Any remainder beyond a full group is ignored.
                                for (i in 0..count - 4 step 4) {
                                    nodes.add(PathNode.RelativeReflectiveCurveTo(floats[i], floats[i + 1], floats[i + 2], floats[i + 3]))
                                }
                            }
                            'S' -> {
                                for (i in 0..count - 4 step 4) {
                                    nodes.add(PathNode.ReflectiveCurveTo(floats[i], floats[i + 1], floats[i + 2], floats[i + 3]))
                                }
                            }
                            'q' -> {
                                for (i in 0..count - 4 step 4) {
                                    nodes.add(PathNode.RelativeQuadTo(floats[i], floats[i + 1], floats[i + 2], floats[i + 3]))
                                }
                            }
                            'Q' -> {
                                for (i in 0..count - 4 step 4) {
                                    nodes.add(PathNode.QuadTo(floats[i], floats[i + 1], floats[i + 2], floats[i + 3]))
                                }
                            }
                            't' -> {
                                // Smooth quadratic commands use two numbers per node, the same as
                                // line commands.
                                for (i in 0..count - 2 step 2) {
                                    nodes.add(PathNode.RelativeReflectiveQuadTo(floats[i], floats[i + 1]))
                                }
                            }
                            'T' -> {
                                for (i in 0..count - 2 step 2) {
                                    nodes.add(PathNode.ReflectiveQuadTo(floats[i], floats[i + 1]))
                                }
                            }
                            'a' -> {
                                // Arcs use seven numbers per node, and the two flag values count
                                // as true when they are nonzero. Float.compareTo orders -0.0f
                                // below 0.0f, so a flag of -0 also reads as true.
                                for (i in 0..count - 7 step 7) {
                                    nodes.add(
                                        PathNode.RelativeArcTo(
                                            floats[i], floats[i + 1], floats[i + 2],
                                            floats[i + 3].compareTo(0.0f) != 0, floats[i + 4].compareTo(0.0f) != 0,
                                            floats[i + 5], floats[i + 6]
                                        )
                                    )
                                }
                            }
                            else -> {
                                // Any letter other than the ones handled above, for example 'x',
                                // reaches this branch and throws. The letter 'e' never does,
                                // because the command scan skips it.
                                if (command != 'A') {
                                    throw IllegalArgumentException("Unknown command for: $command")
                                }
                                for (i in 0..count - 7 step 7) {
                                    nodes.add(
                                        PathNode.ArcTo(
                                            floats[i], floats[i + 1], floats[i + 2],
                                            floats[i + 3].compareTo(0.0f) != 0, floats[i + 4].compareTo(0.0f) != 0,
                                            floats[i + 5], floats[i + 6]
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // The next command is scanned from where this command's arguments stopped.
                    index = cursor
                } else {
                    index = cursor
                }
            }
            return nodes
        }

        /**
         * The instance is always created from the application context, so the singleton does not
         * keep a shorter-lived context alive. Both methods lock the same companion monitor, and
         * that lock is reentrant, so calling getOrCreate from here is allowed.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TaskHost {
            return getOrCreate(context.applicationContext)
        }

        @JvmStatic
        @Synchronized
        fun getOrCreate(context: Context): TaskHost {
            val current = instance
            if (current != null) {
                return current
            }
            val created = TaskHost(context)
            instance = created
            return created
        }
    }
}
