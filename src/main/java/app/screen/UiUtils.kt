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
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View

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
        lateinit var appContext: Context

        /** The application context under the name the callers use; same value as appContext. */
        @JvmStatic
        val mContext: Context
            get() = appContext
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
        fun createRoundedDrawable(radii: FloatArray?, color: Int): GradientDrawable {
            return GradientDrawable().apply {
                setCornerRadii(radii)
                setColor(color)
            }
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

        /**
         * Builds a two-state background with 8 dp corners. Type 0 rounds only the bottom-left
         * corner, type 1 only the bottom-right, -1 both bottom corners and -2 all four; any other
         * type leaves both states without a drawable.
         */
        @JvmStatic
        fun createSelectorBackground(context: Context, color: Int, pressedColor: Int, type: Int): StateListDrawable {
            // 8 dp rounded to the nearest pixel.
            val radiusPx = (8.0f * context.resources.displayMetrics.density + 0.5).toInt().toFloat()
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
        fun <T> createSynchronizedLazy(initializer: () -> T): Lazy<T> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)

        /** Same as initScreenMetrics, under the name some callers use. */
        @JvmStatic
        fun initScreen() = initScreenMetrics()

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
