package com.quariza.cloudgames.community.floatview.window

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager

/**
 * Puts the queue ball (FloatBall) in a system overlay window over every app. show asks the
 * permission callback first when overlays are not allowed; isShowing tells every caller whether a
 * ball is on screen.
 */
class FloatBallManager(context: Context, private val cfg: FloatBallCfg, queueIcon: String, queueNum: String) {

    interface OnFloatBallClickListener {
        fun onFloatBallClick()
    }

    interface IFloatBallPermission {
        /** Called when the ball cannot show for lack of permission; true when it may show now. */
        fun onRequestFloatBallPermission(): Boolean

        fun hasFloatBallPermission(context: Context): Boolean

        fun requestFloatBallPermission(activity: Activity)
    }

    private val appContext = context.applicationContext
    private val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val floatBall = FloatBall(appContext, this, cfg, queueIcon, queueNum)
    private val layoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.TRANSLUCENT
    ).apply {
        // RIGHT_CENTER: x counts from the right edge, y from the vertical centre.
        gravity = Gravity.END or Gravity.CENTER_VERTICAL
        x = 0
        y = cfg.offsetY
    }
    private var permission: IFloatBallPermission? = null
    private var clickListener: OnFloatBallClickListener? = null
    private var attached = false

    val x: Int get() = layoutParams.x
    val y: Int get() = layoutParams.y

    fun setPermission(permission: IFloatBallPermission) {
        this.permission = permission
    }

    fun setOnFloatBallClickListener(listener: OnFloatBallClickListener) {
        clickListener = listener
    }

    fun show() {
        if (attached) {
            isShowing = true
            return
        }
        val p = permission
        if (p != null && !p.hasFloatBallPermission(appContext) && !p.onRequestFloatBallPermission()) {
            isShowing = false
            return
        }
        try {
            windowManager.addView(floatBall, layoutParams)
            FloatBall.onShown(floatBall)
            attached = true
            isShowing = true
        } catch (e: RuntimeException) {
            // The window manager refuses the overlay (permission withdrawn meanwhile).
            isShowing = false
        }
    }

    /** Takes the ball off the screen and drops its listeners; the manager is not used again. */
    fun hide() {
        hideBound()
        clickListener = null
        permission = null
    }

    /** Takes the ball off the screen but keeps the manager for the next show. */
    fun hideBound() {
        if (attached) {
            windowManager.removeViewImmediate(floatBall)
            FloatBall.onHidden(floatBall)
            attached = false
        }
        isShowing = false
    }

    internal fun moveTo(x: Int, y: Int) {
        layoutParams.x = maxOf(0, x)
        layoutParams.y = y
        if (attached) windowManager.updateViewLayout(floatBall, layoutParams)
    }

    internal fun onBallClick() {
        clickListener?.onFloatBallClick()
    }

    companion object {
        /** Whether a queue ball is on screen; read and reset by FloatHelper, the queue sheet and the socket. */
        @JvmStatic
        var isShowing: Boolean = false
    }
}
