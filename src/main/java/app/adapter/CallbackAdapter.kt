/*
 * Routes callbacks from many unrelated interfaces (WebSocket events, WebView web messages,
 * ContentInfo building, menus, dialogs, window insets, keyboard editing and sensor input) to one
 * stored target, which each method casts to the type it needs. Only onMenuItemClick and zza branch
 * on the constructor's type value; every other method assumes target already has the right class,
 * and calling one against another target throws ClassCastException. The WebSocket callbacks share
 * a WebSocketState: onOpen starts keep-alive and sets manualClose to true, while onClosing and
 * onFailure2 set it back to false. The keyboard-editing methods share the static
 * CustomGameboardPresenter.selectedKeySet and the presenter's skillIndexes list.
 */
package app.adapter

import android.app.Application
import android.app.Dialog
import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.appcompat.app.q0_2
import androidx.appcompat.app.w_2
import androidx.appcompat.widget.s3_2
import androidx.compose.material3.t_2
import androidx.compose.ui.node.m0_2
import androidx.core.view.e2_2
import androidx.core.view.z_2
import com.lornelia.base.ActivityMgr
import com.lornelia.base.communication.websocketg.business.KeepAliveThread
import com.lornelia.base.communication.websocketg.business.WebSocketState
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.ui.gameview.GameView
import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController
import com.lornelia.pelritec.core.utils.CommonTaskUtils
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem
import com.lornelia.pelritec.core.widget.menufloatwindow.view.CustomizeHomePageView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.PackTimeView
import com.lornelia.pelritec.core.widget.settingmenu.MenuItemDetail
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuCallback2
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuItem
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuLayout
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.CustomKeyboardMarker
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter.CustomGameboardPresenter
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.GamePresenter
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SaveKeyboardConfigDialog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.KeyNameListener
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SkillKeySettingDialog
import com.google.android.ads.mediationtestsuite.R as GmtsR
import com.google.android.ads.mediationtestsuite.activities.ConfigurationItemDetailActivity
import com.google.android.ads.mediationtestsuite.dataobjects.BatchAdRequestManager
import com.google.android.gms.internal.ads.d51
import com.google.android.gms.internal.ads.e31
import com.google.android.gms.internal.ads.j50
import com.google.android.gms.internal.ads.oj1
import com.google.android.gms.internal.consent_sdk.g0_2
import com.google.android.gms.internal.consent_sdk.h0_2
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout
import com.google.common.collect.db_2
import db.p_2
import java.lang.reflect.InvocationHandler
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.n0_2
import okhttp3.s0_2
import okio.ByteString
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import app.dialog.ConfirmListener
import app.homepage.HomePageSelectListener
import app.keyboard.KeyboardChangeListener
import app.menu.FloatMenuCallback
import app.util.ToastHelper
import app.sensor.SensorMoveListener
import app.state.AppFlags
import app.util.LogFormatter
import app.websocket.WebSocketEventListener
import keyboard.model.FlagHolder

/**
 * 统一的回调适配器（合并了多个类型相似的 adapter）
 * 通过参数区分具体的回调场景
 */
class CallbackAdapter(@JvmField var target: Any?, @JvmField val `type`: Int) : WebMessageListenerBoundaryInterface, z_2, s3_2, androidx.core.view.d, ConfirmListener, WebSocketEventListener, CustomKeyboardMarker, KeyboardChangeListener, FloatMenuCallback, HomePageSelectListener, SettingMenuCallback2, GamePresenter, SensorMoveListener, lj.e_2, KeyNameListener, e31, h0_2, com.google.android.material.internal.j_2, androidx.appcompat.view.menu.m_2 {
    /**
     * 按 type 创建默认的 target
     */
    constructor(`type`: Int) : this(initializeTargetValue(`type`), `type`)

    /**
     * 以 ClipData 创建 ContentInfo 构建器（type 固定为 7）
     */
    constructor(listener: ClipData?, source: Int) : this(androidx.compose.ui.platform.g_2.g(listener, source), 7)

    /**
     * Forwards the close code and reason to the socket when one exists; unlike onClosing and
     * onFailure2, it leaves manualClose as it was.
     */
    override fun onClosed(
        webSocket: okhttp3.internal.ws.g_2,
        i: Int,
        s: String?
    ) {
        (target as WebSocketState).socket?.handleCloseInfo(webSocket, i, s)
    }

    /**
     * Both target and argument are cast, so an argument of another class throws ClassCastException
     * before x1 runs.
     */
    override fun b(objectRef: Any?) {
        (target as j50).x1(objectRef as com.google.android.gms.ads.nonagon.signalgeneration.r_2)
    }

    /**
     * Builds the platform ContentInfo from the builder held in target (the ClipData constructor
     * supplies it with type 7) and wraps it for the androidx caller; the setter methods below must
     * run before this call.
     */
    override fun build(): androidx.core.view.g_2 {
        val builder = target as ContentInfo.Builder
        val contentInfo = builder.build()
        return androidx.core.view.g_2(w_2(contentInfo))
    }

    /**
     * Runs when a row of the saved-config list is picked. The new position is set on the adapter
     * first, so the comparison below sees it. Picking the row that lastSelected already holds (and
     * that isn't -1) clears the selection and the name box; any other row loads its KeyboardInfo
     * and shows its key_name.
     */
    override fun c(
        adapter: lj.h_2<*, *>,
        i: Int
    ) {
        val dialog = target as SaveKeyboardConfigDialog
        val configAdapter = dialog.myConfigAdapter
        configAdapter.setSelectedPosition(i)
        if (dialog.myConfigAdapter.lastSelected == dialog.myConfigAdapter.selectedPosition && dialog.myConfigAdapter.lastSelected != -1) {
            dialog.selectedKeyboard = null
            dialog.configNameInput.setText("")
        } else {
            dialog.selectedKeyboard = adapter.getItem(i) as KeyboardInfo?
            dialog.configNameInput.setText(dialog.selectedKeyboard!!.key_name)
        }
    }

    /**
     * Returning false tells the menu framework that this callback handled nothing.
     */
    override fun d(
        menu: androidx.appcompat.view.menu.o_2,
        item: MenuItem
    ): Boolean {
        return false
    }

    /**
     * Stores the link URI on the same builder that build() later finishes.
     */
    override fun e(uri: Uri?) {
        val builder = target as ContentInfo.Builder
        androidx.compose.ui.platform.g_2.r(builder, uri)
    }

    /**
     * Forwards the close info, then sets manualClose to false, like onFailure2; only onOpen sets
     * it to true.
     */
    override fun onClosing(
        webSocket: okhttp3.internal.ws.g_2,
        i: Int,
        s: String?
    ) {
        val state = target as WebSocketState
        state.socket?.handleCloseInfo(webSocket, i, s)
        state.manualClose = false
    }

    /**
     * Does nothing when the state has no socket. Otherwise it reports status 0, makes sure the
     * keep-alive thread runs, and marks the connection as established both on this state and in
     * the static hasConnected flag.
     */
    override fun onOpen(
        webSocket: s0_2,
        n0_2: n0_2?
    ) {
        val state = target as WebSocketState
        val socket = state.socket
        if (socket != null) {
            GSLog.info("websocketHandle handleConnect")
            GSLog.info("WebSocketHandleStub onConnect")
            socket.notifyStatus(0, null)
            // The keep-alive thread is created once and reused by later opens; the name only helps
            // in thread dumps.
            if (socket.keepAliveThread == null) {
                val thread = KeepAliveThread(socket, 0)
                socket.keepAliveThread = thread
                thread.name = "keepAliveThread"
            }
            // start() is called only when the running flag is off or the thread is not alive, so
            // an open that arrives while keep-alive already runs does not start it a second time.
            if (!socket.keepAliveRunning || !socket.keepAliveThread.isAlive) {
                socket.keepAliveRunning = true
                socket.keepAliveThread.start()
            }
            // A successful open resets the reconnect counter, so a later drop begins counting
            // retries from zero.
            socket.reconnectCount = 0
            state.manualClose = true
            WebSocketState.hasConnected = true
        }
    }

    /**
     * The feature names this listener reports to the WebView boundary; onPostMessage can receive
     * ArrayBuffer payloads only because the second name is listed.
     */
    override fun getSupportedFeatures(): Array<String?> {
        return arrayOf<String?>(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER"
        )
    }

    /**
     * Text frames and binary frames (the next method) go to overloads of the same handleMessage,
     * so the socket handles both kinds.
     */
    override fun onTextMessage(
        webSocket: okhttp3.internal.ws.g_2,
        text: String
    ) {
        (target as WebSocketState).socket?.handleMessage(webSocket, text)
    }

    override fun onBinaryMessage(
        webSocket: okhttp3.internal.ws.g_2,
        bytes: ByteString
    ) {
        (target as WebSocketState).socket?.handleMessage(webSocket, bytes)
    }

    /**
     * Intentionally empty; menu changes need no handling here.
     */
    override fun j(menu: androidx.appcompat.view.menu.o_2) {

    }

    /**
     * A failure is forwarded with the throwable and response, then manualClose is cleared, as in
     * onClosing.
     */
    override fun onFailure2(
        webSocket: okhttp3.internal.ws.g_2,
        throwable: Throwable?,
        n0_2: n0_2?
    ) {
        val state = target as WebSocketState
        state.socket?.handleFailure(webSocket, throwable, n0_2)
        state.manualClose = false
    }

    /**
     * Holds the target's monitor while posting, so w1 calls from this path never run at the same
     * time for one handler. The message may be null when the throwable has none.
     */
    override fun l(throwable: Throwable) {
        val handler: oj1 = target as j50
        val message = throwable.message
        synchronized(handler) {
            handler.w1(d51(message, 6))
        }
    }

    /**
     * Builds the sensitivity menu item. Values below -1 are ignored; every other value
     * ends in a NullPointerException.
     *
     * @param max The value the item is built for.
     */
    fun addSensitivityItem(max: Int) {
        val flag = SettingMenuLayout.DEFAULT_FLAG
        val layout = target as SettingMenuLayout
        if (max < -1) return

        val sensitivityItem = SettingMenuItem()
        sensitivityItem.itemType = "setting_menu_type_sensitivity"
        val menuItemDetail = MenuItemDetail()
        // The title and tip strings come from the layout's menuContext resources, and the detail
        // is linked to the item before the value is checked.
        menuItemDetail.title = layout.menuContext.getString(R.string.dl_sensitivity)
        menuItemDetail.tip = layout.menuContext.getString(R.string.dl_sentivity_tips)
        menuItemDetail.id = 17
        sensitivityItem.menuItemDetail = menuItemDetail
        if (max == -1) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    /**
     * Updates the optional second circle view only when it exists. The primary skillCircleView is
     * asserted non-null and always gets the alias.
     */
    override fun onKeyNameChanged(
        keyCode: Int,
        keyName: String
    ) {
        val dialog = target as SkillKeySettingDialog
        if (dialog.skillCircleView2 != null) {
            dialog.skillCircleView2!!.setAliasContent(keyCode, keyName)
        }
        dialog.skillCircleView!!.setAliasContent(keyCode, keyName)
    }

    /**
     * Does nothing unless both the board and its keys are given. The board's keyboard_type is
     * passed as its own argument next to the board itself.
     */
    fun applyKeyboardChange(
        keyboardInfo: KeyboardInfo?,
        keysInfo: KeysInfo?
    ) {
        if (keyboardInfo == null || keysInfo == null) {
            return
        }
        GSLog.info("vkvkvk change0 : " + keyboardInfo.keyboard_type)
        (target as GameView).mPresenter.saveLastKeyboard(
            keyboardInfo,
            keysInfo,
            keyboardInfo.keyboard_type
        )
    }

    /**
     * Insets are recorded only when at least one of the four boolean fields c, d, e or f is set.
     * The four sides from the typed mask are copied into h, i, k and j, then a() applies them. In
     * both branches the insets are returned unconsumed, so child views still receive them.
     */
    override fun onApplyWindowInsets(
        view: View?,
        windowInsets: e2_2
    ): e2_2? {
        val toolbarLayout = target as FloatingToolbarLayout
        return if ((toolbarLayout.c || toolbarLayout.e) || (toolbarLayout.d || toolbarLayout.f)) {
            val insets = windowInsets.a.f(143)
            toolbarLayout.h = insets.d
            toolbarLayout.i = insets.b
            toolbarLayout.k = insets.c
            toolbarLayout.j = insets.a
            toolbarLayout.a()
            windowInsets
        } else {
            windowInsets
        }
    }

    /**
     * Starts a recharge from the activity that ActivityMgr reports as current, using source code
     * "4", the stream app's product code and AB page, and whether this view is selected.
     */
    override fun onConfirm() {
        val activity = ActivityMgr.getInstance().getCurrentActiviy()
        val packTimeView = target as PackTimeView
        val streamApp = packTimeView.streamApp
        CommonTaskUtils.doRecharge(
            activity,
            "4",
            streamApp.productCode,
            streamApp.abPage,
            packTimeView.isSelected
        )
    }

    /**
     * Type 3 forwards the click to onMenuItemSelected with feature id 0 and returns its result.
     * Every other type returns true, even for items other than the load-ads item.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return when (`type`) {
            3 -> (target as q0_2).b.c.onMenuItemSelected(0, menuItem)
            else -> {
                if (menuItem.itemId == GmtsR.id.gmts_load_ads) {
                    val m = ConfigurationItemDetailActivity.m
                    val activity = target as ConfigurationItemDetailActivity
                    val builder = androidx.appcompat.app.k(activity, GmtsR.style.gmts_DialogTheme_FlippedButtonColor)
                    val titleRes = GmtsR.string.gmts_loading_ads_title
                    // The dialog parameters are set directly on the builder: the title text is
                    // resolved from its resource, and a layout resource is set while the view
                    // field is cleared.
                    val params = builder.a
                    params.d = params.a.getText(titleRes)
                    val layoutRes = GmtsR.layout.gmts_dialog_loading
                    params.o = null
                    params.n = layoutRes
                    params.j = false
                    val dialog: Dialog = builder.setNegativeButton(
                        GmtsR.string.gmts_button_cancel,
                        bb.a_2(activity, 0)
                    ).create()
                    dialog.show()
                    // The d values of the activity's selected entries are collected into a
                    // HashSet, so duplicate entries become one request.
                    val set = HashSet<Any?>()
                    for (item in activity.i as HashSet<p_2>) {
                        set.add(item.d)
                    }
                    // The manager is stored on the activity before c() starts it, so the cancel
                    // button and the toast helper can reach the running batch.
                    val manager = BatchAdRequestManager(activity, set, ToastHelper(14, activity, dialog, false))
                    activity.l = manager
                    manager.c()
                }
                true
            }
        }
    }

    /**
    * Handles a message posted to the web message listener.
    *
    * @param view The WebView from which the postMessage was invoked.
    * @param jsMessageObj The JavaScript message object containing
    * details about the message.
    * @param sourceOrigin The origin of the message's sender.
    * @param isMainFrame Boolean indicating whether the message is from the
    * main frame.
    * @param replyProxy The JavaScriptReplyProxy for sending a reply back to
    * the JavaScript.
    */
    override fun onPostMessage(
        view: WebView,
        jsMessageObj: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        // Each InvocationHandler from the boundary is turned into a typed proxy with tp.b_2.b,
        // first the message and then every port it carries.
        val message = tp.b_2.b(WebMessageBoundaryInterface::class.java, jsMessageObj) as WebMessageBoundaryInterface
        val invocationHandlerArr = message.ports
        val wpPorts = arrayOfNulls<db_2>(invocationHandlerArr.size)
        for (i in invocationHandlerArr.indices) {
            val wpPort = db_2(15, false)
            wpPort.d = tp.b_2.b(WebMessagePortBoundaryInterface::class.java, invocationHandlerArr[i]) as WebMessagePortBoundaryInterface
            wpPorts[i] = wpPort
        }

        // When the feature check passes, the payload is read by its type: 0 becomes a string
        // message and 1 an ArrayBuffer message. Any other type yields null, and such messages are
        // dropped. When the check fails, the plain data string is used.
        val messageData: k3.d?
        if (l3.m_2.a.b()) {
            val wpMessagePayload =
                tp.b_2.b(
                    WebMessagePayloadBoundaryInterface::class.java,
                    message.messagePayload
                ) as WebMessagePayloadBoundaryInterface
            messageData = when (wpMessagePayload.type) {
                0 -> k3.d(wpMessagePayload.asString)
                1 -> k3.d(wpMessagePayload.asArrayBuffer)
                else -> null
            }
        } else {
            messageData = k3.d(message.data)
        }
        // Only messages with data reach the target listener; the reply proxy is wrapped just for
        // those.
        if (messageData != null) {
            val replyProxyBoundaryInterface: IsomorphicObjectBoundaryInterface =
                tp.b_2.b(
                    JsReplyProxyBoundaryInterface::class.java,
                    replyProxy
                ) as JsReplyProxyBoundaryInterface
            // getOrCreatePeer gives back the adapter already attached to this reply proxy,
            // creating it on first use, so repeated messages through one proxy share one adapter.
            val webMessageReplyProxyAdapter =
                replyProxyBoundaryInterface.getOrCreatePeer(l3.f_2(replyProxyBoundaryInterface, 0)) as l3.g_2
            (target as k3.e_2).onPostMessage(view, messageData, sourceOrigin, isMainFrame, webMessageReplyProxyAdapter)
        }
    }


    /**
     * Attaches the extras bundle to the builder that build() later finishes.
     */
    override fun setExtras(bundle: Bundle?) {
        val builder = target as ContentInfo.Builder
        androidx.compose.ui.platform.g_2.s(builder, bundle)
    }

    /**
     * Calls `showMenuWithAnimation(-100)` when the menu type is 1.
     */
    fun dismissFloatMenu() {
        val menuLayout = target as FloatMenuLayout
        if (menuLayout.menuType == 1) {
            menuLayout.showMenuWithAnimation(-100)
        }
    }

    /**
     * Picks a color in three steps and returns the first that isn't 16L. First comes the
     * interaction container color; next the value found under t_2.b; last the value under
     * androidx.compose.material3.d.a, which is returned without any check. For example, if the
     * first is 16L and the second exists with a value other than 16L, the second is returned.
     */
    fun resolveContainerColor(): Long {
        val surface = target as androidx.compose.material3.g_2
        val interactionContainerColor = (surface.u.d_3 as androidx.compose.material3.u_2).c
        // 16L marks a color that is not set
        if (interactionContainerColor != 16L) {
            return interactionContainerColor
        }

        val modifierColor =
            m0_2.h(surface, t_2.b) as androidx.compose.material3.r_2?
        if (modifierColor != null) {
            val color = modifierColor.a
            if (color != 16L) {
                return color
            }
        }
        return (m0_2.h(surface, androidx.compose.material3.d.a) as androidx.compose.ui.graphics.t_2).a
    }

    /**
     * Hides the timed shutdown menu.
     *
     * @param withAnimation If `true`, a NullPointerException is thrown instead. If `false`,
     * the menu is set to `View.GONE`.
     */
    fun hideSettingsPanel(withAnimation: Boolean) {
        val layout = target as SettingMenuLayout
        if (withAnimation) {
            val heightPixels = layout.displayMetrics.heightPixels
            throw NullPointerException()
        }
        layout.ixreLorMenu.setVisibility(View.GONE)
    }


    /**
     * Resets the keyboard editing state.
     *
     * <p>The actions include:
     * <ul>
     *   <li>Posting a [FlagHolder] event with drag disabled and clearing the edit flag.</li>
     *   <li>Updating the keyboard layout and menu visibility.</li>
     *   <li>Optionally removing the skill key groups.</li>
     *   <li>Clearing any in-progress multi-selection of keys.</li>
     * </ul>
     *
     * @param restoreSkillKeys When `true`, the skill key groups are removed.
     */
    fun resetKeyboardState(restoreSkillKeys: Boolean) {
        // The FlagHolder with drag off is posted before editMode is cleared and the panel is
        // redrawn, so listeners see drag ending before the layout changes.
        val eventBus = x6.d.b()
        val holder = FlagHolder()
        holder.isDrag = false
        eventBus.f(holder)
        AppFlags.editMode = false
        val keyboardPanel = target as GameKeyboardPanel
        keyboardPanel.hideKeyboardLayout(false)
        keyboardPanel.setMenuVisible(true)
        if (restoreSkillKeys) {
            val keyboardPresenter = keyboardPanel.keyboardPresenter
            val dragHelper = keyboardPresenter.dragHelper

            // Skill groups are removed only when the presenter has a drag helper and a non-empty
            // skillGroupIds list; otherwise the flag has no effect.
            if (dragHelper != null) {
                val skillGroupIds = keyboardPresenter.skillGroupIds
                if (!CommonUtils.isListEmpty(skillGroupIds)) {
                    for (index in skillGroupIds as ArrayList<Int>) {
                        dragHelper.removeSkillGroup(index)
                    }
                }
            }
        }
        // 清空按键
        CustomGameboardPresenter.selectedKeySet.clear()
    }

    /**
     * Stores the ContentInfo flags on the builder that build() later finishes.
     */
    override fun setFlags(flags: Int) {
        val builder = target as ContentInfo.Builder
        androidx.compose.ui.platform.g_2.q(builder, flags)
    }

    /**
     * Selects a home page item at `selectedIndex` and adjusts the insertion position.
     *
     * @param selectedIndex The index of the item to select.
     */
    fun selectHomePage(selectedIndex: Int) {
        // Negative indexes are ignored; any other index must lie within items.
        if (selectedIndex < 0) return

        val homePageView = target as CustomizeHomePageView
        homePageView.selectedIndex = selectedIndex
        val items: List<HomePageItem> = homePageView.items
        val index = selectedIndex
        homePageView.adapter.updateSelection(index, items)
        val selectedItem: HomePageItem = homePageView.items[selectedIndex]
        // If the chosen item has no string, selectedIndex goes back to -1 after the adapter has
        // already been told about the selection.
        if (selectedItem.string == null) {
            homePageView.selectedIndex = -1
        }
        // insertPosition counts the items with non-empty strings at the front of the list, up to
        // 8. For example, strings "a", "b", empty, "c" give 2. The list must hold an item at each
        // index the loop reads.
        homePageView.insertPosition = 0
        var i = 0
        // 遍历前8个元素，如果字符串不为空则增加插入位置
        while (i < 8 && !TextUtils.isEmpty(homePageView.items[i].string)) {
            homePageView.insertPosition++
            i++
        }
    }

    /**
     * Builds a skill circle from the selected keys, or binds the selected keys when [isBinding] is set.
     * Between 2 and 8 keys must be selected.
     *
     * @param isAddMode Selects key mode 3 instead of 4; when `false` the keyboard state is reset afterwards.
     * @param isBinding `true` to bind the selected keys instead of creating a new skill circle.
     * @param layoutType The layout type passed on when binding.
     * @param customMoveLayout The key layout view passed on when binding.
     * @return `true` if the selected keys were used, `false` otherwise.
     */
    fun createSkillCircle(
        isAddMode: Boolean,
        isBinding: Boolean,
        layoutType: Int,
        customMoveLayout: `CustomMoveLayout`
    ): Boolean {
        // Returns false without changes when the panel key limit is reached or fewer than 2 or
        // more than 8 keys are selected. Otherwise it either builds a new skill circle or binds
        // the keys, then removes the original key views and clears the selection.
        val keyboardPanel = target as GameKeyboardPanel
        // 按键数量上限判断
        if (keyboardPanel.isKeyLimitReached()) {
            GameKeyboardPanel.showToast(
                keyboardPanel.activity.getString(R.string.dl_keyboard_max_limit_tips)
            )
            return false
        }

        // 找到已经选中的按键
        val keyboardPresenter = keyboardPanel.keyboardPresenter
        val subKeyConfigs: ArrayList<SubKeyConfig> = ArrayList<SubKeyConfig>()
        // Scans the presenter's drag-helper children from index 1, skipping child 0. Each child is
        // cast to RelativeLayout, and a selected key view found in its first slot is recorded
        // together with that child index, which the removal loop below relies on.
        run {
            val dragHelper = keyboardPresenter.dragHelper
            if (dragHelper != null) {
                val count = dragHelper.getChildCount()
                if (count >= 2) {
                    var i = 1
                    while (i < count) {
                        val viewContainer = dragHelper.getChildAt(i) as RelativeLayout
                        if (viewContainer.getChildAt(0) is CustomKeyViewNew) {
                            val keyView = viewContainer.getChildAt(0) as CustomKeyViewNew
                            if (keyView.isSelected()) {
                                val subKeyConfig = SubKeyConfig(
                                    keyView.getKeyName(),
                                    keyView.getKeyStyle(),
                                    keyView.getKeyRealName(),
                                    keyView.getKeyGroupName(),
                                    i
                                )
                                subKeyConfigs.add(subKeyConfig)
                            }
                        }
                        i++
                    }
                }
            }
        }
        // Both a missing selection and a count outside 2..8 show the same creation tip.
        if (CommonUtils.isListEmpty(subKeyConfigs) || subKeyConfigs.size < 2 || subKeyConfigs.size > 8) {
            ToastHelper.getInstance().showToast(
                keyboardPanel.activity,
                keyboardPanel.activity.getString(R.string.dl_skillcircle_create_tips)
            )
            return false
        }
        if (!isBinding) {
            // Picks the smallest free circle id and records it in skillIndexes. After sorting,
            // [1,2,4] has a gap after 2, so id 3 is added. [1,2,3] has no gap, so the last value
            // plus one, 4, is used. If the smallest id is above 1, as in [3,5], 1 is added and the
            // starting value 1 is kept.
            var skillCircleId = 1
            val skillCircleView = SkillCircleView(keyboardPanel.activity)

            if (CommonUtils.isListEmpty(keyboardPresenter.skillIndexes)) {
                if (keyboardPresenter.skillIndexes == null) {
                    keyboardPresenter.skillIndexes = ArrayList()
                }
                skillCircleId = 1
                keyboardPresenter.skillIndexes.add(skillCircleId)
            } else {
                Collections.sort(keyboardPresenter.skillIndexes)
                if (keyboardPresenter.skillIndexes.get(0) <= 1) {
                    var i = 0
                    while (i < keyboardPresenter.skillIndexes.size) {
                        if (i < keyboardPresenter.skillIndexes.size - 1 && keyboardPresenter.skillIndexes.get(
                                i
                            ) + 1 < keyboardPresenter.skillIndexes.get(i + 1)
                        ) {
                            keyboardPresenter.skillIndexes.add(keyboardPresenter.skillIndexes.get(i) + 1)
                            skillCircleId = keyboardPresenter.skillIndexes.get(i) + 1
                            break
                        }
                        i++
                    }
                    // The loop reaches size only when no gap was found; a break leaves i below
                    // size and skips this branch.
                    if (i == keyboardPresenter.skillIndexes.size) {
                        skillCircleId = (LogFormatter.getFromEnd(1, keyboardPresenter.skillIndexes) as Int) + 1
                        keyboardPresenter.skillIndexes.add(skillCircleId)
                    }
                } else {
                    keyboardPresenter.skillIndexes.add(1)
                }
            }

            // 创建技能轮盘
            skillCircleView.setSkillData(
                "",
                "",
                subKeyConfigs,
                skillCircleId,
                if (isAddMode) 3 else 4
            )
            // The circle's radius is half the panel's wideWidth, and the same width and height
            // size its drag base.
            val radius: Int = keyboardPanel.wideWidth / 2
            skillCircleView.setRadius(radius, true)

            // The new circle goes through the panel's own dragHelper, not the presenter's helper
            // that was scanned for selected keys.
            val dragHelper = keyboardPanel.dragHelper
            dragHelper.setViewBase(
                skillCircleView,
                keyboardPanel.keyLeft,
                keyboardPanel.keyTop,
                keyboardPanel.wideWidth,
                keyboardPanel.wideHeight
            )
            dragHelper.setVirtualKeyboardCall2(keyboardPanel.virtualKeyboardCall)
            dragHelper.addKeyView()
        } else {
            CustomDragViewHelper.bindSkillKeys(subKeyConfigs, layoutType, customMoveLayout)
        }

        val keyboardPresenter2 = keyboardPanel.keyboardPresenter
        if (!CommonUtils.isListEmpty(subKeyConfigs)) {
            val dragHelper = keyboardPresenter2.dragHelper
            if (dragHelper != null) {
                val selectedCount = subKeyConfigs.size
                GSLog.info("vkvkvk selected count = $selectedCount")
                // Removes views from the highest recorded child index down, so earlier indexes
                // stay valid. Selected children 2 and 5 are removed as 5 and then 2.
                var i = selectedCount - 1
                while (i >= 0) {
                    // 删除原来的按键
                    val remove = dragHelper.getChildAt(subKeyConfigs.get(i).index)
                    dragHelper.removeView(remove)
                    i--
                }
            }
        }
        CustomGameboardPresenter.selectedKeySet.clear()

        // In add mode the editing state is kept; otherwise editing is reset without removing skill
        // groups.
        if (!isAddMode) {
            resetKeyboardState(false)
        }

        return true
    }

    /**
     * Removes extra views from the floating menu based on its type.
     */
    fun removeExtraViews() {
        // Menu type 1 drops the extra page at child 5, then shows the button page and refreshes
        // it. Type 3, or a current type of 4, drops the page at child 1. Each removal happens only
        // when that child exists.
        val menuLayout = target as FloatMenuLayout
        val type = menuLayout.menuType
        if (type == 1) {
            if (menuLayout.viewFlipper.getChildAt(5) != null) {
                menuLayout.viewFlipper.removeViewAt(5)
            }
            menuLayout.viewFlipper.setDisplayedChild(menuLayout.buttonIndex)
            menuLayout.buttonView.refresh()
        } else if (type == 3 || menuLayout.currentMenuType == 4) {
            if (menuLayout.viewFlipper.getChildAt(1) != null) {
                menuLayout.viewFlipper.removeViewAt(1)
            }
        }
    }

    /**
     * Type 26 builds the result from the owner's application object. Every other type delegates to
     * the supplier in target; the type 27 constructor gives a null target, which throws
     * IllegalStateException here.
     */
    override fun zza(): Any? {
        when (`type`) {
            26 -> {
                val owner = target as w_2
                return com.google.android.gms.internal.consent_sdk.d(owner.d_3 as Application)
            }
            else -> {
                val supplier = target as g0_2?
                if (supplier == null) {
                    throw IllegalStateException()
                }
                return supplier.zza()
            }
        }

    }

    /**
     * Turns a sensor value into key presses on the two keys configured for the sensor.
     *
     * <ul>
     *   <li>If the sensor is suspended, the session is only marked active.</li>
     *   <li>If keys are released, both keys are released.</li>
     *   <li>If the absolute value exceeds [threshold], one key is pressed depending on [forward].</li>
     *   <li>Otherwise, once the configured interval has passed, the change since the last value
     *       decides which key is pressed.</li>
     * </ul>
     *
     * @param currentSensorValue The current sensor value.
     * @param threshold The configured threshold.
     * @param keySide Selects which configured key is used as the left one (5 keeps the configured order).
     * @param forward The direction of the movement.
     */
    fun handleSensorMove(
        currentSensorValue: Double,
        threshold: Int,
        keySide: Int,
        forward: Boolean
    ) {
        // Returns when there is no stream app or sensor config, or when either key name is empty.
        val controller = target as `StreamConnectionController`
        val streamApp = controller.streamApp
        if (streamApp == null || streamApp.sensorConfigBean == null) {
            return
        }
        if (AppFlags.sensorSuspended) {
            controller.isSessionActive = true
            return
        }

        val keyLeftString = streamApp.sensorConfigBean.key_model_left
        val keyRightString = streamApp.sensorConfigBean.key_model_right
        if (TextUtils.isEmpty(keyLeftString) || TextUtils.isEmpty(keyRightString)) {
            return
        }
        // 获取keycode映射
        val keyLeft = AppFlags.keyCodeOf(if (keySide == 5) keyLeftString else keyRightString)
        val keyRight = AppFlags.keyCodeOf(if (keySide == 5) keyRightString else keyLeftString)

        if (AppFlags.keysReleased) {
            // 两个按键都松开
            controller.isSessionActive = true
            controller.keySender?.onKeyEvent(keyLeft, false)
            controller.keySender?.onKeyEvent(keyRight, false)
            return
        }

        // The int threshold is compared with the absolute sensor value. Crossing it presses one
        // key and releases the other, and marks the session active so that the next value below
        // the threshold starts a new baseline.
        if (Math.abs(currentSensorValue) > threshold) {
            // 超过设置阈值，则触发按键
            controller.isSessionActive = true

            if (forward) {
                controller.keySender?.onKeyEvent(keyLeft, true)
                controller.keySender?.onKeyEvent(keyRight, false)
            } else {
                controller.keySender?.onKeyEvent(keyLeft, false)
                controller.keySender?.onKeyEvent(keyRight, true)
            }
            return
        } else {
            // The first value below the threshold after an active phase becomes the baseline in
            // scaleRatioX and restarts the timer.
            if (controller.isSessionActive) {
                controller.isSessionActive = false
                controller.scaleRatioX = currentSensorValue
                controller.lastPingTime = System.currentTimeMillis()
            }

            val now = System.currentTimeMillis()
            // 超过一定的时间间隔才重新计算按键状态
            if (now - controller.lastPingTime > controller.maxQueueSize) {
                controller.scaleRatioY = currentSensorValue

                // Forward: a change within ±scaleThreshold releases both keys, a shrinking
                // magnitude presses the right key, and a growing one presses the left. For
                // example, with scaleThreshold 0.5, previous 2.0 and current 1.0, change is 1.0,
                // so the right key is pressed.
                if (forward) {
                    val scaleThreshold = controller.scaleThreshold
                    val change = Math.abs(controller.scaleRatioX) - Math.abs(controller.scaleRatioY)
                    if (-scaleThreshold <= change && change <= scaleThreshold) {
                        controller.keySender?.onKeyEvent(keyLeft, false)
                        controller.keySender?.onKeyEvent(keyRight, false)
                    } else if (Math.abs(controller.scaleRatioX) - Math.abs(controller.scaleRatioY)
                        > controller.scaleThreshold
                    ) {
                        // 值的变化大于决策阈值
                        controller.keySender?.onKeyEvent(keyLeft, false)
                        controller.keySender?.onKeyEvent(keyRight, true)
                    } else {
                        controller.keySender?.onKeyEvent(keyLeft, true)
                        controller.keySender?.onKeyEvent(keyRight, false)
                    }
                } else {
                    // Backward mirrors the forward case: a shrinking magnitude beyond
                    // scaleThreshold presses the left key and a growing one presses the right,
                    // while a change within the band releases both.
                    val scaleThreshold = controller.scaleThreshold
                    val change = Math.abs(controller.scaleRatioX) - Math.abs(controller.scaleRatioY)
                    if (-scaleThreshold <= change && change <= scaleThreshold) {
                        controller.keySender?.onKeyEvent(keyLeft, false)
                        controller.keySender?.onKeyEvent(keyRight, false)
                    } else if (Math.abs(controller.scaleRatioX) - Math.abs(controller.scaleRatioY)
                        > controller.scaleThreshold
                    ) {
                        // 值的变化大于决策阈值
                        controller.keySender?.onKeyEvent(keyLeft, true)
                        controller.keySender?.onKeyEvent(keyRight, false)
                    } else {
                        controller.keySender?.onKeyEvent(keyLeft, false)
                        controller.keySender?.onKeyEvent(keyRight, true)
                    }
                }
                // The current value becomes the next baseline and the interval timer restarts, so
                // each decision compares two samples at least one interval apart.
                controller.scaleRatioX = controller.scaleRatioY
                controller.lastPingTime = System.currentTimeMillis()
            }
        }
    }

    companion object {
        /**
         * Default targets for the type-only constructor: type 24 gets a ConcurrentHashMap, type 27
         * gets null (which zza rejects), and every other type gets a SparseArray with an initial
         * capacity of 10.
         */
        private fun initializeTargetValue(`type`: Int): Any? = when (`type`) {
            24 -> ConcurrentHashMap<Any?, Any?>().also { AtomicInteger(0) }
            27 -> null
            else -> SparseArray<Any?>(10)
        }
    }

}
