package com.quariza.cloudgames.community.floatview.window

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.core.lib.utils.SPUtils
import com.quariza.cloudgames.community.R
import java.lang.ref.WeakReference

/**
 * The ball itself (layout float_view): the queued game's icon over the queue rank. It can be
 * dragged; a tap without a drag goes to the manager's click listener. updateText rewrites the rank
 * of the ball on screen from the stored queue number.
 */
@SuppressLint("ViewConstructor")
class FloatBall(context: Context, private val manager: FloatBallManager, cfg: FloatBallCfg, queueIcon: String, queueNum: String) :
    FrameLayout(context) {

    private val icon: ImageView
    private val rank: TextView
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0
    private var startY = 0
    private var dragged = false

    init {
        LayoutInflater.from(context).inflate(R.layout.float_view, this, true)
        icon = findViewById(R.id.image_float_window)
        rank = findViewById(R.id.text_bound)
        background = cfg.background
        icon.layoutParams = icon.layoutParams.apply {
            width = cfg.size
            height = cfg.size
        }
        if (queueIcon.isNotEmpty()) {
            Glide.with(context.applicationContext).load(queueIcon).into(icon)
        }
        setRank(queueNum)
    }

    internal fun setRank(queueNum: String) {
        rank.text = queueNum
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startX = manager.x
                startY = manager.y
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (dragged || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragged = true
                    manager.moveTo(startX - dx.toInt(), startY + dy.toInt())
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!dragged) {
                    manager.onBallClick()
                }
            }
        }
        return true
    }

    companion object {
        /** The ball FloatBallManager has put on screen, set on show and cleared on hide. */
        private var current: WeakReference<FloatBall>? = null

        internal fun onShown(ball: FloatBall) {
            current = WeakReference(ball)
        }

        internal fun onHidden(ball: FloatBall) {
            if (current?.get() === ball) current = null
        }

        /** Shows the stored queue rank on the ball that is on screen, if any. */
        @JvmStatic
        fun updateText() {
            val ball = current?.get() ?: return
            ball.setRank(SPUtils.getQueueNum().toString())
        }
    }
}
