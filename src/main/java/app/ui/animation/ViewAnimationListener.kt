/*
 * Drives many kinds of widgets from one ValueAnimator update listener. The integer mode fixed at
 * construction picks the branch that runs on every frame, and target is cast to the type that
 * branch expects, so a mismatched target and mode fail on the first update. Most branches copy the
 * animator's value onto a view field and redraw it. The holder branches write into a range object
 * and hand it back to the holder's component. The secondary constructor wraps an SVGAImageView in
 * a WeakReference and fixes mode 5.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import com.lornelia.base.widget.SlidingLockView
import com.lornelia.pelritec.core.widget.ScaleSelectionView
import com.lornelia.pelritec.core.widget.meterview.MeterView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.gyroscope.SelectScaleView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import model.holder.AnimationHolder
import model.holder.ProgressHolder
import model.holder.RoundRectHolder
import model.holder.ScaleHolder
import model.range.ColorRange
import model.range.CoordinatePairRange
import model.range.CoordinateRange
import model.range.PagingRange
import model.range.ProgressRange
import model.range.RoundRectRange
import moe.codeest.enviews.ENDownloadView
import ui.RefreshHolder
import java.lang.ref.WeakReference

/**
 * Mode 0 goes to SlidingLockView, and any unlisted mode, including a negative one, falls to the
 * ScaleSelectionView branch.
 */
class ViewAnimationListener constructor(val target: Any, val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Only this constructor builds a weak target; a caller using the primary constructor with mode
     * 5 must pass a WeakReference itself, or the cast in that branch throws.
     */
    constructor(target: SVGAImageView) : this(WeakReference(target), 5)

    /**
     * animatedValue is cast without checks, so the animator must produce Float for modes 0, 1, 3
     * and 14, and Int for modes 2, 6, 12, 13, 16 to 18 and the else branch.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            1 -> {
                // The same factor goes to both axes, so 1.2 enlarges the text by 20% without
                // distortion.
                val scaleValue = animation.animatedValue as Float
                (target as TextView).run {
                    scaleX = scaleValue
                    scaleY = scaleValue
                }
            }
            3 -> {
                val percentage = animation.animatedValue as Float
                (target as MeterView).run {
                    displayValue = percentage
                    // Setting the field alone does not repaint the meter, so each frame requests a
                    // redraw.
                    invalidate()
                }
            }
            2 -> {
                // Scrolls horizontally to an absolute pixel offset; the vertical offset stays 0.
                val animatedValue = animation.animatedValue as Int
                (target as TabLayout).scrollTo(animatedValue, 0)
            }
            4 -> (target as ENDownloadView).run {
                // Uses animatedFraction rather than animatedValue, so this mode works whatever
                // value type the animator was built with.
                o = animation.animatedFraction
                invalidate()
            }
            5 -> {
                // 持有的是弱引用，视图可能已被回收
                val view = (target as WeakReference<*>).get() as SVGAImageView?
                if (view != null) {
                    // The frame is handed on only while the view is alive; once it is collected,
                    // updates are dropped silently.
                    SVGAImageView.c(view, animation)
                }
            }
            6 -> {
                val animatedValue = animation.animatedValue as Int
                (target as SelectScaleView).run {
                    thumbX = animatedValue
                    invalidate()
                }
            }
            7 -> (target as AnimationHolder).also {
                // Modes 7 to 11 read named properties, so the animator must carry values under
                // exactly these names; getAnimatedValue returns null for an unknown name, and the
                // Int cast would then throw.
                val startColor = animation.getAnimatedValue("ANIMATION_COLOR") as Int
                val endColor = animation.getAnimatedValue("ANIMATION_COLOR_REVERSE") as Int
                (it.range as ColorRange).also { range ->
                    range.startColor = startColor
                    range.endColor = endColor
                }
                // The range is changed in place and then passed back; with a null component the
                // range still changes but the call is skipped.
                it.component?.setIndicatorConfig(it.range)
            }
            8 -> (target as RoundRectHolder).also {
                val startColor = animation.getAnimatedValue("ANIMATION_COLOR") as Int
                val endColor = animation.getAnimatedValue("ANIMATION_COLOR_REVERSE") as Int
                val startRadius = animation.getAnimatedValue("ANIMATION_RADIUS") as Int
                // Color, radius and stroke each animate as a forward and reverse pair, written to
                // the matching start and end fields.
                val endRadius = animation.getAnimatedValue("ANIMATION_RADIUS_REVERSE") as Int
                val startStroke = animation.getAnimatedValue("ANIMATION_STROKE") as Int
                val endStroke = animation.getAnimatedValue("ANIMATION_STROKE_REVERSE") as Int
                (it.roundRectRange as RoundRectRange).also { range ->
                    range.startColor = startColor
                    range.endColor = endColor
                    range.startRadius = startRadius
                    range.endRadius = endRadius
                    range.startStroke = startStroke
                    range.endStroke = endStroke
                }
                it.component?.setIndicatorConfig(it.roundRectRange)
            }
            9 -> (target as ScaleHolder).also {
                val startColor = animation.getAnimatedValue("ANIMATION_COLOR") as Int
                val endColor = animation.getAnimatedValue("ANIMATION_COLOR_REVERSE") as Int
                val startScale = animation.getAnimatedValue("ANIMATION_SCALE") as Int
                val endScale = animation.getAnimatedValue("ANIMATION_SCALE_REVERSE") as Int
                (it.scaleRange as PagingRange).also { range ->
                    range.startColor = startColor
                    range.endColor = endColor
                    // The scale pair goes into the range's start and end fields.
                    range.start = startScale
                    range.end = endScale
                }
                it.component?.setIndicatorConfig(it.scaleRange)
            }
            10 -> (target as AnimationHolder).also {
                // Mode 10 animates one coordinate; mode 11 animates a coordinate and its reverse
                // together.
                val coordinate = animation.getAnimatedValue("ANIMATION_COORDINATE") as Int
                (it.range as CoordinateRange).also { range -> range.coordinate = coordinate }
                it.component?.setIndicatorConfig(it.range)
            }
            11 -> (target as AnimationHolder).also {
                val coordinate = animation.getAnimatedValue("ANIMATION_COORDINATE") as Int
                val reverseCoordinate =
                    animation.getAnimatedValue("ANIMATION_COORDINATE_REVERSE") as Int
                (it.range as CoordinatePairRange).also { range ->
                    range.coordinate = coordinate
                    range.reverseCoordinate = reverseCoordinate
                }
                it.component?.setIndicatorConfig(it.range)
            }
            12 -> (target as ProgressHolder).also {
                val progress = animation.animatedValue as Int
                (it.progressRange as ProgressRange).also { range -> range.progress = progress }
                it.component?.setIndicatorConfig(it.progressRange)
            }
            // setScrimAlpha takes an alpha from 0 to 255, so the animator should run over that
            // range.
            13 -> (target as CollapsingToolbarLayout).setScrimAlpha(animation.animatedValue as Int)
            // If k is null the frame is skipped.
            14 -> (target as BottomSheetBehavior<*>).k?.s(animation.animatedValue as Float)
            // The animated value is ignored; each frame only forces a redraw of the view.
            15 -> (target as View).invalidate()
            // Mode 16 passes false as the second argument, while modes 17 and 18 pass true.
            16 -> (target as SmartRefreshLayout).a1.T(animation.animatedValue as Int, false)
            17 -> (target as RefreshHolder).refreshLayout.also {
                // Modes 17 and 18 differ only in the second field checked (V0 or W0); if either
                // required field is null, the frame is skipped before the value is read.
                if (it.k1 == null || it.V0 == null) {
                    return@also
                }
                val value = animation.animatedValue
                it.a1.T(value as Int, true)
            }
            18 -> (target as RefreshHolder).refreshLayout.also {
                if (it.k1 == null || it.W0 == null) {
                    return@also
                }
                val value = animation.animatedValue
                it.a1.T(value as Int, true)
            }
            0 -> (target as SlidingLockView).run {
                slideOffset = animation.animatedValue as Float
                invalidate()
            }
            else -> (target as ScaleSelectionView).run {
                selectedX = animation.animatedValue as Int
                invalidate()
            }
        }
    }
}
