/*
 * Reports screen width, height and density from the Context's display metrics, caches them on the
 * first request, and converts between dp and px. init must be called first, and the first lazy
 * read runs initScreen, which checks the Context.
 */
package com.core.lib.utils

import android.annotation.SuppressLint
import android.content.Context

/**
 * 屏幕的尺寸util
 */
@SuppressLint("StaticFieldLeak")
object ScreenUtil {

    private lateinit var mContext: Context

    /**
     * 获取屏幕的宽度px
     */
    private var screenW: Int = 0
    /**
     * 获取屏幕的高度px
     */
    private var screenH: Int = 0
    /**
     * 屏幕密度
     */
    private var screenDensity: Float = 0f
    /**
     * 屏幕密度dpi
     */
    private var screenDensityDpi: Float = 0f

    fun init(context: Context) {
        mContext = context
    }

    /**
     * 确认已初始化上下文
     */
    private fun checkContext() {
        if (!::mContext.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property mContext has not been initialized")
        }
    }

    fun getScreenW(): Int {
        // A zero width means the metrics have not been read yet, so the first call fills all
        // cached values.
        if (screenW == 0) {
            initScreen()
        }
        return screenW
    }


    fun getScreenH(): Int {
        if (screenH == 0) {
            initScreen()
        }
        return screenH
    }


    private fun initScreen() {
        checkContext()
        val manager = mContext.resources.displayMetrics
        screenW = manager.widthPixels
        screenH = manager.heightPixels
        // Normalises to portrait so the shorter side becomes the width: a 2400x1080 landscape
        // reading gives W 1080 and H 2400.
        if (screenW > screenH) {
            screenH = manager.widthPixels
            screenW = manager.heightPixels
        }
        screenDensity = manager.density
        screenDensityDpi = manager.densityDpi.toFloat()
    }

    /**
     * 获取屏幕密度
     *
     * @return density
     */
    private fun getScreenDensity(): Float {
        if (screenDensity == 0f) {
            initScreen()
        }
        return screenDensity
    }


    /**
     * 根据手机的分辨率从 dp 转成为 px(像素)
     */
     fun dp2px(dpValue: Float): Int {
        val scale = getScreenDensity()
        // Adding 0.5 before truncating rounds to the nearest value: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (dpValue * scale + 0.5f).toInt()
    }


    /**
     * 根据手机的分辨率从 dp 转成为 px(像素)
     */
    fun dp2px(dpValue: Int): Int {
        val scale = getScreenDensity()
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 px(像素)转成为 dp
     */
     fun px2dp(pxValue: Float): Int {
        val scale = getScreenDensity()
        // Same rounding in reverse: 100 px at density 2.75 gives 36.36 + 0.5, truncated to 36 dp.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 根据尺寸资源id获取像素值
     */
    fun px2dpDimen(pxValue: Int): Int {
        checkContext()
        // Returns the dimension resource in pixels as computed by getDimensionPixelSize; no dp
        // conversion happens here.
        return mContext.resources.getDimensionPixelSize(pxValue)
    }

}
