/*
 * The session presenter that GameView holds. It is GamePresenter (the connect, loss, repair and
 * reconnect lifecycle) under the name the newest GameView, SettingMenuActions and the app helpers
 * use, with the helper slots under the names they set. initGameView fills windowHelper,
 * mediaHelper, connectHelper, inputHelper (through streamController), cursorHelper and
 * qualityHelper, then calls initialize, which applies the stored audio-record choice, starts the
 * quality-delay record for the product and loads the rocker sensitivities.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.app.Activity
import android.text.TextUtils
import com.lornelia.pelritec.core.binding.helper.ConnectionHelper
import com.lornelia.pelritec.core.binding.helper.CursorHelper
import com.lornelia.pelritec.core.binding.helper.MediaHelper
import app.pelritec.task.ImmersiveController
import app.pelritec.task.QualityDelayHelper
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.db.SPController
import com.lornelia.base.util.cache.GsCache
import com.lornelia.pelritec.core.base.IGamesListener
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.task.AudioRecordTask

class StreamConnectionController(
    activity: Activity,
    gameView: GameView,
    streamApp: GStreamApp,
    gamesListener: IGamesListener
) : GamePresenter(activity, gameView, streamApp, gamesListener) {

    /** Set by initGameView to the session's start time (DateTimeUtil.getCurrentDate()). */
    var startDate: String? = null

    /** Defaulted to an empty string by initGameView before initialize runs. */
    var extraText: String? = null

    val gStreamApp: GStreamApp
        get() = streamApp

    var windowHelper: ImmersiveController?
        get() = streamStateHelper
        set(value) {
            streamStateHelper = value
        }

    var mediaHelper: MediaHelper?
        get() = deviceHelper
        set(value) {
            deviceHelper = value
        }

    /** The media helper also owns the microphone capture (setAudioTask). */
    val audioCapture: MediaHelper?
        get() = deviceHelper

    var connectHelper: ConnectionHelper?
        get() = connector
        set(value) {
            connector = value
        }

    var cursorHelper: CursorHelper?
        get() = inputHelper
        set(value) {
            inputHelper = value
        }

    var qualityHelper: QualityDelayHelper?
        get() = sessionCallback
        set(value) {
            sessionCallback = value
        }

    var onGameViewListener: OnGameViewListener?
        get() = gameViewListener
        set(value) {
            gameViewListener = value
        }

    /** The menu actions carry quitGame; they are the listener given to the menus. */
    val quitHelper: SettingMenuActions?
        get() = accelerateListener

    fun getString(resId: Int): String = getString2(resId)

    /**
     * Runs once the helpers are set. A stored audio-record choice is applied only while the record
     * permission is held, and is cleared otherwise. A fresh quality-delay record is started on
     * first login or while fewer than five samples are cached for the product.
     */
    fun initialize() {
        val isOpenAudio = SPController.getInstance().getBooleanValue("key_enable_audio_record", false)
        if (isOpenAudio) {
            if (AudioRecordTask.isHasAudioRecordPermission(activity)) {
                mediaHelper?.setAudioTask(true)
            } else {
                SPController.getInstance().setBooleanValue("key_enable_audio_record", false)
            }
        }
        val quality = qualityHelper
        if (quality != null) {
            quality.highDelayTotalTime = 0
            if (!TextUtils.isEmpty(streamApp.productCode)) {
                val qualityDelayTimes = GsCache.getQualityDelayTimes(streamApp.productCode)
                if (streamApp.isFirstLogin || qualityDelayTimes == null || qualityDelayTimes.size < 5) {
                    quality.saveQualityDelayTime(true)
                }
                // Gear is the stored grade plus one: grade 0 gives gear 1.
                quality.lastGear = SPController.getInstance().bitrateGrade + 1
            }
        }
        ConstantData.LEFTROCKER_SENSITIVITY_LEVEL =
            SPController.getInstance().getIntValue("key_left_sensitivity_level", 9)
        ConstantData.RIGHTROCKER_SENSITIVITY_LEVEL =
            SPController.getInstance().getIntValue("key_right_sensitivity_level", 9)
    }
}
