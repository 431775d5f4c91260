/*
 * Extends the library's standard video player with a custom layout, rounded corners and a
 * lifecycle hook. Setting mRadius creates the paints. dispatchDraw then draws the children into an
 * offscreen layer and erases each corner wedge with a DST_OUT paint, giving rounded corners. The
 * two-text setUp turns a raw path into the play URL through CompanionData.cacheServer and loads a
 * cover image. When the context is a LifecycleOwner, the player registers itself and unregisters
 * on ON_DESTROY.
 */
package com.quariza.cloudgames.community.weiget.videoplayer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerStandard
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.utils.CompanionData
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ResourceExtension

/**
 * 自定义播放视频播放器
 */
class CustomJZVideoPlayer : JZVideoPlayerStandard, LifecycleEventObserver {

    private val TAG = CustomJZVideoPlayer::class.java.simpleName

    /**
     * Holds the URL last built by the two-text setUp, which it then hands to the library's setUp.
     */
    private var mPlayUrl: String? = null
    private var mImagePaint: Paint? = null
    private var mRoundPaint: Paint? = null

    constructor(context: Context) : this(context, null)

    /**
     * The player observes the lifecycle only if the context is a LifecycleOwner; otherwise
     * onStateChanged is never called.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)

        val surfaceContainer: FrameLayout by lazy { findViewById(R.id.surface_container) }
        val thumb: ImageView by lazy { findViewById(R.id.thumb) }
        val layoutBottom: LinearLayout by lazy { findViewById(R.id.layout_bottom) }
        val current: TextView by lazy { findViewById(R.id.current) }
        val bottomSeekProgress: SeekBar by lazy { findViewById(R.id.bottom_seek_progress) }
        val total: TextView by lazy { findViewById(R.id.total) }
        val clarity: TextView by lazy { findViewById(R.id.clarity) }
        val fullscreen: ImageView by lazy { findViewById(R.id.fullscreen) }
        val bottomProgress: ProgressBar by lazy { findViewById(R.id.bottom_progress) }
        val backTiny: ImageView by lazy { findViewById(R.id.back_tiny) }
        val layoutTop: RelativeLayout by lazy { findViewById(R.id.layout_top) }
        val back: ImageView by lazy { findViewById(R.id.back) }
        val title: TextView by lazy { findViewById(R.id.title) }
        val batteryTimeLayout: LinearLayout by lazy { findViewById(R.id.battery_time_layout) }
        val batteryLevel: ImageView by lazy { findViewById(R.id.battery_level) }
        val videoCurrentTime: TextView by lazy { findViewById(R.id.video_current_time) }
        val loading: ProgressBar by lazy { findViewById(R.id.loading) }
        val startLayout: LinearLayout by lazy { findViewById(R.id.start_layout) }
        val start: ImageView by lazy { findViewById(R.id.start) }
        val retryText: TextView by lazy { findViewById(R.id.retry_text) }
    }

    /**
     * Supplies the layout that the library inflates for this player instead of its default one.
     */
    override fun getLayoutId(): Int = R.layout.view_jz_layout_custom

    fun initView() {
    }

    /**
     * The setter does work only when the value changes. Any nonzero value, including a negative
     * one, creates the paints. The corner drawing, however, runs only for values above zero.
     */
    var mRadius: Float = 0f
        set(radius) {
            if (field != radius) {
                field = radius
                initWithRadiusChange()
            }
        }

    /**
     * Zero returns early, so the paints stay null until a nonzero radius arrives. Each paint is
     * created once and then reused by every later radius change.
     */
    private fun initWithRadiusChange() {
        if (mRadius == 0f) {
            return
        }
        if (mRoundPaint == null) {
            mRoundPaint = Paint().apply {
                color = ResourceExtension.run { R.color.white.Color() }
                isAntiAlias = true
                style = Paint.Style.FILL
                // DST_OUT clears the destination wherever this paint draws, so the white color has
                // no effect on what is shown.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            }
        }
        if (mImagePaint == null) {
            mImagePaint = Paint().apply {
                xfermode = null
            }
        }
    }

    /**
     * With radius 20 the path runs (0,20)→(0,0)→(20,0). The arc in box (0,0,40,40) then goes from
     * -90° (the point (20,0)) back through -90° to (0,20), enclosing the square corner outside the
     * arc.
     */
    private fun drawTopLeft(canvas: Canvas) {
        if (mRadius > 0f) {
            val mPath = Path()
            mPath.moveTo(0f, mRadius)
            mPath.lineTo(0f, 0f)
            mPath.lineTo(mRadius, 0f)
            mPath.arcTo(
                RectF(
                    0f,
                    0f,
                    mRadius * 2,
                    mRadius * 2
                ), -90f, -90f
            )
            mPath.close()
            canvas.drawPath(mPath, mRoundPaint!!)
        }
    }

    /**
     * The path starts at (w−r,0) and runs to (w,0) and (w,r). The arc in box (w−2r,0,w,2r) goes
     * from 0° at (w,r) back through -90° to (w−r,0).
     */
    private fun drawTopRight(canvas: Canvas) {
        if (mRadius > 0f) {
            val mWidth = width
            val mPath = Path()
            mPath.moveTo(mWidth - mRadius, 0f)
            mPath.lineTo(mWidth.toFloat(), 0f)
            mPath.lineTo(mWidth.toFloat(), mRadius)
            mPath.arcTo(
                RectF(
                    mWidth - mRadius * 2, 0f,
                    mWidth.toFloat(), mRadius * 2
                ), 0f, -90f
            )
            mPath.close()
            canvas.drawPath(mPath, mRoundPaint!!)
        }
    }


    /**
     * The path runs (0,h−r)→(0,h)→(r,h). The arc then goes from 90° at (r,h) forward to 180° at
     * (0,h−r), in the box along the bottom-left edge.
     */
    private fun drawBottomLeft(canvas: Canvas) {
        if (mRadius > 0f) {
            val mHeight = height
            val mPath = Path()
            mPath.moveTo(0f, mHeight - mRadius)
            mPath.lineTo(0f, mHeight.toFloat())
            mPath.lineTo(mRadius, mHeight.toFloat())
            mPath.arcTo(
                RectF(
                    0f,
                    (mHeight - 2 * mRadius),
                    (2 * mRadius),
                    mHeight.toFloat()
                ), 90f, 90f
            )
            mPath.close()
            canvas.drawPath(mPath, mRoundPaint!!)
        }
    }

    /**
     * The path runs (w−r,h)→(w,h)→(w,h−r). The arc then goes from 0° at (w,h−r) to 90° at (w−r,h),
     * closing the bottom-right wedge.
     */
    private fun drawBottomRight(canvas: Canvas) {
        if (mRadius > 0f) {
            val mHeight = height
            val mWidth = width
            val mPath = Path()
            mPath.moveTo(mWidth - mRadius, mHeight.toFloat())
            mPath.lineTo(mWidth.toFloat(), mHeight.toFloat())
            mPath.lineTo(mWidth.toFloat(), mHeight - mRadius)
            mPath.arcTo(
                RectF(
                    (mWidth - 2 * mRadius),
                    (mHeight - 2 * mRadius), mWidth.toFloat(), mHeight.toFloat()
                ), 0f, 90f
            )
            mPath.close()
            canvas.drawPath(mPath, mRoundPaint!!)
        }
    }

    /**
     * A null mImagePaint, which is the case while the radius has never been nonzero, is accepted
     * by saveLayer. In that case the corner drawers skip their work.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // 在所有View被绘制之后，最后绘制圆角
        canvas.saveLayer(
            RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()),
            mImagePaint, Canvas.ALL_SAVE_FLAG
        )
        // The children must be drawn before the corners are erased. Drawing them after the corners
        // would paint over the cut-outs.
        super.dispatchDraw(canvas)
        drawTopLeft(canvas)
        drawTopRight(canvas)
        drawBottomLeft(canvas)
        drawBottomRight(canvas)
        // Restoring composites the layer, whose erased corners are now transparent, back onto the
        // parent canvas. Without the layer, DST_OUT would clear the pixels underneath as well.
        canvas.restore()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        super.onStartTrackingTouch(seekBar)
        // Stops the timer that hides the controls, so they stay visible while the user drags the
        // seek bar.
        cancelDismissControlViewTimer()
    }

    /**
     * These overrides only delegate to the library.
     */
    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
    }

    override fun autoFullscreen(x: Float) {
        super.autoFullscreen(x)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return super.onTouch(v, event)
    }

    override fun setUp(url: String?, screen: Int, vararg objects: Any?) {
        super.setUp(url, screen, *objects)
    }

    /**
     * The width and height default to 0 and are passed through to GlideUtil.
     */
    fun setUp(videoPath: String?, videoTitle: String?, width: Int = 0, height : Int = 0) {
        // videoPath is passed through CompanionData.cacheServer.j. The result, not the raw path,
        // is what gets played.
        mPlayUrl = CompanionData.cacheServer.j(videoPath)
        // The library's setUp is called with screen value 0.
        setUp(mPlayUrl, 0)
        // With no videoTitle, the cover is loaded from videoPath itself, using an empty string
        // when the path is null. Otherwise videoTitle is used as the image source.
        if (videoTitle.isNullOrEmpty()) {
            GlideUtil.loadCover(
                context,
                videoPath ?: "",
                thumbImageView,
                width,
                height
            )
        } else {
            GlideUtil.loadImage(context, videoTitle, thumbImageView, width, height)
        }
    }

    //根据播放状态更新按钮图标和重播提示
    override fun updateStartImage() {
        // Only the auto-complete state shows the retry text. The playing, error and complete
        // states each get their own icon, and every other state falls back to the default mipmap.
        if (currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
            startButton.setImageResource(R.drawable.jz_click_pause_selector)
            retryTextView.visibility = View.INVISIBLE
        } else if (currentState == JZVideoPlayer.CURRENT_STATE_ERROR) {
            startButton.setImageResource(R.drawable.jz_click_error_selector)
            retryTextView.visibility = View.INVISIBLE
        } else if (currentState == JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setImageResource(R.drawable.jz_click_replay_selector)
            retryTextView.visibility = View.VISIBLE
        } else {
            startButton.setImageResource(R.mipmap.ic_service_video_default)
            retryTextView.visibility = View.INVISIBLE
        }
    }

    //生命周期回调
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
            }

            Lifecycle.Event.ON_PAUSE -> {
            }

            // Removing the observer on destroy ends the lifecycle's reference to this view.
            // ON_RESUME and ON_PAUSE currently do nothing.
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }

            else -> {
            }
        }
    }
}
