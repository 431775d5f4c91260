/*
 * Handles each choice made in the in-stream settings menu by turning it into an action on the
 * shared StreamConnectionController. Most handlers follow one order: close the menu through the
 * game view, apply the change to the live session (views, the stream input sender, audio capture
 * or the gyroscope handler), store it through SPController so it outlasts the session, then report
 * it through TrackUtil. Shortcut-key handlers go through the AnalogSendKeyHelper singleton, which
 * needs the controller's key sender before its first send. Permission-gated actions (sharing,
 * voice recording) prompt for or request the permission and do nothing else on that tap.
 */
package com.lornelia.pelritec.core.ui.gameview

import app.accelerate.AccelerateHolder
import androidx.core.app.ActivityCompat
import app.stream.AudioEncoder
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.io.data.SPController
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.games.communication.jni.DLStreamBridge
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.SiteApi
import com.lornelia.pelritec.core.bean.ShareData
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.task.DLUMshare
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import com.lornelia.pelritec.core.utils.CommonTaskUtils
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.utils.helper.AnalogSendKeyHelper
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener
import app.common.ObjectFactory
import com.lornelia.pelritec.core.ui.dialog.QuitSessionDialog
import app.session.dialog.ShareDialog
import app.pelritec.task.GyroscopeHandler

/**
 * Implements the settings-menu callbacks; it holds no state of its own, and every handler reads
 * the current session objects from the controller at call time, so nullable parts such as
 * streamController or connector may be absent and are checked on each use.
 */
class SettingMenuActions(controller: StreamConnectionController) : SettingMenuListener {
    /**
     * Exposed as a plain Java field so Java callers can reach the controller without a getter.
     */
    @JvmField
    val controller: StreamConnectionController = controller

    /**
     * The stored flag is read back on later sessions, while ObjectFactory.vibrateEnabled changes
     * the behaviour of the current one at once.
     */
    override fun setVibrate(enable: Boolean) {
        controller.gameView.closeSettingMenu()
        com.lornelia.base.db.SPController.getInstance().setBooleanValue("key_enable_vibrate", enable)
        ObjectFactory.vibrateEnabled = enable
        TrackUtil.trackShock(enable)
        TrackUtil.trackControlPannel("16")
    }

    /**
     * Like setVibrate, this writes both the stored preference and the live
     * WordKeyboard.keyboardFlag, so the change applies now and after a restart.
     */
    override fun setAutoKeyboard(enable: Boolean) {
        controller.gameView.closeSettingMenu()
        com.lornelia.base.db.SPController.getInstance().setBooleanValue("key_enable_auto_wrodkeyboard", enable)
        WordKeyboard.keyboardFlag = enable
        TrackUtil.trackAutoKeyboard(enable)
        TrackUtil.trackControlPannel("17")
    }

    override fun setFullScreen(isFullScreen: Boolean) {
        controller.gameView.closeSettingMenu()
        val streamController = controller.streamController
        // With no stream controller or no stream container, nothing is posted, but the change is
        // still reported; posting runs the action on the container's UI thread after the current
        // frame.
        if (streamController != null) {
            streamController.doStretchVideo(isFullScreen)
        }
        TrackUtil.trackFullScreen(isFullScreen)
        TrackUtil.trackControlPannel("9")
    }

    override fun enableMonitor(isEnable: Boolean) {
        controller.gameView.closeSettingMenu()
        controller.gameView.enableMonitorView(isEnable)
        TrackUtil.trackMonitorEnable(isEnable)
        TrackUtil.trackControlPannel("8")
    }

    /**
     * Only the local reference is used below, so every step reads the same controller instance.
     */
    override fun share(shareType: String?) {
        val streamConnectorView: StreamConnectionController = controller
        val gameView = streamConnectorView.gameView
        val activity = streamConnectorView.activity
        gameView.closeSettingMenu()
        // Sharing needs storage permission; without it only the permission prompt is shown
        var canShare = false
        // Only the first branch allows sharing; the explanation dialog appears once, because its
        // flag is cleared right after, and later taps without permission go straight to the system
        // request with code 101.
        try {
            if (CommonUtils.hasStoragePermission(activity)) {
                canShare = true
            } else if (com.lornelia.base.db.SPController.getInstance()
                    .getBooleanValue("key_storage_permission_tips_show", true)
            ) {
                ShareDialog.showStoragePermissionDialog(activity)
                com.lornelia.base.db.SPController.getInstance()
                    .setBooleanValue("key_storage_permission_tips_show", false)
            } else {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                    101
                )
            }
        } catch (e: Exception) {
            // permission check failed, skip sharing
        }
        // A null or empty type opens the general share dialog, each known type name is passed
        // unchanged to DLUMshare with fresh share data and the media player, and an unrecognised
        // type shares nothing but is still reported.
        if (canShare) {
            if (shareType.isNullOrEmpty()) {
                ShareDialog(activity).show()
            } else if (shareType == "QQ") {
                DLUMshare.getInstance()
                    .onShare(activity, "QQ", GamePresenter.getShareData(streamConnectorView), streamConnectorView.mediaPlayer)
            } else if (shareType == "QQZoom") {
                DLUMshare.getInstance()
                    .onShare(activity, "QQZoom", GamePresenter.getShareData(streamConnectorView), streamConnectorView.mediaPlayer)
            } else if (shareType == "WeChat") {
                DLUMshare.getInstance()
                    .onShare(activity, "WeChat", GamePresenter.getShareData(streamConnectorView), streamConnectorView.mediaPlayer)
            } else if (shareType == "WeChatCircle") {
                DLUMshare.getInstance()
                    .onShare(activity, "WeChatCircle", GamePresenter.getShareData(streamConnectorView), streamConnectorView.mediaPlayer)
            } else if (shareType == "copyLink") {
                // Share data can be null, so the link is only copied when it exists.
                val shareData: ShareData? = GamePresenter.getShareData(streamConnectorView)
                if (shareData != null) {
                    CommonUtils.copyContentToClipboard(activity, shareData.jumpUrl)
                }
                streamConnectorView.gameView.showToast(activity.getString(R.string.dl_copy_link_success))
            }
        }
        TrackUtil.trackControlPannel("19")
    }

    /**
     * Restart is only sent to the host when startMode is -1 or 0; any other mode shows the
     * "function invalid" toast and leaves the menu open. For example, startMode 0 sends special
     * operation 2 and returns early, so the toast never appears.
     */
    override fun requestRestart() {
        val streamConnector: StreamConnectionController = controller
        val startMode: Int = streamConnector.streamApp.startMode
        val gameView = streamConnector.gameView
        if (-1 == startMode || streamConnector.streamApp.startMode == 0) {
            gameView.closeSettingMenu()
            streamConnector.streamController?.sendSpecialOperate(2.toShort(), 0, 0, 0, 0)
            TrackUtil.trackControlPannel("3")
            return
        }
        gameView.showToast(
            streamConnector.getString(
                R.string.dl_menu_function_invalid
            )
        )
    }


    override fun quitGame(isToDesktop: Boolean) {
        val streamConnector: StreamConnectionController = controller
        streamConnector.gameView.closeSettingMenu()
        val gameActivity = streamConnector.activity
        // Quitting the game shows the quit dialog, while going to the desktop only notifies the
        // game-view listener.
        if (!isToDesktop) {
            // The quit dialog is created once and kept on the controller, so later calls reuse the
            // same instance.
            if (streamConnector.loadingDialog == null) {
                streamConnector.loadingDialog = QuitSessionDialog(gameActivity)
            }
            TrackUtil.trackLogout("2")
            // Tapping quit again while the dialog is already showing does nothing more, so the tip
            // is not fetched twice.
            if (!streamConnector.loadingDialog!!.isShowing) {
                val connector = streamConnector.connector
                // The dialog is only filled and shown when a connector with a stream helper
                // exists.
                if (connector != null && connector.conn != null) {
                    val quitSessionDialog = streamConnector.loadingDialog!!
                    val averageNetworkLatency = DLStreamBridge.getAverageNetworkLatency()
                    // Copies the session's ids and ad links into the dialog, keeps it
                    // non-cancelable, asks for the quit tip asynchronously and shows it; the tip
                    // can arrive after show() has run.
                    quitSessionDialog.showQuitSessionDialog(streamConnector.streamApp, averageNetworkLatency)
                }
            }
        } else {
            val gameViewListener = streamConnector.gameViewListener
            if (gameViewListener != null) {
                gameViewListener.leaveDesktop()
            }
        }
        // This upload runs on both the quit and desktop paths.
        TrackUtil.tarckProductCodeReleaseKeyboardUpLoad(
            gameActivity,
            streamConnector.productCode
        )
        TrackUtil.trackControlPannel("18")
    }

    override fun showMainKeyboard() {
        val streamConnector: StreamConnectionController = controller
        streamConnector.gameView.closeSettingMenu()
        streamConnector.gameView.showMainKeyboardView()
        TrackUtil.trackControlPannel("1")
    }

    /**
     * The keyboard is shown before the menu closes, and the close passes 22 rather than using the
     * default close.
     */
    override fun showWordKeyboard() {
        val streamConnector: StreamConnectionController = controller
        val gameView = streamConnector.gameView
        gameView.showWordKeyboard(false, "2")
        gameView.closeSettingMenu(22)
    }

    /**
     * The menu is not closed here; the stream view is reset before the new mode is applied, and
     * the choice is stored under key_mouse_mode, which setTouchLrEnabled reads.
     */
    override fun setMouseMode(isMouseMode: Boolean) {
        val streamConnector: StreamConnectionController = controller
        val gameView = streamConnector.gameView
        gameView.streamViewReset()
        gameView.setMouseMode(isMouseMode, true)
        com.lornelia.base.db.SPController.getInstance().setBooleanValue("key_mouse_mode", isMouseMode)
        TrackUtil.trackTouchOrMouse(isMouseMode)
    }

    override fun setTouchLrEnabled(isEnabled: Boolean) {
        val streamConnector: StreamConnectionController = controller
        streamConnector.gameView.closeSettingMenu()
        com.lornelia.base.db.SPController.getInstance().setBooleanValue("key_touch_lr_is_open", isEnabled)
        // The first argument is true when the feature is off or left-mouse mode is stored, and the
        // second is true only when the feature is on and mouse mode is off. For example, enabled
        // with both stored flags false gives (false, true), and disabled always gives (true,
        // false).
        streamConnector.gameView.setTouchLrView(
            !isEnabled || com.lornelia.base.db.SPController.getInstance().getBooleanValue("key_is_left_mouse_mode", true),
            isEnabled && !com.lornelia.base.db.SPController.getInstance().getBooleanValue("key_mouse_mode", true)
        )
        if (!isEnabled) {
            streamConnector.gameView.showToast(streamConnector.getString(R.string.dl_touch_lr_close_tips))
        }
        TrackUtil.trackLrSwitch(isEnabled)
    }

    override fun recharge() {
        val streamConnector: StreamConnectionController = controller
        streamConnector.gameView.closeSettingMenu()
        val app: GStreamApp = streamConnector.streamApp
        // The recharge page is opened with source code "5" and the product code and abPage of the
        // current app.
        CommonTaskUtils.doRecharge(
            streamConnector.activity,
            "5",
            app.productCode,
            app.abPage
        )
    }

    override fun setAudioRecord(enable: Boolean) {
        val streamConnector: StreamConnectionController = controller
        streamConnector.gameView.closeSettingMenu()
        val activity = streamConnector.activity
        val gamesListener = streamConnector.gamesListener
        // Without record permission, ask for it and keep audio capture off
        var hasPermission = false
        try {
            // hasPermission stays false if the check throws, which is handled the same way as a
            // missing permission.
            hasPermission = AudioEncoder.hasRecordPermission(activity)
            if (!hasPermission) {
                // The explanatory dialog is shown only once, but unlike share() the system request
                // is also made on that same tap.
                if (SPController.getInstance().getBooleanValue("key_audio_permission_tips_show", true)) {
                    if (gamesListener != null) {
                        gamesListener.showRequestAudioDlg(activity)
                    }
                    SPController.getInstance().setBooleanValue("key_audio_permission_tips_show", false)
                }
                ActivityCompat.requestPermissions(activity, AudioEncoder.requiredPermissions, 100)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Without permission, the choice is not stored, and an attempt to enable forces capture
        // off so the UI and the actual capture state agree.
        if (!hasPermission) {
            if (enable) {
                streamConnector.audioCapture?.setAudioTask(false)
            }
            return
        }
        com.lornelia.base.db.SPController.getInstance().setBooleanValue("key_enable_audio_record", enable)
        streamConnector.audioCapture?.setAudioTask(enable)
        TrackUtil.trackVoiceOpen(enable)
        TrackUtil.trackControlPannel("15")
    }

    /**
     * The requested bitrate also goes into the acceleration state's retryTimes before any cap is
     * applied.
     */
    override fun setBitrate(bitrate: Int) {
        var bitrate = bitrate
        val state = AccelerateHolder.state
        state.retryTimes = bitrate
        // accelerated sessions are capped at 6000
        if (state.isAccelerationValid()) {
            // For example, 8000 with valid acceleration becomes 6000, so the host gets 6000 and
            // the gear below is 3.
            bitrate = Math.min(bitrate, 6000)
        }
        val streamConnector: StreamConnectionController = controller
        streamConnector.streamController?.sendSpecialOperate(3.toShort(), bitrate, 0, 0, 0)
        val sessionCallback = streamConnector.sessionCallback
        if (sessionCallback != null) {
            sessionCallback.refreshQualityDelayTimes(false)
            sessionCallback.delayOffset = 0L
            // Only 2000, 4000, 6000 and 8000 map to gears 1 to 4 with report types "0" to "3"; any
            // other value leaves the gear unchanged and reports "0".
            var badNetType = "0"
            if (2000 == bitrate) {
                sessionCallback.gear = 1
                badNetType = "0"
            } else if (4000 == bitrate) {
                sessionCallback.gear = 2
                badNetType = "1"
            } else if (6000 == bitrate) {
                sessionCallback.gear = 3
                badNetType = "2"
            } else if (8000 == bitrate) {
                sessionCallback.gear = 4
                badNetType = "3"
            }
            // Automatic bitrate overrides the mapping and always sets gear 4, but the reported
            // type still follows the requested value.
            if (com.lornelia.base.db.SPController.getInstance().isAutoBitrate()) {
                sessionCallback.gear = 4
            }
            sessionCallback.refreshQualityDelayTimes(false)
            TrackUtil.trackQuality(badNetType)
        }
    }

    /**
     * With no connector, this does nothing; otherwise it copies the stored mouse speed into the
     * live stream helper, so the speed must be saved to SPController before this is called.
     */
    override fun updateMouseSpeed() {
        val connector = controller.connector
        if (connector != null) {
            val mouseSpeed = com.lornelia.base.db.SPController.getInstance().mouseSpeed
            connector.conn.mouseSpeed = mouseSpeed
        }
    }

    override fun setGyroscopeMode(gyroMode: Int) {
        val streamConnector: StreamConnectionController = controller
        val controller = streamConnector.streamController
        // The live handler, stored mode and orientation lock are only updated while a stream
        // controller exists, while the per-product save and app config below always run.
        if (controller != null) {
            GyroscopeHandler.getInstance().mode = gyroMode
            SPController.getInstance().setIntValue("key_gyroscope_mode", gyroMode)
            // Orientation is locked only in mode 1.
            controller.setSensorLandscape(gyroMode == 1)
        }
        // A missing product code is replaced with an empty string before the per-product save.
        var productCode = streamConnector.productCode
        if (productCode == null) {
            productCode = ""
        }
        Tool.saveSensorMode(productCode, gyroMode)
        val app = Tool.mGStreamApp
        if (app != null) {
            val sensorConfigBean = app.sensorConfigBean
            if (sensorConfigBean != null) {
                // The config field is the inverse of the mode: mode 1 stores "0", and any other
                // mode stores "1".
                sensorConfigBean.setIs_somatosensory_model(if (gyroMode == 1) "0" else "1")
                app.setSensorConfigBean(sensorConfigBean)
                Tool.mGStreamApp = app
            }
        }
    }

    override fun sendCtrlV() {
        val strings: ArrayList<String> = ArrayList<String>()
        val streamConnector: StreamConnectionController = controller
        strings.add(streamConnector.getString(R.string.dl_keylabel_ctrl))
        strings.add(streamConnector.getString(R.string.dl_keylabel_v))
        // The helper is a shared singleton and is initialised lazily with this session's key
        // sender on the first shortcut sent.
        if (!AnalogSendKeyHelper.getInstance().isInit) {
            AnalogSendKeyHelper.getInstance().init(streamConnector.obtainKeySender())
        }
        // Both labels are sent together as one combination, in list order.
        AnalogSendKeyHelper.getInstance().sendKey(strings, 2)
    }

    override fun sendCtrlC() {
        val strings: ArrayList<String> = ArrayList<String>()
        val streamConnector: StreamConnectionController = controller
        strings.add(streamConnector.getString(R.string.dl_keylabel_ctrl))
        strings.add(streamConnector.getString(R.string.dl_keylabel_c))
        if (!AnalogSendKeyHelper.getInstance().isInit) {
            AnalogSendKeyHelper.getInstance().init(streamConnector.obtainKeySender())
        }
        AnalogSendKeyHelper.getInstance().sendKey(strings, 2)
    }

    override fun sendAltF4() {
        val strings: ArrayList<String> = ArrayList<String>()
        val streamConnector: StreamConnectionController = controller
        strings.add(streamConnector.getString(R.string.dl_keylabel_alt))
        strings.add(streamConnector.getString(R.string.dl_keylabel_f4))
        if (!AnalogSendKeyHelper.getInstance().isInit) {
            AnalogSendKeyHelper.getInstance().init(streamConnector.obtainKeySender())
        }
        AnalogSendKeyHelper.getInstance().sendKey(strings, 2)
    }

    override fun sendCtrlA() {
        val strings: ArrayList<String> = ArrayList<String>()
        val streamConnector: StreamConnectionController = controller
        strings.add(streamConnector.getString(R.string.dl_keylabel_ctrl))
        strings.add(streamConnector.getString(R.string.dl_keylabel_a))
        if (!AnalogSendKeyHelper.getInstance().isInit) {
            AnalogSendKeyHelper.getInstance().init(streamConnector.obtainKeySender())
        }
        AnalogSendKeyHelper.getInstance().sendKey(strings, 2)
    }

    /**
     * Without isMultiple, the first tap presses Alt and then Tab, and later taps with isDown send
     * only Tab. This lets the user cycle windows while Alt stays down. The isMultiple call
     * releases Alt.
     */
    override fun sendAltTab(isDown: Boolean, isMultiple: Boolean) {
        val streamConnector: StreamConnectionController = controller
        if (!isMultiple) {
            if (!isDown) {
                if (!AnalogSendKeyHelper.getInstance().isInit) {
                    AnalogSendKeyHelper.getInstance().init(streamConnector.obtainKeySender())
                }
                AnalogSendKeyHelper.getInstance().sendKey(streamConnector.getString(R.string.dl_keylabel_alt), 1, true)
                AnalogSendKeyHelper.getInstance().sendKey(streamConnector.getString(R.string.dl_keylabel_tab), 1)
            } else {
                if (!AnalogSendKeyHelper.getInstance().isInit) {
                    AnalogSendKeyHelper.getInstance().init(streamConnector.obtainKeySender())
                }
                AnalogSendKeyHelper.getInstance().sendKey(streamConnector.getString(R.string.dl_keylabel_tab), 1)
            }
            TrackUtil.trackControlPannel("2")
            return
        }
        // release the held Alt key
        AnalogSendKeyHelper.getInstance().sendKey(streamConnector.getString(R.string.dl_keylabel_alt), 1, false)
    }

    /**
     * This gives the same desktop hand-off as quitGame(true), without the release-keyboard upload.
     */
    override fun leaveDesktop() {
        val streamConnector: StreamConnectionController = controller
        streamConnector.gameView.closeSettingMenu()
        val gameViewListener = streamConnector.gameViewListener
        if (gameViewListener != null) {
            gameViewListener.leaveDesktop()
        }
        TrackUtil.trackControlPannel("14")
    }

    override fun repairGame() {
        val streamConnector: StreamConnectionController = controller
        streamConnector.gameView.closeSettingMenu()
        // When IS_ZSWK is unset, repair resends the game account through the connector at once,
        // and nothing happens if there is no connector. When it is set, the user must confirm
        // first.
        if (!ConstantData.IS_ZSWK) {
            val connector = streamConnector.connector
            if (connector != null) {
                connector.gameRepair()
            }
        } else {
            val gameActivity = streamConnector.activity
            // The dialog is skipped while the activity is finishing, because a dialog cannot be
            // attached to a window that is closing.
            if (!gameActivity.isFinishing) {
                val promptDialog = PromptDialog(gameActivity)
                promptDialog.showCancelButton(true)
                promptDialog.setContentText(gameActivity.getString(R.string.dl_game_repair_tips))
                    .setNoTitle()
                    .showCancelButton(true)
                    .setConfirmListener {
                        // Confirming sends the repair request through the connector, then closes
                        // the prompt.
                        streamConnector.connector?.doGameRepair()
                        promptDialog.dismiss()
                    }
                promptDialog.show()
                // The cancel button and no-title settings are applied again after show().
                promptDialog.showCancelButton(true).setNoTitle()
            }
        }
        TrackUtil.trackControlPannel("20")
    }
}
