/*
 * Gathers many unrelated factory and callback interfaces into one class, with the constructor
 * argument kind selecting behaviour in a few members. Most overrides return a new object or a
 * shared constant on each call and keep no state between calls. kind changes only the sorted
 * container created, the axis offsetRects works on and the toString text. The companion object
 * holds stateless helpers: a binary search over sorted newline-separated byte text, a mapping to
 * platform library file names, and a one-segment Path builder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.misc

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Path
import android.view.View
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.widget.h_2
import androidx.recyclerview.widget.d1_2
import chips.ChipStateHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.bumptech.glide.manager.j_2
import com.google.android.gms.internal.ads.ed
import com.google.android.gms.internal.consent_sdk.h0_2
import com.google.android.play.core.appupdate.c_2
import com.google.gson.internal.l_2
import com.quariza.cloudgames.community.utils.GlideRequests
import app.common.ObjectFactory
import app.core2.AppHelper
import display.HideAnimationListener
import events.EventListener
import factories.CollectionFactory
import factories.MapFactory
import geometry.Geometry
import java.util.Collections
import java.util.LinkedList
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.EmptyList
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Visibility
import kotlin.reflect.jvm.internal.impl.protobuf.q_2
import kotlin.reflect.jvm.internal.impl.protobuf.r_2
import layouter.ChipRect
import layouter.LayoutRowState
import layouter.LayoutSolver
import layouter.LayoutState
import listeners.Listener
import loading.LoadMoreListener
import logging.Logger2
import maps.DefaultMapFactory
import org.slf4j.ILoggerFactory
import org.slf4j.helpers.NOPLogger
import pools.ObjectPoolFactory
import pools.PoolProvider
import recycling.Recycler
import reflection.KotlinContext
import tasks.Cancellable

/**
 * kind is fixed at construction and read only by createSortedContainer, offsetRects and toString;
 * unlisted values take their default branches.
 */
class MultiFactory(@JvmField val kind: Int) : Shape,
    Recycler, j_2,
    RequestManagerTreeNode,
    LoadMoreListener, h0_2, l_2,
    CollectionFactory, MapFactory, LayoutSolver,
    Cancellable, ObjectPoolFactory, PoolProvider,
    h_2, EventListener, Listener, ILoggerFactory, r_2 {

    /**
     * Delegates to the primary constructor with kind 4, which takes the default branch everywhere
     * kind is read.
     */
    constructor(context: KotlinContext, samWithReceiverResolvers: EmptyList) : this(4) {
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    /**
     * No descendants are reported; the result is the shared immutable empty set.
     */
    override fun getDescendants(): Set<*> = Collections.EMPTY_SET

    override fun createMap(): MapFactory = DefaultMapFactory(16)

    /**
     * kind 10 yields a TreeSet and every other kind a TreeMap, both with natural ordering, so
     * stored elements must be mutually Comparable.
     */
    override fun createSortedContainer(): Any = when (kind) {
        10 -> TreeSet<Any>()
        else -> TreeMap<Any, Any>()
    }

    override fun createList(): Any = ArrayList<Any?>()

    override fun createItemState(item: d1_2): LayoutRowState =
        ChipStateHolder(5).also { it.item = item }

    /**
     * The name is ignored; every caller gets the same no-op logger, so nothing logged through it
     * is recorded.
     */
    override fun getLogger(p: String): Logger2 = NOPLogger.NOP_LOGGER

    override fun handleAdEvent(ad: ed) {}

    override fun zza(): Any = com.google.android.gms.internal.consent_sdk.a_2()

    override fun createQueue(): ObjectPoolFactory = io.reactivex.internal.operators.observable.d0_2(20)

    override fun createBuffer(): ObjectPoolFactory = ObjectFactory(20)

    /**
     * Slides the view from one root-view width to the right back to its resting position. The
     * width is read at call time, so a view not yet laid out starts from 0.
     */
    override fun createAnimators(view: View): Array<Animator> =
        arrayOf(
            ObjectAnimator.ofFloat(
                view, "translationX", view.rootView.width.toFloat(), 0f
            )
        )

    override fun build(
        glide: Glide,
        lifecycle: Lifecycle,
        treeNode: RequestManagerTreeNode,
        context: Context
    ): RequestManager =
        GlideRequests(glide, lifecycle, treeNode, context)

    override fun createCache(): PoolProvider = io.reactivex.internal.operators.observable.t_2(20)

    /**
     * The requested size only selects the implementation, and each branch passes its own fixed
     * capacity. Sizes other than 2, 4, 5 or 6 fall back to AppHelper with 15.
     */
    override fun createPool(maxSize: Int): CollectionFactory = when (maxSize) {
        2 -> ObjectFactory(16)
        4 -> io.reactivex.internal.operators.observable.d0_2(16)
        5 -> io.reactivex.internal.operators.observable.t_2(16)
        6 -> AppHelper(16)
        else -> AppHelper(15)
    }

    override fun findValueByNumber(value: Int): q_2? =
        Visibility.valueOf(value)

    override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: HideAnimationListener): Outline {
        return androidx.compose.ui.graphics.d0_2(Geometry.createOffset(0L, size))
    }

    /**
     * Both conditions must hold, and both comparisons are strict, so a span or end equal to its
     * limit counts as out of bounds.
     */
    override fun isWithinBounds(state: LayoutState): Boolean {
        return state.end - state.start < state.bounds.a() &&
               state.end < state.bounds.d()
    }

    /**
     * Spreads extra space across the rects: kind 14 moves vertical edges and every other kind
     * moves horizontal ones. state.count must be nonzero, and every element of rects must be a
     * ChipRect or the cast throws.
     */
    override fun offsetRects(state: LayoutState, rects: LinkedList<*>) {
        when (kind) {
            14 -> {
                // Example: with a step of 10, the first rect away from the edge moves its top by
                // 10 and its bottom by 20. The next moves its top by 20 and its bottom by 30, so
                // each rect grows by one step while shifting by the accumulated offset.
                val step = c_2.D(state) / state.count
                var offset = step
                for (chipRect in rects) {
                    val rect = (chipRect as ChipRect).rect
                    // A rect already flush with the start edge keeps its top there and only
                    // extends its bottom by the current offset, without advancing the offset.
                    if (rect.top == state.bounds.b()) {
                        val step2 = rect.top - state.bounds.b()
                        rect.top = state.bounds.b()
                        rect.bottom = rect.bottom - step2 + offset
                    } else {
                        rect.top += offset
                        offset += step
                        rect.bottom += offset
                    }
                }
            }
            else -> {
                // Same distribution as the vertical branch, applied to left and right.
                val step = c_2.z(state) / state.count
                var offset = step
                for (chipRect in rects) {
                    val rect = (chipRect as ChipRect).rect
                    if (rect.left == state.bounds.a()) {
                        val step2 = rect.left - state.bounds.a()
                        rect.left = state.bounds.a()
                        rect.right = rect.right - step2 + offset
                    } else {
                        rect.left += offset
                        offset += step
                        rect.right += offset
                    }
                }
            }
        }
    }

    /**
     * Only kind 1 has a fixed name; every other kind uses the default Object text.
     */
    override fun toString(): String {
        return when(kind) {
            1 -> "RectangleShape"
            else -> super.toString()
        }
    }

    companion object {

        // Binary search over the newline-separated sorted lines of [text] for the line equal to
        // the entries of [pattern] from [patternIndex] on, joined by '.'.
        @JvmStatic
        fun findLineOffset(
            text: ByteArray,
            pattern: Array<ByteArray?>,
            patternIndex: Int
        ): String? {
            // start and end bound the byte range still searched. Each pass takes the line that
            // begins after the newline at or before the midpoint and drops the half the target
            // cannot be in.
            var end = text.size
            var start = 0
            var startAdvanced: Boolean
            while (start < end) {
                val position = (start + end) / 2
                var lineStart = position
                // Walks back to the previous newline, or to -1 at the buffer start, so after the
                // increment lineStart is the line's first byte.
                while (lineStart > -1 && text[lineStart] != '\n'.code.toByte()) {
                    lineStart--
                }
                lineStart++
                var ignore = 1
                var lineEnd: Int
                // The forward scan has no bound check, so the text must end with a newline, and it
                // starts one byte in, so every line must hold at least one byte.
                while (true) {
                    lineEnd = lineStart + ignore
                    if (text[lineEnd] == '\n'.code.toByte()) {
                        break
                    }
                    ignore++
                }
                val lineLength = lineEnd - lineStart
                var patternOffset = 0
                var patternIndex = patternIndex
                var t = 0
                startAdvanced = false
                var compare = 0
                // Compares unsigned bytes of the line with the pattern entries read as one string,
                // emitting a '.' between consecutive entries.
                while (true) {
                    val ownByte: Int =
                        if (startAdvanced) {
                            startAdvanced = false
                            '.'.code
                        } else {
                            pattern[patternIndex]!![patternOffset].toInt() and 0xff
                        }
                    val threeByte = text[lineStart + t].toInt() and 0xff

                    compare = ownByte - threeByte
                    if (compare != 0) {
                        break
                    }
                    t++
                    patternOffset++
                    if (t == lineLength) {
                        break
                    }
                    if (pattern[patternIndex]!!.size == patternOffset) {
                        if (patternIndex == pattern.size - 1) {
                            break
                        }
                        patternIndex++
                        startAdvanced = true
                        // -1 becomes 0 after the increment that follows the '.' comparison, so the
                        // next entry is read from its first byte.
                        patternOffset = -1
                    }
                }
                // A smaller pattern byte means the target sorts earlier, so the search continues
                // before this line; a larger one continues after it.
                if (compare < 0) {
                    end = lineStart - 1
                } else if (compare > 0) {
                    start = lineEnd + 1
                } else {
                    // When one side is a prefix of the other, the shorter sorts first. Example:
                    // pattern ["a","b"] against line "a.b" matches 'a', the inserted '.', then
                    // 'b'. That leaves 0 bytes on each side, so "a.b" is returned.
                    var patternRemaining = pattern[patternIndex]!!.size - patternOffset
                    for (i in patternIndex + 1 until pattern.size) {
                        patternRemaining += pattern[i]!!.size
                    }
                    val textRemaining = lineLength - t
                    if (patternRemaining < textRemaining) {
                        end = lineStart - 1
                    } else if (patternRemaining > textRemaining) {
                        start = lineEnd + 1
                    } else {
                        // Returns the matched line itself, decoded as UTF-8, rather than an
                        // offset.
                        return String(text, lineStart, lineLength, Charsets.UTF_8)
                    }
                }
            }
            // The range emptied without an exact match.
            return null
        }

        @JvmStatic
        fun toLibraryFileName(name: String): String {
            // Names already in lib*.so form pass through unchanged. Any other name goes through
            // System.mapLibraryName, which on Android turns "foo" into "libfoo.so".
            if (name.startsWith("lib") && name.endsWith(".so")) {
                return name
            }
            return System.mapLibraryName(name)
        }

        @JvmStatic
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }
    }
}
