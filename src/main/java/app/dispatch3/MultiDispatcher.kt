/*
 * Routes many unrelated callback interfaces through one class. Each instance wraps a single target
 * object in holder, and each method casts holder to the type it expects before acting on it. An
 * instance therefore only works for the callbacks that match the target it was built with. The
 * secondary constructors choose that target and a type code, and only zza branches on the code.
 * The methods cover keyboard panel and save-dialog replies, ad signal and overlay events, bottom
 * bar and scrim insets, fan-out over a list of e_2 children, work scheduler job ids, billing
 * activity results, and logout or recharge responses.
 */
package app.dispatch3

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.i0_2
import androidx.appcompat.app.w_2
import androidx.appcompat.view.menu.y_2
import androidx.appcompat.widget.a3_2
import androidx.compose.animation.core.u_2
import androidx.compose.ui.input.pointer.e_2
import androidx.core.view.b2_2
import androidx.core.view.e0_2
import androidx.core.view.e2_2
import androidx.core.view.z_2
import androidx.fragment.app.f0_2
import androidx.fragment.app.f1_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.constraints.trackers.h_2

import activityresult.ActivityResultHandler
import actions.ActionCallback
import adsconfig.AdsConfig
import adslog.AdLogger
import adsreport.SignalReporter
import adsruntime.AdsRuntime
import billingsupport.BillingHolder
import com.android.billingclient.api.ProxyBillingActivityV2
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
import com.google.android.ads.mediationtestsuite.activities.ConfigurationItemsSearchActivity
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.internal.util.b0_2
import com.google.android.gms.internal.ads.e31
import com.google.android.gms.internal.ads.ox0
import com.google.android.gms.internal.ads.qi
import com.google.android.gms.internal.ads.ti
import com.google.android.gms.internal.consent_sdk.h0_2
import com.google.android.gms.internal.consent_sdk.v_2
import com.google.android.gms.internal.measurement.e4
import com.google.android.gms.internal.play_billing.zzca
import com.google.android.gms.internal.play_billing.zzjs
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.internal.k0_2
import sdk.acceleration.ProviderFactory
import events.EventCallback
import graphics.InsetsValues
import itemsearch.ItemsFilter
import keyboardevents.KeyboardChangeEvent
import keyboardevents.KeyboardUpdateEvent
import requests.RequestCallback
import stream.StreamCallback
import support.EventDispatcher
import support.ValueHolder
import tips.TipToast
import workprefs.PreferenceEntry

import java.util.HashMap
import java.util.Objects

/**
 * Shared implementation of many callbacks; [holder] is the object each role works on and
 * [dispatchType] tells which role an instance plays.
 */
class MultiDispatcher(
    @JvmField val holder: Any?,
    @JvmField val dispatchType: Int,
) : y_2, androidx.compose.animation.core.n_2, a3_2, RequestCallback, ActivityResultHandler, ActionCallback,
    OnRechargeReminderListener, OnLogoutServiceListener, SettingMenuListener, KeyboardPanelListener, EventCallback,
    StreamCallback, e31, h0_2, k0_2, z_2, com.google.android.play.core.appupdate.internal.c_2 {

    /**
     * Only adUtil becomes the holder, with type code 24.
     */
    constructor(
        adUtil: com.google.android.gms.ads.internal.util.n_2,
        listener: com.google.android.gms.common.api.internal.k,
    ) : this(adUtil, 24)

    /**
     * Unwraps provider.value, which must be a zzca or a ClassCastException is thrown here, and
     * stores it with type code 11.
     */
    constructor(provider: BillingHolder) : this(provider.value as zzca, 11)

    /**
     * Objects.requireNonNull makes a null dialog fail at construction with NullPointerException
     * rather than at a later cast.
     */
    constructor(dialog: com.google.android.gms.ads.internal.overlay.l_2) : this(Objects.requireNonNull(dialog), 22)

    /**
     * Same null rule as the constructor above, for the signal generation type with code 23.
     */
    constructor(dialog: com.google.android.gms.ads.nonagon.signalgeneration.j_2) : this(Objects.requireNonNull(dialog), 23)

    /**
     * The holder is the provider chain built by createUpdateProvider from update, not update
     * itself.
     */
    constructor(update: com.google.android.play.core.appupdate.f_2) : this(createUpdateProvider(update), 29)

    /**
     * Starts with an empty collection backed by a 16-slot array of e_2. This is the list that
     * dispatchPointerEvent, getErrorEvent and collectAction walk.
     */
    constructor() : this(androidx.compose.runtime.collection.d(arrayOfNulls<e_2>(16)), 5)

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
     * Success path of the signal webview initialization; the cast of o only checks its type. When
     * flag gb is on, it reports an sgs signal carrying the current attempt count F. It then sets
     * E, which makes a later failure in l skip its retry.
     */
    override fun b(o: Any?) {
        o as com.google.android.gms.ads.nonagon.signalgeneration.r_2
        AdLogger.info("Initialized webview successfully for SDKCore.")
        val gb: qi = ti.gb
        if (AdsConfig.instance.flags.read(gb) as Boolean) {
            val adReceiver = holder as com.google.android.gms.ads.nonagon.signalgeneration.j_2
            val result = arrayOf(
                Pair("se", "query_g"),
                Pair("ad_format", AdFormat.BANNER.name),
                Pair("rtype", Integer.toString(6)),
                Pair("scar", "true"),
                Pair("sgi_rn", Integer.toString(adReceiver.F.get())),
            )
            SignalReporter.report(adReceiver.n, "sgs", result)
            adReceiver.E.set(true)
        }
    }

    /**
     * Forwards the closed menu to the holder's s; z is not read.
     */
    override fun c(provider: androidx.appcompat.view.menu.o_2, z: Boolean) {
        (holder as i0_2).s(provider)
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
     * Inset listener for a BottomAppBar. Each of the switches M0, N0 and O0 decides whether the
     * matching inset value is copied into the bar. Only a changed U0 or T0 triggers work, and the
     * insets object is returned unchanged either way. Example: with N0 on, U0 at 0 and b() giving
     * 24, U0 becomes 24 and the bar is refreshed.
     */
    override fun e(
        provider: View,
        apiResponse: e2_2,
        backButtonFloorInset: com.google.android.gms.ads.internal.overlay.k,
    ): e2_2 {
        val tipXChange = holder as BottomAppBar
        if (tipXChange.M0) {
            tipXChange.S0 = apiResponse.a()
        }
        // The comparison happens before the assignment below, so U0 still holds the old value;
        // with N0 off the flag stays false.
        val initRecyclerView = if (tipXChange.N0) tipXChange.U0 != apiResponse.b() else false
        if (tipXChange.N0) {
            tipXChange.U0 = apiResponse.b()
        }
        val setTabEnabled = if (tipXChange.O0) tipXChange.T0 != apiResponse.c() else false
        if (tipXChange.O0) {
            tipXChange.T0 = apiResponse.c()
        }
        // A change only in S0 never forces the refresh.
        if (!initRecyclerView && !setTabEnabled) {
            return apiResponse
        }
        tipXChange.D0?.cancel()
        tipXChange.C0?.cancel()
        tipXChange.I()
        tipXChange.H()
        return apiResponse
    }

    /**
     * f and g run the same filter on the search activity's adapter, with a new ItemsFilter made on
     * each call.
     */
    override fun f(text: String?) {
        val adapter = (holder as ConfigurationItemsSearchActivity).d.g
        ItemsFilter(adapter).filter(text)
    }

    override fun g(text: String?) {
        val adapter = (holder as ConfigurationItemsSearchActivity).d.g
        ItemsFilter(adapter).filter(text)
    }

    /**
     * Returns holder for any index; i1 is not read.
     */
    override fun get(i1: Int): u_2 {
        return holder as u_2
    }

    /**
     * Reports the menu as opened to the window callback if there is one, and returns true even
     * when there is none.
     */
    override fun h(menu: androidx.appcompat.view.menu.o_2): Boolean {
        val callback: Window.Callback? = (holder as i0_2).n.callback
        // 108 is the support action bar feature id
        callback?.onMenuOpened(108, menu)
        return true
    }

    /**
     * Fans one event out to every e_2 child, in index order from 0 to e-1. Each result is computed
     * before it is ORed in, so every child gets the call even after one has reported true. Returns
     * true if any child returned true. An empty collection (e = 0) returns false without touching
     * the array.
     */
    fun dispatchPointerEvent(
        pointerInputEvent: androidx.collection.o_2,
        scale: androidx.compose.ui.layout.j_2,
        originalEvent: e4,
        toPicker: Boolean,
    ): Boolean {
        val childKeys = holder as androidx.compose.runtime.collection.d<*>
        val size = childKeys.e
        var anyDispatched = false
        if (size > 0) {
            val array = childKeys.c
            var idx = 0
            do {
                val child = array[idx] as e_2
                val currentDispatched = child.i(pointerInputEvent, scale, originalEvent, toPicker)
                anyDispatched = currentDispatched || anyDispatched
                ++idx
            } while (idx < size)
        }
        return anyDispatched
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
     * Removes every child whose f.a equals 0. It walks from the last index down, so removing index
     * i never shifts children that are still to be checked. Example: with e = 3 and the children
     * at 0 and 2 matching, index 2 goes first, then 0, and the former index 1 child stays.
     * accessTimestamp is not read.
     */
    fun getErrorEvent(accessTimestamp: e4) {
        val array = holder as androidx.compose.runtime.collection.d<*>
        var i = array.e - 1
        while (i >= 0) {
            val child = array.c[i] as e_2
            if (child.f.a == 0) array.p(i)
            --i
        }
    }

    /**
     * Failure path of the signal webview initialization. It reports the exception and an sgf
     * signal with the cause message and the current attempt count, then may call z4 again.
     */
    override fun l(cause: Throwable) {
        AdsRuntime.instance.exceptionReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", cause)
        val adReceiver = holder as com.google.android.gms.ads.nonagon.signalgeneration.j_2
        val result = arrayOf(
            Pair("sgf_reason", cause.message),
            Pair("se", "query_g"),
            Pair("ad_format", AdFormat.BANNER.name),
            Pair("rtype", Integer.toString(6)),
            Pair("scar", "true"),
            Pair("sgi_rn", Integer.toString(adReceiver.F.get())),
        )
        SignalReporter.report(adReceiver.n, "sgf", result)
        AdLogger.trace()
        val config = AdsConfig.instance
        // No retry happens when flag gb is off, or when b has already recorded success through E.
        if (config.flags.read(ti.gb) as Boolean && !adReceiver.E.get()) {
            // retry the initialization while the attempt count is under the configured limit
            val attempt = adReceiver.F.getAndIncrement()
            // getAndIncrement returns the count before the increase. With hb equal to 3, z4 runs
            // for returned values 0, 1 and 2, and the counter still grows on every failure.
            if (attempt < (config.flags.read(ti.hb) as Int)) {
                adReceiver.z4()
            }
        }
    }

    /**
     * Returns the float menu to its normal form. The guide view is removed, then the menu bar is
     * re-added and reset. The top, upper, middle, lower and bottom views are added to the
     * container in that order, which fixes their child order. State 0 and button change 0 are
     * applied last, once every view is in place. holder must be a ValueHolder whose value is a
     * FloatMenuLayout.
     */
    fun restoreMenuLayout() {
        val valueHolder = holder as ValueHolder
        val first = valueHolder.value as FloatMenuLayout
        first.removeView(first.guideView)
        val layout = valueHolder.value as FloatMenuLayout
        layout.addView(layout.menuBar)
        layout.menuBar.reset()
        layout.menuContainer.addView(layout.topMenuView)
        layout.topMenuView.refresh()
        layout.menuContainer.addView(layout.upperMenuView)
        layout.menuContainer.addView(layout.middleMenuView)
        layout.menuContainer.addView(layout.lowerMenuView)
        layout.menuContainer.addView(layout.bottomMenuView)
        layout.menuState = 0
        layout.menuBar.setButtonChange(0)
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

    /** Returns the stored job id if it lies in 0..[maxId], else 0, and stores the following id. */
    fun nextJobId(maxId: Int): Int {
        // Locking on the class object rather than the instance keeps callers using different
        // MultiDispatcher instances from reading the same stored id. The read and write run after
        // database.c(), with h() after the insert and f() always called in finally, even if the
        // read or the insert throws. Example: a stored 5 with maxId 10 returns 5 and stores 6. A
        // missing value reads as 0, returns 0 and stores 1.
        return synchronized(MultiDispatcher::class.java) {
            val database = holder as WorkDatabase
            database.c()
            val current: Int = try {
                val stored = database.j().getLongValue("next_job_scheduler_id")
                val value = stored?.toInt() ?: 0
                // Int.MAX_VALUE wraps to 0 instead of overflowing into a negative id.
                val next = if (value == Int.MAX_VALUE) 0 else value + 1
                database.j().insertPreference(PreferenceEntry("next_job_scheduler_id", next))
                database.h()
                value
            } finally {
                database.f()
            }
            // When the value is out of range, the successor already stored is overwritten with 1
            // and 0 is returned. Example: maxId 10 with a stored 12 first writes 13, then writes
            // 1, and returns 0.
            if (current >= 0 && current <= maxId) {
                current
            } else {
                (holder as WorkDatabase).j().insertPreference(PreferenceEntry("next_job_scheduler_id", 1))
                0
            }
        }
    }

    /**
     * Passes the billing proxy result on to the waiting ResultReceiver and always finishes the
     * activity. A result code other than -1 (Activity.RESULT_OK) adds error reason and details
     * keys to the extras bundle, creating the bundle when the Intent had none. The response code
     * sent is the a field of what o_2.e returns for the data Intent.
     */
    override fun onActivityResult(o: Any?) {
        val result = o as ActivityResult
        val activity = holder as ProxyBillingActivityV2
        val data = result.d
        var bundle: Bundle? = data?.extras
        val resultCode = result.c
        if (resultCode != -1) {
            if (bundle == null) {
                bundle = Bundle()
            }
            com.google.android.gms.internal.play_billing.o_2.a
            Log.isLoggable("ProxyBillingActivityV2", 5)
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", zzjs.ERROR_IN_ACTIVITY_RESULT.zza())
            bundle.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "Launch external link flow finished with error resultCode: $resultCode",
            )
        }
        val responseCode = com.google.android.gms.internal.play_billing.o_2.e(data, "ProxyBillingActivityV2").a
        // Without a receiver the result is not delivered, but the activity still finishes below.
        val receiver: ResultReceiver? = activity.m
        if (receiver != null) {
            receiver.send(responseCode, bundle)
        } else {
            Log.isLoggable("ProxyBillingActivityV2", 5)
        }
        if (responseCode != 0) {
            Log.isLoggable("ProxyBillingActivityV2", 5)
        }
        activity.finish()
    }

    /**
     * Copies item's b, d, c and a values into the Rect d_3, which is created on first use, and
     * hands item to e. Drawing is turned off when the insets equal InsetsValues.NONE or when c is
     * null. The method returns impl.c() rather than the incoming insets.
     */
    override fun onApplyWindowInsets(view: View, item: e2_2): e2_2 {
        val widget = holder as ScrimInsetsFrameLayout
        if (widget.d_3 == null) {
            widget.d_3 = Rect()
        }
        widget.d_3!!.set(item.b(), item.d(), item.c(), item.a())
        widget.e(item)
        val impl: b2_2 = item.a
        widget.setWillNotDraw(impl.k() == InsetsValues.NONE || widget.c == null)
        widget.postInvalidateOnAnimation()
        return impl.c()
    }

    /**
     * Only a successful reply with code 200 ends the session. Unless the activity is already
     * finishing, it tracks the release, then broadcasts a quit-session Intent to the named
     * receiver with the ad URLs, the quit delay, the order id and the logout data, and finishes
     * the activity. Any other reply builds a message from the server text, or from the busy string
     * when there is none. It appends the continue-logout prompt and shows the result with
     * closeType 3.
     */
    override fun onLogoutRes(z: Boolean, bean: ResponseBean?, s1: String?) {
        val provider = holder as LogoutView
        // When z is true, bean must not be null, or the !! throws before the code is checked.
        if (z && bean!!.getCode() == 200) {
            val analysisAgent = provider.logoutListener
            val countdownPendingTimeMs = provider.quitDelay
            val data = bean.getData() as LogoutServiceRes?
            val presenter = (analysisAgent as GameLogoutHandler).presenter
            if (!presenter.activity.isFinishing) {
                val productCode = presenter.productCode
                val activity = presenter.activity
                TrackUtil.tarckProductCodeReleaseKeyboardUpLoad(activity, productCode)
                val returnIntent = Intent("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION")
                returnIntent.component = ComponentName(activity, "com.lornelia.cloud.receiver.AppBroadCastReceiver")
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
        provider.closeType = 3
        provider.showMessage(message, true)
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
                val streamView = (holder as GameViewPresenter).streamView
                val message = bean.getMsg()
                streamView.showToRechargeView(message, !lowAvailable!!, layout ?: false)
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
     * Walks the child collection. A child whose e.o is false gets u() and is removed, and i does
     * not advance, because the next child has shifted into slot i. Other children advance i and
     * get q(). holder and e are read again on every pass, so the bound follows each removal.
     * Example: for A (o false) then B (o true), A is removed, B moves to slot 0 and gets q, and
     * the loop ends with i = 1.
     */
    fun collectAction() {
        var i = 0
        while (true) {
            val closures = holder as androidx.compose.runtime.collection.d<*>
            if (i >= closures.e) return
            val child = closures.c[i] as e_2
            if (!child.e.o) {
                child.u()
                closures.p(i)
                continue
            }
            i++
            child.q()
        }
    }

    /**
     * Picks the view to post e0_2 on. It is the holder itself, focused first, when it is in edit
     * mode or is a text editor. Otherwise it is the view that currently has focus in its window,
     * or failing that the root content view. Posting happens only if that view's window has focus,
     * and a null holder does nothing.
     */
    fun widgetsTabLayout() {
        val newChild = holder as View?
        if (newChild != null) {
            var v: View?
            if (newChild.isInEditMode || newChild.onCheckIsTextEditor()) {
                newChild.requestFocus()
                v = newChild
            } else {
                v = newChild.rootView.findFocus()
            }
            if (v == null) {
                v = newChild.rootView.findViewById(android.R.id.content)
            }
            if (v != null && v.hasWindowFocus()) {
                v.post(e0_2(v, 0))
            }
        }
    }

    /**
     * Forwards the three values to the radio ad tracker with a null fourth argument.
     */
    fun onSignificantChange(position: String?, token: String?, title: String) {
        TrackUtil.trackRadioAd(position, token, title, null)
    }

    /**
     * Copies a non-empty event b into d unless flag Uc is set, then maps the event code a to an
     * overlay callback name. For example, 8152 calls back onLMDOverlayOpened. 8160 to 8162 all
     * report onLMDOverlayFailedToOpen with the code as the error value, so 8161 sends error=8161.
     */
    fun onOverlayEvent(overlayEvent: ox0) {
        val b = holder as com.google.android.gms.ads.internal.overlay.l_2
        if (!TextUtils.isEmpty(overlayEvent.b) && !(AdsConfig.instance.flags.read(ti.Uc) as Boolean)) {
            b.d = overlayEvent.b
        }
        when (overlayEvent.a) {
            8152 -> b.g(HashMap<String, String>(), "onLMDOverlayOpened")
            8153 -> b.g(HashMap<String, String>(), "onLMDOverlayClicked")
            8155 -> b.g(HashMap<String, String>(), "onLMDOverlayClose")
            8157 -> {
                // This runs after the copy above, so for 8157 a b value that was just stored is
                // cleared again.
                b.d = null
                b.e = null
                b.c = false
            }
            8160, 8161, 8162 -> {
                val map = HashMap<String, String>()
                map.put("error", overlayEvent.a.toString())
                b.g(map, "onLMDOverlayFailedToOpen")
            }
            // Other events are ignored.
        }
    }

    override fun zza(): Any {
        // 25 provides the consent component, every other type the app update listener registry
        return when (dispatchType) {
            25 -> {
                val logger = v_2.b
                com.google.android.gms.internal.consent_sdk.w_2.c(logger)
                com.google.android.gms.internal.consent_sdk.j_2(holder as ValueHolder, logger)
            }
            else -> {
                // This branch requires holder to be a w_2 whose d_3 is an f_2. Its c becomes the
                // registry's notifier, alongside the install status IntentFilter.
                val notifier = ((holder as w_2).d_3 as com.google.android.play.core.appupdate.f_2).c
                com.google.android.play.core.appupdate.d(
                    b0_2("AppUpdateListenerRegistry"),
                    IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS"),
                    notifier,
                )
            }
        }
    }

    companion object {
        /**
         * Builds a chain of providers around update, each one wrapped by b_2.a. dagger wraps
         * update with code 28, and each later provider takes earlier ones as inputs. The last one,
         * a g_2 over singleInstance, is returned and becomes the holder. The MultiDispatcher with
         * type 28 created here holds dagger, so its zza takes the else branch and builds the
         * registry from update's c.
         */
        private fun createUpdateProvider(update: com.google.android.play.core.appupdate.f_2): Any {
            val dagger = w_2(update, 28)
            val applicationProvider = com.google.android.play.core.appupdate.internal.b_2.a(
                com.google.android.material.internal.d(dagger, 1)
            )
            val taskProvider = com.google.android.play.core.appupdate.internal.b_2.a(
                e4(dagger, applicationProvider, 29)
            )
            val broadcastProvider = com.google.android.play.core.appupdate.internal.b_2.a(
                MultiDispatcher(dagger, 28)
            )
            val singleInstance = com.google.android.play.core.appupdate.internal.b_2.a(
                ProviderFactory(taskProvider, broadcastProvider, dagger, 11)
            )
            return com.google.android.play.core.appupdate.internal.b_2.a(
                com.google.android.play.core.appupdate.g_2(singleInstance, 0)
            )
        }
    }
}
