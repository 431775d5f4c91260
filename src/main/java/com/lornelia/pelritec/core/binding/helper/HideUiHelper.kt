/*
 * Hides the status and navigation bars of a window after a delay. hideSystemUi stores the window
 * in a shared field and schedules one Runnable, which later reads that field, applies immersive
 * flags to the decor view and then clears it.
 */
package com.lornelia.pelritec.core.binding.helper

import android.view.View
import android.view.Window

/**
 * <pre>
 *     desc   : ui隐藏工具
 * </pre>
 */
class HideUiHelper private constructor() {

    private var window: Window? = null




    private val hideSystemUi: Runnable = object : Runnable {
        override fun run() {
            window?.apply {
                val decorView = decorView
                val uiOptions: Int = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or  //隐藏导航
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

                decorView.systemUiVisibility = uiOptions
            }
            this@HideUiHelper.window = null
        }
    }


    fun hideSystemUi(delay: Int, window: Window) {
        this.window = window
        // Cancelling before posting keeps a single pending run, so calling again restarts the
        // delay and the last window given is the one changed.
        HandlerHelper.getInstance().removeCallbacks(hideSystemUi)
        HandlerHelper.getInstance().postDelayed(hideSystemUi, delay.toLong())
    }


    companion object {
        val instance: HideUiHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HideUiHelper()
        }
    }
}
