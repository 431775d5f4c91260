/*
 * Runs one of several static handlers, picked by an int tag, and passes it the target in first and
 * the boolean in second. The target is cast only inside run, so a tag paired with the wrong target
 * fails when the task runs and not when it is built. Any tag above 6 updates a network-delay
 * widget inline. That branch picks the signal icon from the style and the delay, writes the delay
 * as milliseconds or seconds, and posts the same text to the game view.
 */
package androidx.media3.exoplayer.audio

import android.graphics.Color

import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.source.preload.PreCacheHelper

import gamestate.GameNetworkInfoListener

import com.lornelia.base.widget.mousetouch.dalvirix.DlDalviRix
import com.lornelia.pelritec.core.loader.DLImageLoader
import com.lornelia.pelritec.core.ui.gameview.GameView
import com.lornelia.pelritec.core.ui.gameview.GameViewGamesListener
import com.lornelia.pelritec.core.ui.gameview.MonitorUpdateTask
import com.lornelia.pelritec.core.widget.NetworkSpeedViewNew
import com.quariza.cloudgames.community.fragment.mine.MineFragment

import java.text.NumberFormat

/**
 * Runnable carrying a target and a boolean; [type] selects the action performed.
 */
class DelayedTaskRunnable(
    val type: Int,
    val first: Any?,
    val second: Boolean,
) : Runnable {

    /**
     * Fixes the tag at 4, which run sends to GameView.handleFlag.
     */
    constructor(gameView: GameView, second: Boolean) : this(4, gameView, second)

    override fun run() {
        when (type) {
            0 -> AudioRendererEventListener.EventDispatcher.a(first as AudioRendererEventListener.EventDispatcher, second)
            1 -> DownloadHelper.d(first as DownloadHelper, second)
            2 -> PreCacheHelper.c(first as PreCacheHelper, second)
            3 -> com.applovin.exoplayer2.b.g_2.a_2.j(first as com.applovin.exoplayer2.b.g_2.a_2, second)
            4 -> GameView.handleFlag(first as GameView, second)
            5 -> GameViewGamesListener.updateDalviRix(first as DlDalviRix, second)
            6 -> MineFragment.handleFlag(first as MineFragment, second)
            else -> {
                // Any tag outside 0 to 6 reaches this branch, so first must be a
                // NetworkSpeedViewNew.
                val view = first as NetworkSpeedViewNew
                val altStyle = view.altStyle
                val flag = second
                // Pick the signal icon from the style and whether the delay counts as poor
                if (!altStyle && !NetworkSpeedViewNew.globalAltStyle) {
                    // The normal icon is shown only when the delay is at most 100 and the flag is
                    // false. A delay of 80 with the flag false shows it, while 80 with the flag
                    // true, or 150, shows the poor icon. The alt icons are used when either the
                    // view's style or the global style is on.
                    if (view.delay <= 100 && !flag) {
                        DLImageLoader.getInstance().displayImage(view.signalIcon,
                            if (view.primaryStyle) view.primaryNormalIcon else view.secondaryNormalIcon)
                    } else {
                        DLImageLoader.getInstance().displayImage(view.signalIcon, view.poorIcon)
                    }
                } else if (view.delay <= 100 && !flag) {
                    DLImageLoader.getInstance().displayImage(view.signalIcon,
                        if (view.primaryStyle) view.altPrimaryNormalIcon else view.altSecondaryNormalIcon)
                } else {
                    DLImageLoader.getInstance().displayImage(view.signalIcon, view.altPoorIcon)
                }
                view.delayValueText.setTextColor(-1)
                view.delayUnitText.setTextColor(Color.parseColor("#989898"))
                val delay = view.delay
                val numberFormat: NumberFormat = view.numberFormat
                // Delays of 1000 or more are shown in seconds, so 1500 becomes
                // numberFormat.format(1.5) with the " s    " unit. Smaller values are printed as
                // whole milliseconds.
                if (delay >= 1000) {
                    view.delayValueText.setText(numberFormat.format(delay / 1000.0))
                    view.delayUnitText.setText(" s    ")
                } else {
                    view.delayValueText.setText("" + delay)
                    view.delayUnitText.setText(" ms ")
                }
                // The listener's text uses the same threshold but is joined into one string. Below
                // 1000 it comes from m_2.l with the delay and the " ms " unit.
                val delayListener = view.delayListener
                if (delayListener != null) {
                    val delayText: String
                    if (delay >= 1000) {
                        delayText = numberFormat.format(delay / 1000.0) + " s    "
                    } else {
                        delayText = androidx.compose.ui.m_2.l(delay, " ms ")
                    }
                    // The listener must be a GameNetworkInfoListener whose gameView is a GameView.
                    // View.post queues the update to run later on the UI thread, not inside this
                    // call.
                    val gameListener = delayListener as GameNetworkInfoListener
                    val gameView = gameListener.gameView as GameView
                    gameView.post(MonitorUpdateTask(gameView, delayText, delay, 2))
                }
            }
        }
    }
}
