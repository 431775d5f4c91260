/*
 * Either refreshes the latency and fps readouts, or schedules a low-frame-rate follow-up on the
 * presenter, depending on taskType.
 */
package com.lornelia.pelritec.core.ui.gameview

import app.video.CallbackTask
import com.lornelia.pelritec.core.binding.helper.HandlerHelper

/**
 * @description 异步任务线程
 *
 */
class StatsRefreshTask(
    private val presenter: GamePresenter,
    private val fps: Int,
    private val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            TASK_LATENCY3 -> {
                val decoderRenderer = presenter.deviceHelper!!.decoderRenderer
                val frameCount = decoderRenderer.frameCount
                // Average latency is totalLatency divided by frameCount, giving 0 when there are
                // no frames instead of dividing by zero. For example, 900 over 30 frames gives
                // 30ms.
                val latency = if (frameCount == 0) {
                    0
                } else {
                    (decoderRenderer.totalLatency / frameCount).toInt()
                }
                val text = "${latency}ms"
                val gameView = presenter.gameView
                gameView.refreshHwLatency(text, latency)
                // The fps shown is the value passed in at construction, not one read from the
                // renderer.
                gameView.refreshFps(fps.toString(),fps)
            }
            else -> {
                // Any pending delayed task is cancelled first, so at most one stays queued. For
                // fps 0 or above 5, nothing replaces it.
                presenter.cancelDelayedTask()
                if(fps in 1..5){
                    if (!presenter.isQuitting && !presenter.isDisconnecting  && !presenter.activity.isFinishing && !presenter.activity.isDestroyed) {
                        val tempTask = CallbackTask(presenter, fps, 5)
                        // The task is stored on the presenter so a later cancelDelayedTask can
                        // remove it before the 15000 delay runs out.
                        presenter.delayedTask = tempTask
                        HandlerHelper.getInstance().postDelayed(tempTask, 15000)
                    }
                }
            }
        }
    }

    companion object {

        //计算延迟，刷新延时数据
        const val TASK_LATENCY3 = 0x00

        //低帧率时的延迟任务
        const val TASK_DELAY_FPS = 0x07
    }


}
