/*
 * Routes the SDK's callbacks (WebSocket events, the floating menu, settings panel and home-page
 * picker, pack-time confirm, keyboard editing and sensor input) to one stored target, which each
 * method casts to the type it needs; calling one against another target throws
 * ClassCastException. The library roles the shrinker merged in (WebView web messages, ContentInfo
 * building, appcompat menus, window insets, Compose colours, GMS suppliers) are left out. The WebSocket callbacks share
 * a WebSocketState: onOpen starts keep-alive and sets manualClose to true, while onClosing and
 * onFailure2 set it back to false. The keyboard-editing methods share the static
 * CustomGameboardPresenter.selectedKeySet and the presenter's skillIndexes list.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.lornelia.base.ActivityMgr
import com.lornelia.base.communication.websocketg.business.MultiTaskThread
import com.lornelia.base.communication.websocketg.business.WebSocketState
import com.lornelia.dlbaselib.recyclerview.OnItemClickListener
import com.lornelia.dlbaselib.recyclerview.QuickAdapter
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.binding.helper.GyroscopeManager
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
import com.lornelia.pelritec.core.widget.settingmenu.OnClickedSettingItemListener
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuItem
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuLayout
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyboardMarker
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter.CustomGameboardPresenter
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SaveKeyboardConfigDialog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.KeyNameListener
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SkillKeySettingDialog
import java.util.ArrayList
import java.util.Collections
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString
import app.util.ToastHelper
import config.AppFlags
import app.websocket.WebSocketEventListener
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.SkillCircleCreateEvent
import org.greenrobot.eventbus.EventBus

/**
 * 统一的回调适配器（合并了多个类型相似的 adapter）
 * 通过参数区分具体的回调场景
 */
class CallbackAdapter(@JvmField var target: Any?, @JvmField val `type`: Int) : WebSocketEventListener, CustomKeyboardMarker, OnClickedSettingItemListener, OnItemClickListener, KeyNameListener,
    GyroscopeManager.OnGyroscopeAngleListener {
    /**
     * Forwards the close code and reason to the socket when one exists; unlike onClosing and
     * onFailure2, it leaves manualClose as it was.
     */
    override fun onClosed(
        webSocket: WebSocket,
        i: Int,
        s: String?
    ) {
        (target as WebSocketState).socket?.handleCloseInfo(webSocket, i, s)
    }



    /**
     * Runs when a row of the saved-config list is picked. The new position is set on the adapter
     * first, so the comparison below sees it. Picking the row that lastSelected already holds (and
     * that isn't -1) clears the selection and the name box; any other row loads its KeyboardInfo
     * and shows its key_name.
     */
    override fun onItemClick(
        adapter: QuickAdapter<*>,
        view: View,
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
     * Forwards the close info, then sets manualClose to false, like onFailure2; only onOpen sets
     * it to true.
     */
    override fun onClosing(
        webSocket: WebSocket,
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
        webSocket: WebSocket,
        response: Response?
    ) {
        val state = target as WebSocketState
        val socket = state.socket
        if (socket != null) {
            GSLog.info("websocketHandle handleConnect")
            GSLog.info("WebSocketHandleStub onConnect")
            socket.notifyObservers(0, null)
            // The heartbeat thread is created once and reused by later opens; the name only helps
            // in thread dumps.
            if (socket.heartbeatThread == null) {
                val thread = MultiTaskThread(socket, 0)
                socket.heartbeatThread = thread
                thread.name = "keepAliveThread"
            }
            // start() is called only when the connected flag is off or the thread is not alive, so
            // an open that arrives while the heartbeat already runs does not start it a second time.
            if (!socket.connected || !socket.heartbeatThread.isAlive) {
                socket.connected = true
                socket.heartbeatThread.start()
            }
            // A successful open resets the reconnect counter, so a later drop begins counting
            // retries from zero.
            socket.reconnectDelay = 0
            state.manualClose = true
            WebSocketState.hasConnected = true
        }
    }


    /**
     * Text frames and binary frames (the next method) go to overloads of the same handleMessage,
     * so the socket handles both kinds.
     */
    override fun onTextMessage(
        webSocket: WebSocket,
        text: String
    ) {
        (target as WebSocketState).socket?.handleMessage(webSocket, text)
    }

    override fun onBinaryMessage(
        webSocket: WebSocket,
        bytes: ByteString
    ) {
        (target as WebSocketState).socket?.handleMessage(webSocket, bytes)
    }


    /**
     * A failure is forwarded with the throwable and response, then manualClose is cleared, as in
     * onClosing.
     */
    override fun onFailure2(
        webSocket: WebSocket,
        throwable: Throwable?,
        response: Response?
    ) {
        val state = target as WebSocketState
        state.socket?.handleFailure(webSocket, throwable, response)
        state.manualClose = false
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
        menuItemDetail.title = layout.context.getString(R.string.dl_sensitivity)
        menuItemDetail.tip = layout.context.getString(R.string.dl_sentivity_tips)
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
     * Starts a recharge from the activity that ActivityMgr reports as current, using source code
     * "4", the stream app's product code and AB page, and whether this view is selected.
     */
    fun onConfirm() {
        val activity = ActivityMgr.getInstance().getCurrentActiviy()
        val packTimeView = target as PackTimeView
        val streamApp = packTimeView.pageListener
        CommonTaskUtils.doRecharge(
            activity,
            "4",
            streamApp.productCode,
            streamApp.abPage,
            packTimeView.isSelected
        )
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
     *   <li>Posting a [SkillCircleCreateEvent] that creation ended and clearing the creating flag.</li>
     *   <li>Updating the keyboard layout and menu visibility.</li>
     *   <li>Optionally removing the skill key groups.</li>
     *   <li>Clearing any in-progress multi-selection of keys.</li>
     * </ul>
     *
     * @param restoreSkillKeys When `true`, the skill key groups are removed.
     */
    fun resetKeyboardState(restoreSkillKeys: Boolean) {
        // The skill-circle event (creation over) is posted before the creating flag is cleared
        // and the panel is redrawn, so listeners see creation end before the layout changes.
        EventBus.getDefault().post(SkillCircleCreateEvent(false))
        AppFlags.isSkillCircleEditing = false
        val keyboardPanel = target as GameKeyboardPanel
        keyboardPanel.setSkillCircleVisible(false)
        keyboardPanel.setMenuVisible(true)
        if (restoreSkillKeys) {
            val keyboardPresenter = keyboardPanel.keyboardPresenter
            val dragHelper = keyboardPresenter.dragHelper

            // The keys split out for the circle are removed only when the presenter has a drag
            // helper and a non-empty createdViewIds list; otherwise the flag has no effect.
            if (dragHelper != null) {
                val skillGroupIds = keyboardPresenter.createdViewIds
                if (!CommonUtils.isListEmpty(skillGroupIds)) {
                    for (index in skillGroupIds as ArrayList<Int>) {
                        dragHelper.onDeleteMoveLayout(index)
                    }
                }
            }
        }
        // 清空按键
        CustomGameboardPresenter.selectedKeySet.clear()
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
        homePageView.adapter.selectedPosition = index
        homePageView.adapter.notifyDataSetChanged()
        val selectedItem: HomePageItem = homePageView.items[selectedIndex]
        // If the chosen slot is empty, selectedIndex goes back to -1 after the adapter has
        // already been told about the selection.
        if (TextUtils.isEmpty(selectedItem.string)) {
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
     * Clears the home page slot at `position` (its delete button): the tile regains full opacity,
     * the later slots move up one, the last slot is emptied and the first empty slot becomes the
     * marked insert position.
     */
    fun deleteHomePage(position: Int) {
        if (position < 0) return

        val homePageView = target as CustomizeHomePageView
        val items: List<HomePageItem> = homePageView.items
        homePageView.setItemAlpha(1.0f, position)
        items[position].string = ""
        items[position].id = 0
        for (i in position until 7) {
            items[i].resId = items[i + 1].resId
            items[i].string = items[i + 1].string
            items[i].id = items[i + 1].id
        }
        items[7].string = ""
        items[7].id = 0
        homePageView.selectedIndex = -1
        for (i in 0 until 8) {
            if (TextUtils.isEmpty(items[i].string)) {
                homePageView.adapter.selectedPosition = i
                homePageView.adapter.notifyDataSetChanged()
                break
            }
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
        customMoveLayout: `CustomMoveLayout`?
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
                    keyboardPresenter.skillIndexes = ArrayList<Int>()
                }
                skillCircleId = 1
                (keyboardPresenter.skillIndexes as ArrayList<Int>).add(skillCircleId)
            } else {
                val skillIndexes = keyboardPresenter.skillIndexes as ArrayList<Int>
                Collections.sort(skillIndexes)
                if (skillIndexes[0] <= 1) {
                    var i = 0
                    while (i < skillIndexes.size) {
                        if (i < skillIndexes.size - 1 && skillIndexes[i] + 1 < skillIndexes[i + 1]) {
                            skillIndexes.add(skillIndexes[i] + 1)
                            skillCircleId = skillIndexes[i] + 1
                            break
                        }
                        i++
                    }
                    // The loop reaches size only when no gap was found; a break leaves i below
                    // size and skips this branch.
                    if (i == skillIndexes.size) {
                        skillCircleId = skillIndexes[skillIndexes.size - 1] + 1
                        skillIndexes.add(skillCircleId)
                    }
                } else {
                    skillIndexes.add(1)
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
            skillCircleView.setRadius(radius.toFloat(), true)

            // The new circle goes through the panel's own dragHelper, not the presenter's helper
            // that was scanned for selected keys.
            val dragHelper = keyboardPanel.dragHelper!!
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
            CustomDragViewHelper.bindSkillList(subKeyConfigs, layoutType, customMoveLayout)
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
        // it. Type 3, or a previous type of 4, drops the page at child 1. Each removal happens only
        // when that child exists.
        val menuLayout = target as FloatMenuLayout
        val type = menuLayout.menuType
        if (type == 1) {
            if (menuLayout.viewFlipper.getChildAt(5) != null) {
                menuLayout.viewFlipper.removeViewAt(5)
            }
            menuLayout.viewFlipper.setDisplayedChild(menuLayout.curShowedPosition)
            menuLayout.titleBtnView.showPanels()
        } else if (type == 3 || menuLayout.preMenuType == 4) {
            if (menuLayout.viewFlipper.getChildAt(1) != null) {
                menuLayout.viewFlipper.removeViewAt(1)
            }
        }
    }


    /** The gyroscope's tilt reading (GyroscopeHandler/GyroscopeManager angle listener). */
    override fun sensorKeyboardCallBack(roll: Double, isLeft: Boolean, move_degree: Int, mode: Int) {
        handleSensorMove(roll, move_degree, mode, isLeft)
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
}
