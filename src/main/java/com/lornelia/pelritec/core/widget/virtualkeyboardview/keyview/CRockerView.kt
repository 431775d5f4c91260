/*
 * Draws an on-screen joystick and turns touches on it into rocker axis values and direction
 * changes for the stream input. setConfig picks the ring, knob and focus bitmaps from the rocker
 * type or from supplied image bytes and keeps copies of them. onMeasure derives the center and
 * radii from the measured width and rescales those copies to fit. onTouchEvent sends each position
 * through updateTouchAngle, which moves the knob, stores the angle and calls notifyMove;
 * notifyMove passes the axis to the angle listener and the 4- or 8-way direction to the
 * GameKeyboardPanel. On release the view sends a fixed release axis, sends key-up for the last
 * direction's key codes and re-centers the knob.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.EventBus

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.pelritec.input.ListenerAdapter
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.pelritec.core.R.mipmap
import com.lornelia.pelritec.core.R.string
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import config.AppFlags
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.BitmapLoader
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyTransEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyboardEditStateEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.AutoHideKeyboardEvent

/**
 * RockerView
 */
class CRockerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Ring overlay drawn only while a touch is active, rotated in onDraw to point along
     * touchAngle; rescaled in onMeasure from focusedBitmapCopy.
     */
    private var focusedRockerBitmap: Bitmap? = null
    /**
     * Set by setConfig to the bitmap first loaded for the ring, so onMeasure can rescale
     * rockerBitmap from it rather than from an already scaled copy.
     */
    private var unfocusedRockerBitmap: Bitmap? = null
    /**
     * Unscaled knob bitmap from setConfig, the source onMeasure rescales backgroundBitmap from.
     */
    private var backgroundBitmapCopy: Bitmap? = null
    /**
     * Unscaled focus ring from setConfig, the source onMeasure rescales focusedRockerBitmap from.
     */
    private var focusedBitmapCopy: Bitmap? = null
    /**
     * True while a finger is counted as pressing the rocker; it picks whether onDraw shows the
     * ring and the rotated focus overlay.
     */
    private var isTouchActive = false
    var mKeyConfig: KeyConfig? = null
    var mIsRockerImageKey = false
    /**
     * Width and height in pixels used by onMeasure when a side is not EXACTLY and outerRadius is
     * still 0.
     */
    private val defaultSize = 400
    private var angleListener: OnAngleChangeListener? = null
    private var directionListener: BaseRockerEvent? = null
    private var coordinateListener: OnCoordinateListener? = null
    /**
     * Ring radius, half the measured width; innerRadius, keyStrokeRadius and labelTextSize are all
     * derived from it in setRaidus.
     */
    private var outerRadius = 0f
    private var innerRadius = 0f
    /**
     * Width last seen by onMeasure; a change in it is what triggers the radius update and bitmap
     * rescale.
     */
    private var measuredSize = 0
    /**
     * Last angle accepted by updateTouchAngle in degrees, 0 pointing right and growing clockwise
     * because screen y grows downward, so 90 is down and 270 is up.
     */
    private var touchAngle = 0f

    private var rockerBitmap: Bitmap? = null
    private var backgroundBitmap: Bitmap? = null

    /**
     * Rocker type used until setConfig copies keyConfig.rockerType; the number is compared against
     * in onDraw, onTouchEvent and setConfig to choose bitmaps and behaviour.
     */
    private val rockerTypeDefault = 102
    private var rockerType = rockerTypeDefault
    /**
     * Last direction reported to the directionListener; notifyMove only calls onDirectionChange
     * when the new sector differs from it.
     */
    private var currentDirection: Direction = Direction.DIRECTION_CENTER
    /**
     * Chosen in setConfig: DIRECTION_4 only for non-image type 108, otherwise DIRECTION_8.
     */
    private var directionMode: DirectionMode = DirectionMode.DIRECTION_8
    /**
     * Never reassigned in the shown code, so every callback receives the arrow mode.
     */
    private var shakerDirectionMode: ShakerDirectionMode =
        ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE
    /**
     * Margin kept between the knob and the ring edge; overwritten with outerRadius / 40 by
     * setRaidus.
     */
    private var keyStrokeRadius = 8f
    private var labelTextSize = 40f
    /**
     * Set to distance * cos(radian), which equals the horizontal offset from the center; for a
     * touch 100 px right and 100 px above center it is 100.
     */
    private var touchDistance = 1f
    /**
     * Fraction of the knob's travel used, clamped to 0..1 as min(distance, outer - inner) / (outer
     * - inner).
     */
    private var distanceRatio = 1f
    private val labelContentColor = "#ffffff"
    /**
     * Text drawn centered on the knob; stays empty for types whose setConfig branch does not set
     * it.
     */
    private var labelText = ""

    //paint
    private val basePaint = Paint()
    private val backgroundPaint = Paint()
    private val labelPaint = Paint()
    private val arrowPaint = Paint()

    //location
    private val centerPoint = Point()
    /**
     * Where the knob is drawn; (0,0) on either axis is treated by onDraw as not yet placed and
     * replaced by the center.
     */
    private val knobPoint = Point()
    /**
     * Recomputed on each touch in onTouchEvent; false for touches in the central box, which blocks
     * notifyMove in updateTouchAngle.
     */
    private var isEnabledFlag = true

    //degree
    private val angleFull = 360f
    private val angle45 = 45f
    private val angle135 = 135f
    private val angle225 = 225f
    private val angle315 = 315f
    private val angle22Point5 = 22.5f
    private val angle67Point5 = 67.5f
    private val angle112Point5 = 112.5f
    private val angle157Point5 = 157.5f
    private val angle202Point5 = 202.5f
    private val angle247Point5 = 247.5f
    private val angle292Point5 = 292.5f
    private val angle337Point5 = 337.5f


    /**
     * Shaker direction
     */
    enum class Direction {
        /**
         * Each value matches a sector of touchAngle in notifyMove: right near 0, down near 90,
         * left near 180, up near 270, diagonals between them; CENTER is the reset value on press
         * and release.
         */
        DIRECTION_LEFT,
        DIRECTION_RIGHT,
        DIRECTION_UP,
        DIRECTION_DOWN,
        DIRECTION_UP_LEFT,
        DIRECTION_UP_RIGHT,
        DIRECTION_DOWN_LEFT,
        DIRECTION_DOWN_RIGHT,
        DIRECTION_CENTER
    }

    /**
     * Shaker direction mode, 4 or 8
     */
    enum class DirectionMode {
        DIRECTION_4, DIRECTION_8
    }

    /**
     * Passed unchanged to onDirectionChange and getDirectionKeyCodes along with each direction.
     */
    enum class ShakerDirectionMode {
        SHAKER_DIRECTION_KEY_MODE,
        SHAKER_DIRECTION_ARROW_MODE,
        SHAKER_DIRECTION_CROSS_KEY_MODE
    }

    /**
     * Converts a touch point to an angle around the center and, outside the dead zone, updates the
     * stored angle, distances and knob position and calls notifyMove; the degree is returned even
     * in the dead zone so callers can test it with isInDeadZone.
     */
    private fun updateTouchAngle(touchX: Int, touchY: Int): Double {
        var degree: Double
        //distance to the center
        val distanceX = (touchX - centerPoint.x).toDouble()
        val distanceY = (touchY - centerPoint.y).toDouble()
        val distance = Math.sqrt(distanceX * distanceX + distanceY * distanceY)
        // acos only yields 0..π, so the sign is flipped for touches above the center to cover the
        // full circle; touch (300,100) with center (200,200) gives acos(0.7071) = π/4, made -π/4.
        val radian = Math.acos(distanceX / distance) * if (touchY < centerPoint.y) -1 else 1

        // Radians to degrees; -π/4 becomes -45 here and 315 after the wrap below, so the result
        // always lies in 0..360.
        degree = radian / Math.PI * 180

        if (degree < 0) {
            degree += 360
        }
        // Angles in (315, 330) change nothing: knob, angle and listeners keep their last values.
        if (!isInDeadZone(degree)) {
            touchAngle = degree.toFloat()
            touchDistance = (distance * Math.cos(radian)).toFloat()
            // Example with outerRadius 200: innerRadius is 87.5, travel is 112.5, and a touch
            // 141.4 px away gives min(141.4, 112.5) / 112.5 = 1.
            distanceRatio =
                Math.min(distance.toFloat(), outerRadius - innerRadius) / (outerRadius - innerRadius)
            // Touches past the ring edge pin the knob on a circle of radius outer - inner - stroke
            // along the same angle; with radius 200 that is 107.5 px, so the 315-degree touch puts
            // the knob near (276, 124).
            if (distance + innerRadius > this.outerRadius - keyStrokeRadius) {
                knobPoint.set(
                    (centerPoint.x + (this.outerRadius - innerRadius - keyStrokeRadius) * Math.cos(
                        radian
                    )).toInt(),
                    (centerPoint.y + (this.outerRadius - innerRadius - keyStrokeRadius) * Math.sin(
                        radian
                    )).toInt()
                )
                if (this.isEnabledFlag) {
                    notifyMove(degree, radian, distanceRatio, touchDistance, touchDistance)
                }
                return degree
            } else {
                // Inside the ring the knob follows the finger exactly.
                knobPoint.set(touchX, touchY)
                if (this.isEnabledFlag) {
                    notifyMove(degree, radian, distanceRatio, touchDistance, touchDistance)
                }
                return degree
            }
        } else {
            return degree

        }
    }


    /**
     * Sets all sizes from the ring radius: 200 gives innerRadius 87.5, keyStrokeRadius 5 and
     * labelTextSize 25, and puts the center at (200, 200), which assumes the view is square.
     */
    private fun setRaidus(outerRadius: Float) {
        this.outerRadius = outerRadius
        this.innerRadius = 7.0f * outerRadius / 16
        this.keyStrokeRadius = outerRadius / 40f
        this.labelTextSize = 1.0f * outerRadius / 8
        centerPoint.x = outerRadius.toInt()
        centerPoint.y = outerRadius.toInt()
        invalidate()
    }

    fun getRockerType(): Int {
        return rockerType
    }

    /**
     * Event handler with the j_2 annotation in main thread mode; it only logs the new edit state
     * and redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun keyboardEditState(keyboardEditStateEvent: KeyboardEditStateEvent) {
        GSLog.info("vkvkvk state = " + keyboardEditStateEvent.isEdit)
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The m call is made only when e returns true; the pair is the counterpart of the k call
        // made in init and in onAttachedToWindow.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    init {
        basePaint.isAntiAlias = true
        backgroundPaint.isAntiAlias = true

        labelPaint.isAntiAlias = true
        labelPaint.setColor(Color.parseColor(labelContentColor))
        labelPaint.style = Paint.Style.FILL

        arrowPaint.isAntiAlias = true

        // Passes ConstantData.VK_ROCKER_MAX_SIZE as both arguments to BitmapLoader.setSize before any bitmaps
        // are requested from BitmapLoader in setConfig.
        val max = ConstantData.VK_ROCKER_MAX_SIZE.toInt()
        BitmapLoader.getInstence().setSize(max, max)

        //Register event
        EventBus.getDefault().register(this)
    }

    /**
     * Draws up to three layers in order: the ring, the knob with its label at knobPoint, and the
     * focus overlay rotated toward the touch.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (this.knobPoint.x == 0 || this.knobPoint.y == 0) {
            this.knobPoint.set(centerPoint.x, centerPoint.y)
        }
        // While input is blocked the angle is recomputed from the center point on every draw.
        if (AppFlags.inputBlocked) {
            updateTouchAngle(centerPoint.x, centerPoint.y)
        }
        // The ring is drawn while blocked or touched, and always for types 103, 104, 105 and 108;
        // it is offset by outerRadius so a bitmap of 2 * outerRadius is centered on centerPoint.
        if ((AppFlags.inputBlocked
                        || isTouchActive
                        || rockerType == 103)
                        || rockerType == 104
                        || rockerType == 105
                        || rockerType == 108) {
            rockerBitmap?.let {
                canvas.drawBitmap(it,
                    centerPoint.x - outerRadius,
                    centerPoint.y - outerRadius,
                    basePaint)
            }
        }
        // Types 103 and 104 draw no knob unless custom images are in use; every other type draws
        // it centered on knobPoint.
        if (mIsRockerImageKey
                ||
                (rockerType != 104
                        && (rockerType != 103))) {

            backgroundBitmap?.let {
                canvas.drawBitmap(it,
                    (knobPoint.x - innerRadius),
                    (knobPoint.y - innerRadius),
                    backgroundPaint)
                // The label alpha is 0 while pressed and 255 after release (set in onTouchEvent),
                // so the text is hidden during a touch.
                labelPaint.textSize = labelTextSize
                //get the bounds of the text
                val bounds = Rect()
                labelPaint.getTextBounds(labelText,
                    0,
                    labelText.length,
                    bounds)
                // Centers the text on the knob using its measured bounds; text 40 px wide and 20
                // px high at knob (200, 200) is drawn from x 180 with baseline y 210.
                val x = (knobPoint.x - bounds.width() / 2f)
                val y = (knobPoint.y + bounds.height() / 2f)

                canvas.drawText(labelText, x, y, labelPaint)
            }
        }
        // The focus overlay appears only during an active touch and points toward touchAngle.
        if (isTouchActive) {
            focusedRockerBitmap?.let {
                var angle = touchAngle
                // Type 108 snaps the overlay to 0, 90, 180 or 270 degrees; an angle exactly on 0,
                // 45, 135, 225 or 315 matches no branch and keeps its raw value.
                if (rockerType == 108) {
                    if (angle > 0f && angle < angle45) {
                        angle = 0.0f
                    } else if (angle > angle315) {
                        angle = 0.0f
                    } else if (angle > angle45 && angle < angle135) {
                        angle = 90.0f
                    } else if (angle > angle135 && angle < angle225) {
                        angle = 180.0f
                    } else if (angle > angle225 && angle < angle315) {
                        angle = 270.0f
                    }
                }
                val matrix = Matrix()
                val rotationCenterX = it.width.toFloat() / 2f
                val rotationCenterY = it.height.toFloat() / 2f
                /**
                 * The center of rotation is the center of the control
                 */
                var angleRotation: Float = angle + 90
                // The +90 offset points the bitmap's top toward the touch; for a touch straight
                // down (90) the rotation is 180, and values over 360 are wrapped back.
                if (angleRotation > 360) angleRotation -= 360
                // Translate, rotate, translate back turns the bitmap about its own center; since
                // it is 2 * outerRadius square and drawn at (0,0), that center is the view center.
                matrix.postTranslate(-rotationCenterX, -rotationCenterY)
                matrix.postRotate(angleRotation)
                matrix.postTranslate(rotationCenterX, rotationCenterY)
                canvas.drawBitmap(it, matrix, arrowPaint)
            }

        }

    }

    /**
     * Uses the exact size when given, otherwise twice the radius or defaultSize; only a new width
     * recomputes the center, radii and bitmap sizes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize: Int
        var heightSize: Int
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        widthSize = if (widthMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(widthMeasureSpec)
        } else {
            if (outerRadius != 0f) {
                (outerRadius * 2).toInt()
            } else {
                defaultSize
            }
        }

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        heightSize = if (heightMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            if (outerRadius != 0f) {
                (outerRadius * 2).toInt()
            } else {
                defaultSize
            }
        }
        setMeasuredDimension(widthSize, heightSize)
        // With an exact width of 300 this sets the center to (150, 150), outerRadius 150 and
        // innerRadius 65.625, then rescales the ring bitmaps to 300 square and the knob to about
        // 131 square.
        if (measuredSize != widthSize) {
            measuredSize = widthSize
            centerPoint.set(widthSize / 2, heightSize / 2)
            setRaidus(widthSize / 2f)
            // Each bitmap is rebuilt from the copy kept by setConfig, and only if setConfig loaded
            // one, so a missing bitmap stays null.
            if (rockerBitmap != null) {
                rockerBitmap =
                    scaleBitmap(unfocusedRockerBitmap,
                        (outerRadius * 2),
                        (outerRadius * 2))
            }
            if (focusedRockerBitmap != null) {
                focusedRockerBitmap =
                    scaleBitmap(focusedBitmapCopy,
                        (outerRadius * 2),
                        (outerRadius * 2))
            }
            if (backgroundBitmap != null) {
                backgroundBitmap =
                    scaleBitmap(backgroundBitmapCopy,
                        (innerRadius * 2),
                        (innerRadius * 2))
            }
        }
    }


    /**
     * Forwards a move to the listeners unless input is blocked; the distance arguments are only
     * used in the log line, and direction callbacks fire only when the sector changes.
     */
    private fun notifyMove(
        degree: Double,
        angle: Double,
        relativeRadius: Float,
        distanceX: Float,
        distanceY: Float,
    ) {
        if (!AppFlags.inputBlocked) {
            // The coordinate listener is only checked for a callback to decide whether to log.
            if (coordinateListener?.angleCallback != null) {
                GSLog.info("vkvkvk onMouseMove isDown = true , " + true + " , " + distanceX + " , " + distanceY)
            }
            // Sends the signed radian, the 0..1 travel ratio and the rocker type through the angle
            // callback, which must be a ListenerAdapter for the cast to succeed.
            angleListener?.let { listener ->
                val rockerType = rockerType
                listener.angleCallback?.let {
                    (it as ListenerAdapter).sendRockerAxis(angle,
                        relativeRadius,
                        rockerType)
                }
            }

            // Each branch that reports a change stores it in currentDirection and returns, so at
            // most one onDirectionChange call is made per move.
            directionListener?.let { listener ->
                if (directionMode == DirectionMode.DIRECTION_4) {
                    // The 4-way mode tests the stored touchAngle, not the degree argument; right
                    // covers 0..45 plus anything above 330, and exact boundary values such as 45
                    // or 135 match no sector.
                    if ((touchAngle > 0 && touchAngle < angle45) || touchAngle > 330) {
                        if (currentDirection != Direction.DIRECTION_RIGHT) {
                            listener.onDirectionChange(Direction.DIRECTION_RIGHT,
                                currentDirection,
                                shakerDirectionMode)
                            currentDirection = Direction.DIRECTION_RIGHT
                            return
                        }
                    }

                    if (touchAngle > angle45 && touchAngle < angle135) {
                        if (currentDirection != Direction.DIRECTION_DOWN) {
                            listener.onDirectionChange(Direction.DIRECTION_DOWN,
                                currentDirection,
                                shakerDirectionMode)
                            currentDirection = Direction.DIRECTION_DOWN
                            return
                        }
                    }
                    if (touchAngle > angle135 && touchAngle < angle225) {
                        if (currentDirection != Direction.DIRECTION_LEFT) {
                            listener.onDirectionChange(Direction.DIRECTION_LEFT,
                                currentDirection,
                                shakerDirectionMode)
                            currentDirection = Direction.DIRECTION_LEFT
                            return
                        }
                    }
                    // Up is the last check, so no return is needed after it.
                    if (touchAngle > angle225 && touchAngle < angle315) {
                        if (currentDirection != Direction.DIRECTION_UP) {
                            listener.onDirectionChange(Direction.DIRECTION_UP,
                                currentDirection,
                                shakerDirectionMode)
                            currentDirection = Direction.DIRECTION_UP

                        }
                    }
                } else if (directionMode == DirectionMode.DIRECTION_8) {
                    // The 8-way mode uses half-open 45-degree sectors centered on the
                    // 45-multiples; right wraps around 0, covering 337.5..360 and 0..22.5.
                    if (degree >= angle337Point5 && degree < angleFull || degree >= 0 && degree < angle22Point5) {
                        if (currentDirection !== Direction.DIRECTION_RIGHT) {
                            listener.onDirectionChange(Direction.DIRECTION_RIGHT,
                                currentDirection,
                                shakerDirectionMode)
                            currentDirection = Direction.DIRECTION_RIGHT
                            return
                        }
                    }
                    // Example: a degree of 300 falls in 292.5..337.5 and reports UP_RIGHT, since
                    // angles above 270 point up and right on screen.
                    if (degree >= angle292Point5 && degree < angle337Point5) {
                        if (currentDirection !== Direction.DIRECTION_UP_RIGHT) {
                            listener.onDirectionChange(Direction.DIRECTION_UP_RIGHT,
                                currentDirection,
                                shakerDirectionMode)
                            currentDirection = Direction.DIRECTION_UP_RIGHT
                            return
                        }
                    }
                    if (degree >= angle247Point5 && degree < angle292Point5) {
                        if (currentDirection !== Direction.DIRECTION_UP) {
                            listener.onDirectionChange(Direction.DIRECTION_UP,
                                currentDirection,
                                shakerDirectionMode)
                            currentDirection = Direction.DIRECTION_UP
                            return
                        }
                    }
                    if (degree >= angle202Point5 && degree < angle247Point5) {
                        if (currentDirection !== Direction.DIRECTION_UP_LEFT) {
                            listener.onDirectionChange(Direction.DIRECTION_UP_LEFT,
                                currentDirection,
                                shakerDirectionMode)
                            currentDirection = Direction.DIRECTION_UP_LEFT
                            return
                        }
                    }
                    if (degree >= angle157Point5 && degree < angle202Point5) {
                        if (currentDirection !== Direction.DIRECTION_LEFT) {
                            listener.onDirectionChange(Direction.DIRECTION_LEFT,
                                currentDirection,
                                shakerDirectionMode)
                            currentDirection = Direction.DIRECTION_LEFT
                            return
                        }
                    }
                    if (degree >= angle112Point5 && degree < angle157Point5) {
                        if (currentDirection !== Direction.DIRECTION_DOWN_LEFT) {
                            listener.onDirectionChange(Direction.DIRECTION_DOWN_LEFT,
                                currentDirection,
                                shakerDirectionMode)
                            currentDirection = Direction.DIRECTION_DOWN_LEFT
                            return
                        }
                    }
                    if (degree >= angle67Point5 && degree < angle112Point5) {
                        if (currentDirection !== Direction.DIRECTION_DOWN) {
                            listener.onDirectionChange(Direction.DIRECTION_DOWN,
                                currentDirection,
                                shakerDirectionMode)
                            currentDirection = Direction.DIRECTION_DOWN
                            return
                        }
                    }
                    // Last sector, 22.5..67.5, is down-right; together the eight ranges cover
                    // every angle from 0 up to 360.
                    if (degree >= angle22Point5 && degree < angle67Point5) {
                        if (currentDirection !== Direction.DIRECTION_DOWN_RIGHT) {
                            listener.onDirectionChange(Direction.DIRECTION_DOWN_RIGHT,
                                currentDirection,
                                shakerDirectionMode)
                            currentDirection = Direction.DIRECTION_DOWN_RIGHT
                            return
                        }
                    }
                }
            }
        }
    }


    /**
     * Handles the whole gesture: each event recomputes whether the touch is outside the central
     * box, a press or move updates the knob, and a release or cancel sends the release axis and
     * key-ups.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // While input is blocked the touch goes to the default View handling and nothing here
        // changes.
        if(event == null) return false
        if (AppFlags.inputBlocked) {
            return super.onTouchEvent(event)
        }
        // Every event passes an AutoHideKeyboardEvent with value 102 to EventBus.getDefault().post.
        EventBus.getDefault().post(AutoHideKeyboardEvent(102))
        val parentListener = parent != null
        // Moves only count when the touch is outside the central area
        isEnabledFlag =
            if (parentListener && (rockerType == 105
                            || rockerType == 108
                            || rockerType == 107
                            || rockerType == 106)) {
                // With a 400 px square view, types 105, 106, 107 and 108 ignore touches inside
                // 160..240 on both axes, and other types inside 120..280; without a parent every
                // touch counts.
                !((event.x > width * 4f / 10 && event.x < width * 6f / 10) && (event.y > width * 4f / 10 && event.y < height * 6f / 10))

            } else if (parentListener) {
                !((event.x > width * 3f / 10 && event.x < width * 7f / 10) && (event.y > width * 3f / 10 && event.y < height * 7f / 10))
            } else {
                true
            }
        // Touches in the central box are not active, though a press below can set it back to true
        // for some types.
        isTouchActive = isEnabledFlag
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // Short-circuit order matters: within 10 px of the center updateTouchAngle is not
                // called, so the knob and angle keep their last values; in the dead zone the view
                // is not redrawn.
                if ((Math.abs(event.x - centerPoint.x) < 10 && Math.abs(event.y - centerPoint.y) < 10) ||
                    isInDeadZone(
                        updateTouchAngle(event.x.toInt(),
                            event.y.toInt()))
                ) {
                    return true
                }
                this.invalidate()
                return true
            }
            MotionEvent.ACTION_DOWN -> {
                // Types 103, 104, 105 and 108 keep the central-box result, while all others become
                // active on any press.
                if (rockerType != 103
                                && rockerType != 104
                                && rockerType != 105
                                && rockerType != 108) {
                    isTouchActive = true
                }
                // A press starts from CENTER so the first sector reached always counts as a
                // change.
                currentDirection = Direction.DIRECTION_CENTER
                // Hides the knob and label for the length of the touch; the release branch sets
                // them back to 255.
                backgroundPaint.alpha = 0
                labelPaint.alpha = 0
                if ((Math.abs(event.x - centerPoint.x) < 10 &&
                                Math.abs(event.y - centerPoint.y) < 10) ||
                    isInDeadZone(
                        updateTouchAngle(event.x.toInt(),
                            event.y.toInt()))
                ) {
                    return true
                }
                this.invalidate()
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {

                event.getAction()
                // The blocked case already returned at the top, so this normally sends 100.
                EventBus.getDefault().post(AutoHideKeyboardEvent(if (AppFlags.inputBlocked) 102 else 100))
                backgroundPaint.alpha = 255
                labelPaint.alpha = 255
                isTouchActive = false
                // Sends an angle of -1000 with ratio 1 as the release value for this rocker type.
                angleListener?.let { listener ->
                    val rockerType = rockerType
                    listener.angleCallback?.let {
                        (it as ListenerAdapter).sendRockerAxis(-1000.toDouble(), 1.0f, rockerType)
                    }
                }

                // Sends key-up for every key code of the last reported direction; this needs
                // currentDirection, so it must run before the reset below.
                directionListener?.let { listener ->
                    val direction = currentDirection
                    val mode = shakerDirectionMode
                    val callback = listener.listener
                    if (callback != null) {
                        for (kcode in listener.getDirectionKeyCodes(direction, mode)) {
                            callback.onKey(kcode as Int, false)
                        }
                    }
                }
                // Resetting direction and knob here lets the next press start from the center.
                currentDirection = Direction.DIRECTION_CENTER

                knobPoint.set(centerPoint.x, centerPoint.y)
                invalidate()
                return true
            }
        }

        return true
    }


    /**
     * Applies a key configuration: records the type, loads bitmaps from image bytes or from
     * resources for that type, keeps unscaled copies for onMeasure, and sets alpha and direction
     * mode; a null config changes nothing.
     */
    fun setConfig(keyConfig: KeyConfig?, isImageKey: Boolean,
                  rocker: ByteArray?, rockerBg: ByteArray?, rockerFocusBg: ByteArray?,
    ) {
        if (keyConfig == null) return

        this.mKeyConfig = keyConfig
        this.rockerType = keyConfig.rockerType
        // Image mode needs all three byte arrays; if any is null the resource bitmaps for the type
        // are used even when isImageKey is true.
        mIsRockerImageKey = if (isImageKey) rocker != null && rockerBg != null && rockerFocusBg != null else false

        // Custom images supplied as bytes
        if (mIsRockerImageKey) {
            // Bitmaps are requested at the current radii, which are 0 until onMeasure has run;
            // onMeasure rescales them from the copies once the size is known.
            rockerBitmap = BitmapLoader.getInstence().decodeByte(rocker!!, (outerRadius * 2).toInt(), (outerRadius * 2).toInt())
            backgroundBitmap = BitmapLoader.getInstence().decodeByte(rockerBg!!, (innerRadius * 2).toInt(), (innerRadius * 2).toInt())
            focusedRockerBitmap = BitmapLoader.getInstence().decodeByte(rockerFocusBg!!, (outerRadius * 2).toInt(), (outerRadius * 2).toInt())

        } else {
            // Types 101 and 102 share one set of resources, 106 and 107 share another and differ
            // only in label; an unknown type loads nothing.
            when (this.rockerType) {
                101,
                102 -> {
                    rockerBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.rocker_unfocus,
                        (outerRadius * 2).toInt(),
                        (outerRadius * 2).toInt()
                    )
                    backgroundBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.rocker_deault_bg,
                        (innerRadius * 1.6).toInt(),
                        (innerRadius * 1.6).toInt()
                    )
                    focusedRockerBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.rocker_focus,
                        (outerRadius * 2).toInt(),
                        (outerRadius * 2).toInt()
                    )
                    labelText = resources.getString(string.dl_keylabel_keyboard_direction)
                }
                105 -> {
                    rockerBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.rocker_combination_unfocus,
                        (outerRadius * 2).toInt(),
                        (outerRadius * 2).toInt()
                    )
                    backgroundBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.rocker_deault_bg,
                        (innerRadius * 1.6).toInt(),
                        (innerRadius * 1.6).toInt()
                    )
                    focusedRockerBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.rocker_combination_focus,
                        (outerRadius * 2).toInt(),
                        (outerRadius * 2).toInt()
                    )
                    labelText = resources.getString(string.dl_keylabel_keyboard_ls)
                }

                // Types 103, 104 and 108 load only the ring and focus bitmaps and set no label.
                103 -> {
                    rockerBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.dl_rocker_wasd,
                        (outerRadius * 2).toInt(),
                        (outerRadius * 2).toInt()
                    )
                    focusedRockerBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.dl_rocker_wasd_focus,
                        (outerRadius * 2).toInt(),
                        (outerRadius * 2).toInt()
                    )
                }
                104 -> {
                    rockerBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.dl_rocker_8p,
                        (outerRadius * 2).toInt(),
                        (outerRadius * 2).toInt()
                    )
                    focusedRockerBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.dl_rocker_8p_focus,
                        (outerRadius * 2).toInt(),
                        (outerRadius * 2).toInt()
                    )
                }
                108 -> {
                    rockerBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.dl_rocker_handle_cross,
                        (outerRadius * 2).toInt(),
                        (outerRadius * 2).toInt()
                    )
                    focusedRockerBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.dl_rocker_handler_cross_pressed,
                        (outerRadius * 2).toInt(),
                        (outerRadius * 2).toInt()
                    )
                }
                106,
                107 -> {
                    rockerBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.rocker_unfocus,
                        (outerRadius * 2).toInt(),
                        (outerRadius * 2).toInt()
                    )
                    backgroundBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.rocker_deault_bg,
                        (innerRadius * 1.6).toInt(),
                        (innerRadius * 1.6).toInt()
                    )
                    focusedRockerBitmap = BitmapLoader.getInstence().decodeBitmapResource(
                        resources,
                        mipmap.rocker_focus,
                        (outerRadius * 2).toInt(),
                        (outerRadius * 2).toInt()
                    )
                    // Type 107 uses the ls label, 106 the rs label.
                    labelText = if (rockerType == 107) {
                        resources.getString(string.dl_keylabel_keyboard_ls)
                    } else {
                        resources.getString(string.dl_keylabel_keyboard_rs)
                    }
                }



                else -> {}
            }
        }

        // Kept as unscaled sources so each later resize starts from the bitmaps loaded here.
        unfocusedRockerBitmap = rockerBitmap
        backgroundBitmapCopy = backgroundBitmap
        focusedBitmapCopy = focusedRockerBitmap
        // Maps keyAlpha onto view alpha with a floor of 0.5; keyAlpha 96 gives 0.75, and anything
        // below 64 gives 0.5.
        val localAlpha: Float = AppFlags.keyAlpha / 128.0f
        this.alpha = if (localAlpha < 0.5F) 0.5f else localAlpha

        // isImageKey, not mIsRockerImageKey, decides this, so type 108 with isImageKey true uses 8
        // directions even if the image bytes were missing.
        directionMode = if (!isImageKey && rockerType == 108) {
            DirectionMode.DIRECTION_4
        } else {
            DirectionMode.DIRECTION_8
        }
    }

    /**
     * Open interval: 320 is in the dead zone, while 315 and 330 themselves are not.
     */
    private fun isInDeadZone(touchAngle: Double): Boolean {
        return touchAngle > 315 && touchAngle < 330
    }

    /**
     * Event handler with the j_2 annotation in main thread mode; it uses the same alpha / 128
     * mapping as setConfig, with 0.5 as the lowest value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setKeyTransparency(keyTransEvent: KeyTransEvent) {
        var localAlpha = keyTransEvent.transparency / 128.0f
        if (localAlpha <= 0.5f) {
            localAlpha = 0.5f
        }
        this.alpha = localAlpha
    }

    /**
     * The listener's angleCallback receives axis values from notifyMove and the release value from
     * onTouchEvent.
     */
    fun setOnAngleChangeListener(angleChangeListener: OnAngleChangeListener) {
        this.angleListener = angleChangeListener
    }

    /**
     * Only read in notifyMove to decide whether to write a log line.
     */
    fun setOnCoordinateListener(coordListener: OnCoordinateListener) {
        this.coordinateListener = coordListener
    }

    /** Sector count the drag helper asks for; it replaces the one setConfig chose. */
    fun setDirectionMode(mode: DirectionMode) {
        this.directionMode = mode
    }

    /** Which keys a sector sends (arrows, WASD or none). */
    fun setShakerDirectionMode(mode: ShakerDirectionMode) {
        this.shakerDirectionMode = mode
    }

    /** The panel that turns sector changes into key presses. */
    fun setOnDirectionListener(listener: BaseRockerEvent?) {
        this.directionListener = listener
    }

    /** The three settings above in one call, as the older panel makes it. */
    fun setOnShakeListener(directionMode: DirectionMode, shakerDirectionMode: ShakerDirectionMode, listener: OnShakeListener) {
        this.directionMode = directionMode
        this.shakerDirectionMode = shakerDirectionMode
        this.directionListener = listener as? BaseRockerEvent
    }

    /** Key presses of the rocker's 4 or 8 sectors (BaseRockerEvent sends them to its call). */
    interface OnShakeListener {
        fun direction(direction: Direction, priveDirection: Direction, mode: ShakerDirectionMode)
        fun onShakerFinish(direction: Direction, mode: ShakerDirectionMode)
    }

    /**
     * Mouse moves of a mouse rocker; angleCallback is the key sender, read by notifyMove only to
     * decide whether to log.
     */
    interface OnCoordinateListener {
        val angleCallback: Any?
        fun coordinate(x: Float, y: Float)
        fun onCoordinateFinish()
    }

    /**
     * Angle updates of an analog rocker; notifyMove and onTouchEvent send the axis values to
     * angleCallback (a ListenerAdapter).
     */
    interface OnAngleChangeListener {
        val angleCallback: Any?
        fun angle(angle: Double, adjustAngle: Double, size: Float, method: Int)
        fun onFinish(method: Int)
    }

    /**
     * Holds the bitmap scaling that onMeasure uses to resize the kept copies.
     */
    companion object {

        // Zoom pictures to the given size
        private fun scaleBitmap(bitmap: Bitmap?, newWidth: Float, newHeight: Float): Bitmap? {
            // A null source stays null, so an unloaded bitmap is never created by rescaling.
            if (bitmap == null) {
                return null
            }
            // A size of 0 or less, as happens before the radius is known, returns the source
            // unchanged.
            if (newWidth <= 0 || newHeight <= 0) {
                return bitmap
            }

            // Gets the width and height of the image
            val width = bitmap.width
            val height = bitmap.height

            // Set zoom ratio
            val scaleWidth = newWidth / width
            // Separate factors per axis; scaling a 100 x 100 bitmap to 300 x 300 gives 3.0 each,
            // and createBitmap is called with filtering on.
            val scaleHeight = newHeight / height

            // Obtain the matrix of images
            val matrix = Matrix()

            // Zoom the image
            matrix.postScale(scaleWidth, scaleHeight)

            // Get the new image
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        }
    }

}
