/*
 * Gathers static UI helpers on the companion of an abstract base class: index and range checks
 * with readable messages, dp and screen-size conversion, drawable and selector builders,
 * resource-name lookups, factories for lazy values and annotation proxies, and checks and
 * interpolation for progress values in [0, 1]. Screen metrics live in shared companion fields that
 * initScreenMetrics fills from appContext. dpToPx and getScreenShortSide call it on first use, so
 * appContext must be assigned before either runs. checkFromToIndex takes its bound messages from
 * outOfBoundsMessage, and createSelectorBackground builds its states with createRoundedDrawable.
 */
package app.screen

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.View
import android.webkit.WebView
import androidx.collection.r_2
import androidx.compose.ui.semantics.g_2
import androidx.compose.ui.semantics.h_2
import androidx.compose.ui.semantics.t_2
import androidx.media3.common.util.j_2
import app.base.LazyValue
import app.base.PublicationLazyValue
import app.base.SynchronizedLazyValue
import app.drawable.WrappedDrawable
import app.drawable.WrappedDrawableImpl
import app.enums.EnumEntriesList
import app.functions.Function0
import app.lazy.AnnotationValuesFunction
import app.log.LogFormatter
import app.math.FloatMath
import app.ranges.IndexRangeIterator
import app.reflect.AnnotationInvocationHandler
import app.scope.ValuesFunction
import app.text.MessageFormatter
import com.bumptech.glide.f_2
import com.lornelia.pelritec.core.utils.CommonUtils
import com.google.common.primitives.b_2
import com.quariza.cloudgames.community.MyApp
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import kotlin.LazyThreadSafetyMode
import kotlin.UnsafeLazyImpl

/**
 * Subclasses must supply describe, onStart and onStop, while onRecycle and isReady have defaults.
 * Only kind 18 makes toString return describe(); every other kind keeps the default Object text.
 */
abstract class UiUtils(@JvmField val kind: Int) {

    abstract fun describe(): String

    abstract fun onStart()

    abstract fun onStop()

    open fun onRecycle() {}

    open fun isReady(): Boolean = false

    override fun toString(): String = when (kind) {
        18 -> describe()
        else -> super.toString()
    }

    companion object {
        @JvmField var delayMillis: Long = 3000L
        lateinit var appContext: MyApp
        /**
         * Zero means the screen metrics have not been read yet, and dpToPx uses that to trigger
         * initScreenMetrics.
         */
        @JvmField var density: Float = 0f
        /**
         * Volatile, so a write on one thread is seen by reads on other threads without locking.
         */
        @Volatile @JvmField var enabled: Boolean = true
        @JvmField var lastTickMillis: Long = 0L
        @JvmField var retryCount: Int = 3
        /**
         * After initScreenMetrics, screenHeight holds the longer display side and screenWidth the
         * shorter, in either orientation.
         */
        @JvmField var screenHeight: Int = 0
        @JvmField var screenWidth: Int = 0
        @JvmField var timeoutMillis: Long = 30000L

        @JvmStatic
        fun unwrapDrawable(drawable: Drawable?): Drawable? {
            // Any WrappedDrawable yields null, and the cast makes an implementation other than
            // WrappedDrawableImpl throw ClassCastException; other drawables, and null, come back
            // unchanged.
            if (drawable is WrappedDrawable) {
                (drawable as WrappedDrawableImpl).javaClass
                return null
            }
            return drawable
        }

        /**
         * Rejects a progress list unless every value is in [0, 1] and the values drop from one to
         * the next at most once, that is, wrap past 1 back to 0 no more than one time. For
         * example, 0.8, 0.9, 0.1, 0.3 drops once and passes, while 0.8, 0.1, 0.9, 0.2 drops twice
         * and throws.
         */
        @JvmStatic
        fun checkFloatMapping(p: r_2) {
            var allInUnitInterval = true
            val values = p.a
            val size = p.b

            for (i in 0 until size) {
                val v = values[i]
                // Once a value fails, the flag stays false, but the loop still visits every
                // element.
                allInUnitInterval = allInUnitInterval && (0.0f <= v && v <= 1.0f)
            }

            if (!allInUnitInterval) {
                throw IllegalArgumentException("FloatMapping - Progress outside of range: ${r_2.c(p, 31)}")
            }

            var wraps = 0
            // Indices start at 1 so that each one can be compared with its predecessor.
            val indices = f_2.X(1, p.b)
            if (!(indices is Collection<*> && indices.isEmpty())) {
                val it = indices.iterator() as IndexRangeIterator
                while (it.hasMore) {
                    val idx = it.nextInt()
                    // The ++wraps < 0 test fires only if the counter overflows Int.
                    if (p.b(idx) < p.b(idx - 1) && ++wraps < 0) {
                        throw ArithmeticException("Count overflow has happened.")
                    }
                }
            }

            if (wraps > 1) {
                throw IllegalArgumentException("FloatMapping - Progress wraps more than once: ${r_2.c(p, 31)}")
            }
        }

        /**
         * Returns index + 1 for indices 0 through 5 and 1 for anything else: index 3 gives 4, and
         * index 9 or -1 gives 1.
         */
        @JvmStatic
        fun mapIndexToValue(index: Int): Int {
            val allowed = intArrayOf(1, 2, 3, 4, 5, 6)
            for (i in 0 until 6) {
                val candidate = allowed[i]
                val key = candidate - 1
                if (key == index) return candidate
            }
            return 1
        }

        /**
         * Throws IndexOutOfBoundsException unless 0 <= index < size; for example, checkIndex(5, 5)
         * reports that index (5) must be less than size (5). A negative size is reported as
         * IllegalArgumentException instead, but only when index is non-negative, because the
         * negative-index message is chosen first.
         */
        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                val message = when {
                    index < 0 -> MessageFormatter.format("%s (%s) must not be negative", "index", index)
                    size < 0 -> {
                        val sb = StringBuilder(15 + size.toString().length)
                        throw IllegalArgumentException(j_2.e(size, "negative size: ", sb))
                    }
                    else -> MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        /**
         * Accepts 0 <= fromIndex <= toIndex <= size. The message blames the start index first,
         * then the end index, and only then their order, so (2, 1, 5) passes both bound checks and
         * reports that end index (1) must not be less than start index (2).
         */
        @JvmStatic
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) {
                val message = if (fromIndex < 0 || fromIndex > size) {
                    outOfBoundsMessage(fromIndex, size, "start index")
                } else if (toIndex < 0 || toIndex > size) {
                    outOfBoundsMessage(toIndex, size, "end index")
                } else {
                    MessageFormatter.format("end index (%s) must not be less than start index (%s)", toIndex, fromIndex)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        /**
         * Returns the bound message for one index rather than throwing it, but a negative size
         * with a non-negative index still throws IllegalArgumentException from here.
         */
        @JvmStatic
        fun outOfBoundsMessage(index: Int, size: Int, desc: String): String = when {
            index < 0 -> MessageFormatter.format("%s (%s) must not be negative", desc, index)
            size < 0 -> {
                val sb = StringBuilder(15 + size.toString().length)
                throw IllegalArgumentException(j_2.e(size, "negative size: ", sb))
            }
            else -> MessageFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        /**
         * Writes key inside double quotes and replaces line feed, carriage return and double quote
         * with %0A, %0D and %22, so the result stays on one line and cannot close its own quotes;
         * a"b becomes "a%22b".
         */
        @JvmStatic
        fun appendEscapedKey(b: StringBuilder, key: String) {
            b.append('\"')
            for (element in key) {
                when {
                    element == '\n' -> b.append("%0A")
                    element == '\r' -> b.append("%0D")
                    element == '\"' -> b.append("%22")
                    else -> b.append(element)
                }
            }
            b.append('\"')
        }

        @JvmStatic
        fun firstNotNaN(a: Double, b: Double): Double {
            if (b_2.q(a)) return b
            if (b_2.q(b) || a == b) return a
            return Double.NaN
        }

        @JvmStatic
        fun createRoundedDrawable(radii: FloatArray?, color: Int): GradientDrawable {
            return GradientDrawable().apply {
                setCornerRadii(radii)
                setColor(color)
            }
        }

        /**
         * Builds a dynamic proxy that implements annotationClass. Its AnnotationInvocationHandler
         * receives the map, the methods list and two values built from the map, both wrapped by
         * createSynchronizedLazy.
         */
        @JvmStatic
        fun createAnnotationInstance(annotationClass: Class<*>, map: Map<*, *>?, methods: List<*>): Any {
            val methodsMemo = createSynchronizedLazy(ValuesFunction(map, 20))
            val hashCodeMemo = createSynchronizedLazy(AnnotationValuesFunction(annotationClass, map, 12))
            return Proxy.newProxyInstance(
                annotationClass.classLoader,
                arrayOf<Class<*>>(annotationClass),
                AnnotationInvocationHandler(annotationClass, map, hashCodeMemo, methodsMemo, methods)
            )
        }

        /**
         * Rounds half up by adding 0.5 before truncating: at density 2.75, 10 dp gives 27.5 + 0.5
         * = 28 px.
         */
        @JvmStatic
        fun dpToPx(dp: Float): Int {
            if (density == 0f) {
                initScreenMetrics()
            }
            return (dp * density + 0.5f).toInt()
        }

        @JvmStatic
        fun dpToPxInt(dp: Int): Int = dpToPx(dp.toFloat())

        @JvmStatic
        fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntriesList<E> = EnumEntriesList(entries)

        /**
         * Loads the WebView support-library glue class through the WebView provider's class
         * loader, calls its static createWebViewProviderFactory, and returns the result as an
         * InvocationHandler.
         */
        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun getWebViewProviderFactory(): InvocationHandler {
            // From API 28 the loader comes from a public call. Before that, the hidden static
            // WebView.getFactory is invoked by reflection and the returned factory's class loader
            // is used, with reflection failures rewrapped as RuntimeException.
            val classLoader = if (Build.VERSION.SDK_INT >= 28) {
                WebView.getWebViewClassLoader()
            } else {
                try {
                    val method = WebView::class.java.getDeclaredMethod("getFactory")
                    method.isAccessible = true
                    val factoryInstance = method.invoke(null)
                    factoryInstance.javaClass.classLoader
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
            }

            // Passing false loads the class without running its static initialiser at this point;
            // failures here propagate as the declared checked exceptions.
            val clazz = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, classLoader)
            val factoryMethod = clazz.getDeclaredMethod("createWebViewProviderFactory")
            return factoryMethod.invoke(null) as InvocationHandler
        }

        /**
         * Builds a two-state background with 8 dp corners. Type 0 rounds only the bottom-left
         * corner, type 1 only the bottom-right, -1 both bottom corners and -2 all four; any other
         * type leaves both states without a drawable.
         */
        @JvmStatic
        fun createSelectorBackground(context: Context, color: Int, pressedColor: Int, type: Int): StateListDrawable {
            val radiusPx = CommonUtils.dp2px(context, 8.0f)
            val sld = StateListDrawable()
            var normal: GradientDrawable? = null
            var pressed: GradientDrawable? = null

            when (type) {
                0 -> {
                    // Radii are four x/y pairs in the order top-left, top-right, bottom-right,
                    // bottom-left, so the last pair is the bottom-left corner.
                    normal = createRoundedDrawable(floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, radiusPx, radiusPx), color)
                    pressed = createRoundedDrawable(floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, radiusPx, radiusPx), pressedColor)
                }
                1 -> {
                    normal = createRoundedDrawable(floatArrayOf(0f, 0f, 0f, 0f, radiusPx, radiusPx, 0f, 0f), color)
                    pressed = createRoundedDrawable(floatArrayOf(0f, 0f, 0f, 0f, radiusPx, radiusPx, 0f, 0f), pressedColor)
                }
                -1 -> {
                    normal = createRoundedDrawable(floatArrayOf(0f, 0f, 0f, 0f, radiusPx, radiusPx, radiusPx, radiusPx), color)
                    pressed = createRoundedDrawable(floatArrayOf(0f, 0f, 0f, 0f, radiusPx, radiusPx, radiusPx, radiusPx), pressedColor)
                }
                -2 -> {
                    normal = GradientDrawable().apply {
                        cornerRadius = radiusPx
                        setColor(color)
                    }
                    pressed = GradientDrawable().apply {
                        cornerRadius = radiusPx
                        setColor(pressedColor)
                    }
                }
            }

            // StateListDrawable uses the first entry whose states match, so the not-pressed entry
            // covers the idle view and a press falls through to the second entry.
            sld.addState(intArrayOf(-android.R.attr.state_pressed), normal)
            sld.addState(intArrayOf(android.R.attr.state_pressed), pressed)
            return sld
        }

        @JvmStatic
        fun resourceNameOf(context: Context, resId: Int): String {
            // Ids up to 0xFFFFFF have a zero package byte, so they come back as plain numbers with
            // no lookup. An app id such as 0x7f010001 resolves to its full resource name, or falls
            // back to the number when it is not found.
            if (resId <= 16777215) return resId.toString()
            return try {
                context.resources.getResourceName(resId)
            } catch (e: Resources.NotFoundException) {
                resId.toString()
            }
        }

        @JvmStatic
        fun logCallerMethod() {
            val throwable = Throwable()
            // Index 0 of the trace is this method, so index 1 is the frame of its caller.
            val el = throwable.stackTrace[1]
            val fileName = el.fileName
            val lineNumber = el.lineNumber
            val methodName = el.methodName
        }

        @JvmStatic
        fun logCallerLocation() {
            val throwable = Throwable()
            // As in logCallerMethod, index 1 is the caller's frame; only its file and line are
            // read.
            val el = throwable.stackTrace[1]
            val fileName = el.fileName
            val lineNumber = el.lineNumber
        }

        @JvmStatic
        fun getResourceEntryName2(context: Context, resId: Int): String {
            return try {
                // An id of -1 gives UNKNOWN without a lookup; any lookup failure returns what
                // LogFormatter.join builds from the id and "?".
                if (resId != -1) context.resources.getResourceEntryName(resId) else "UNKNOWN"
            } catch (e: Exception) {
                LogFormatter.join(resId, "?")
            }
        }

        @JvmStatic
        fun getViewResourceName(view: View): String {
            return try {
                // A view with no id, or with an id that names no resource, makes the lookup throw
                // and yields UNKNOWN.
                view.context.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                "UNKNOWN"
            }
        }

        /**
         * Returns the value stored for key, or null when none is stored.
         */
        @JvmStatic
        fun getSemanticsValue(config: g_2, key: t_2): Any? {
            val value = config.c[key]
            if (value == null) {
                h_2.c.javaClass
            }
            return value
        }

        /**
         * Returns the shorter display side in pixels and reads the metrics on first use, while
         * screenWidth is still 0.
         */
        @JvmStatic
        fun getScreenShortSide(): Int {
            if (screenWidth == 0) initScreenMetrics()
            return screenWidth
        }

        /**
         * Fills screenWidth, screenHeight and density from appContext's display metrics, so a 2400
         * x 1080 landscape display stores width 1080 and height 2400. appContext must already be
         * assigned, or the lateinit read throws.
         */
        @JvmStatic
        fun initScreenMetrics() {
            val ctx: Context = appContext
            val dm = ctx.resources.displayMetrics
            val widthPixels = dm.widthPixels
            screenWidth = widthPixels
            val heightPixels = dm.heightPixels
            screenHeight = heightPixels
            // Keep the shorter side in screenWidth and the longer one in screenHeight.
            if (widthPixels > heightPixels) {
                screenHeight = widthPixels
                screenWidth = heightPixels
            }
            density = dm.density
        }

        @JvmStatic
        fun <T> createSynchronizedLazy(initializer: Function0<T>): SynchronizedLazyValue<T> =
            SynchronizedLazyValue(initializer)

        /**
         * Maps each thread-safety mode to its lazy implementation. NONE uses Kotlin's internal
         * UnsafeLazyImpl, which is why the visibility checks are suppressed.
         */
        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: Function0<T>): LazyValue<T> =
            when (mode) {
                LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyValue(initializer)
                LazyThreadSafetyMode.PUBLICATION -> PublicationLazyValue(initializer)
                LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
            }

        /**
         * Finds the circular segment from x[i] to x[i+1] that contains p, where the last point
         * wraps to x[0], and interpolates the matching y values linearly with every difference
         * taken modulo 1. Example: with x = 0.2, 0.6 and y = 0.0, 0.5, p = 0.4 gives coefficient
         * 0.2 / 0.4 = 0.5 and result 0.25. p = 0.9 lands in the wrapping segment from 0.6 to 0.2,
         * which has length 0.6, giving 0.5 + 0.5 * 0.5 = 0.75.
         */
        @JvmStatic
        fun interpolate(xValues: r_2, yValues: r_2, p: Float): Float {
            var allInUnitInterval = true
            // NaN fails both comparisons, so it is rejected with the message below.
            if (!(0.0f <= p)) {
                allInUnitInterval = false
            }
            if (!(allInUnitInterval && p <= 1.0f)) {
                throw IllegalArgumentException("Invalid progress: $p")
            }

            val it = f_2.X(0, xValues.b).iterator()
            while (it.hasNext()) {
                val i = (it as IndexRangeIterator).nextInt()
                val xi = xValues.b(i)
                val xi1 = xValues.b((i + 1) % xValues.b)
                // When the next x is smaller, the segment crosses 1 back to 0, so p matches if it
                // lies at or after xi or at or before xi1.
                val within = if (xi1 >= xi) (xi <= p && p <= xi1) else (p >= xi || p <= xi1)
                if (within) {
                    val nextIdx = (i + 1) % xValues.b
                    val deltaX = FloatMath.mod(xValues.b(nextIdx) - xValues.b(i), 1.0f)
                    // A segment shorter than 0.001 takes its midpoint rather than dividing by a
                    // near-zero length.
                    val coefficient = if (deltaX < 0.001f) 0.5f else FloatMath.mod(p - xValues.b(i), 1.0f) / deltaX
                    val baseY = yValues.b(i)
                    val deltaY = FloatMath.mod(yValues.b(nextIdx) - yValues.b(i), 1.0f)
                    return FloatMath.mod(baseY + deltaY * coefficient, 1.0f)
                }
            }
            // Reached only when no segment contains p.
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        }

        /**
         * On API 31 and later, shifts the typeface weight by the configuration's font weight
         * adjustment, with 1 and 1000 passed as bounds to g_2.g, and keeps italics. Int.MAX_VALUE
         * marks an undefined adjustment; that value, 0, a null typeface or an older API returns
         * null. configuration must be non-null on API 31 and later, because it is dereferenced
         * with !!.
         */
        @JvmStatic
        fun adjustTypefaceWeight(configuration: Configuration?, typeface: Typeface?): Typeface? {
            if (Build.VERSION.SDK_INT >= 31 &&
                configuration!!.fontWeightAdjustment != Int.MAX_VALUE &&
                configuration.fontWeightAdjustment != 0 && typeface != null
            ) {
                val currentWeight = typeface.weight
                val adjusted = com.bumptech.glide.g_2.g(configuration.fontWeightAdjustment + currentWeight, 1, 1000)
                return Typeface.create(typeface, adjusted, typeface.isItalic)
            }
            return null
        }

        /**
         * Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2, and values beyond the Int
         * range clamp to Int.MIN_VALUE or Int.MAX_VALUE. NaN would otherwise become 0, so it is
         * rejected first.
         */
        @JvmStatic
        fun roundToInt(value: Float): Int {
            if (java.lang.Float.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * The tint is applied in place to the drawable passed in.
         */
        @JvmStatic
        fun tintDrawable(drawable: Drawable, color: Int) {
            drawable.setTint(color)
        }
    }
}
