/*
 * Keeps small app settings in several private SharedPreferences files and also gathers unrelated
 * static helpers: argument and arithmetic guards, activity launching, turning a Play services Task
 * into a suspend call, a round selector drawable, reflective static calls, ad-size parsing, header
 * building, and nearest-point matching between curve paths. Every preference method first calls
 * checkContextInitialized, so mContext must be assigned before any of them runs. Each save opens
 * its named file, writes through an editor (often via putPreferenceValue, which dispatches on the
 * value's runtime type) and then applies. Apart from mContext, the helpers share no state.
 */
package com.google.firebase

import ads.BannerSize
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.text.TextUtils
import buffers.DataBuffer
import com.lornelia.pelritec.core.utils.GSLog
import com.google.android.gms.tasks.Task
import composite.CompositeContainer
import composite.Container
import concurrency.DirectExecutor
import concurrency.TaskContinuation
import curves.Curve
import curves.CurveGroup
import curves.CursorMoveTask
import curves.TaggedCurveGroup
import httpheaders.HeaderChecks
import java.io.EOFException
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.x_2
import platforminfo.ApiLevel
import reflection.SuppressedMethodHolder
import typedargs.TypedArgument

abstract class PreferenceUtils {

    abstract fun setPresentationMode(mode: Int)

    abstract fun applyTypeface(
        typeface: Typeface,
        isUpdateMeasured: Boolean
    )

    abstract fun containsModifierLocal(key: androidx.compose.ui.modifier.g_2): Boolean

    abstract fun getModifierLocal(key: androidx.compose.ui.modifier.g_2): Any?

    companion object{
        // This context is shared by every preference read and write. Until it is assigned, each of
        // them fails in checkContextInitialized.
        lateinit var mContext:Context

        /**
         * 保存悬浮球信息
         */
        @JvmStatic
        fun saveFloatBallState(data: Boolean){
            // Writes the flag under a key with the same name as its file. The when has only a
            // Boolean branch, so the value is always stored as a boolean.
            checkContextInitialized()
            var share = mContext.getSharedPreferences("float_ball", Context.MODE_PRIVATE)
            var edit = share.edit()
            when (data) {
                is Boolean -> edit.putBoolean("float_ball", data)
            }
            edit.apply()
        }

        /**
         * 保存idc_id
         */
        @JvmStatic
        fun saveIdcId(key: Int) {
            // Shares the "speed_id" file with saveSspcId but uses its own key, so neither
            // overwrites the other.
            checkContextInitialized()
            var share = mContext.getSharedPreferences("speed_id", Context.MODE_PRIVATE)
            var edit = share.edit()
            putPreferenceValue(edit, "idc_id", key)
            edit.apply()
        }

        /**
         * 保存排队图标信息
         */
        @JvmStatic
        fun saveQueueIcon(obj: String) {
            // apply() queues the write to disk in the background; getQueueIconValue reads the
            // in-memory copy, so it sees the new value at once.
            checkContextInitialized()
            var share = mContext.getSharedPreferences("queue_icon", Context.MODE_PRIVATE)
            var edit = share.edit()
            putPreferenceValue(edit, "queueIcon", obj)
            edit.apply()
        }
        /**
         * 保存排队数量信息
         */
        @JvmStatic
        fun saveQueueNum(storedLines: Int) {
            // getQueueNumValue returns -1 until this has been called at least once.
            checkContextInitialized()
            var share = mContext.getSharedPreferences("queue_num", Context.MODE_PRIVATE)
            var edit = share.edit()
            putPreferenceValue(edit, "queueNum", storedLines)
            edit.apply()
        }

        /**
         * 保存sspc_id标记（固定写入1）
         */
        @JvmStatic
        fun saveSspcId() {
            // Writes the constant 1 and never clears it, so any later read of "sspc_id" in
            // "speed_id" sees 1.
            checkContextInitialized()
            var share = mContext.getSharedPreferences("speed_id", Context.MODE_PRIVATE)
            var edit = share.edit()
            putPreferenceValue(edit, "sspc_id", 1)
            edit.apply()
        }


        /**
         * 保存搜索的数据信息
         */
        @JvmStatic
        fun saveSearch(obj: String) {
            // Each call replaces the whole stored string; earlier searches are not kept.
            checkContextInitialized()
            var share = mContext.getSharedPreferences("search_data", Context.MODE_PRIVATE)
            var edit = share.edit()
            putPreferenceValue(edit, "search", obj)
            edit.apply()
        }

        /**
         * 保存测速数据信息
         */
        @JvmStatic
        fun saveSpeedJson(speedJson: String) {
            // Stored as one string; getSpeedJsonValue returns "" until this runs.
            checkContextInitialized()
            var share = mContext.getSharedPreferences("speed_json", Context.MODE_PRIVATE)
            var edit = share.edit()
            putPreferenceValue(edit, "speedJson", speedJson)
            edit.apply()
        }

        /**
         * 保存其他缓存的data
         * @param key String
         * @param storedLines Any?
         */
        @JvmStatic
        fun saveCachedValue(key: String, storedLines: Any?) {
            // All generic cached values live in the "quariza_data" file, which is shared with
            // getPreferenceValue and removeCachedValue.
            checkContextInitialized()
            var share = mContext.getSharedPreferences("quariza_data", Context.MODE_PRIVATE)
            var edit = share.edit()
            // Same dispatch as putPreferenceValue, written inline. Values other than String, Int,
            // Boolean, Float or Long reach the cast to String, which throws, so callers must pass
            // one of those types.
            when (storedLines) {
                is String -> edit.putString(key, storedLines)
                is Int -> edit.putInt(key, storedLines)
                is Boolean -> edit.putBoolean(key, storedLines)
                is Float -> edit.putFloat(key, storedLines)
                is Long -> edit.putLong(key, storedLines)
                else -> edit.putString(key, storedLines as String)
            }
            // commit() writes synchronously on the calling thread, unlike the apply() used by the
            // other savers; its boolean result is ignored.
            edit.commit()
        }
        /*缓存数据*/

        @JvmStatic
        fun getQueueIconValue(): Any? {
            // Returns "" when no icon has been saved.
            checkContextInitialized()
            var share = mContext.getSharedPreferences("queue_icon", Context.MODE_PRIVATE)
            Objects.toString(share.getString("queueIcon", ""))
            return share.getString("queueIcon", "")
        }
        @JvmStatic
        fun getQueueNumValue(): Any? {
            // Returns -1 when no count has been saved. The value is boxed as Any? even though it
            // is always an Int.
            checkContextInitialized()
            var share = mContext.getSharedPreferences("queue_num", Context.MODE_PRIVATE)
            return share.getInt("queueNum", -1)
        }

        @JvmStatic
        fun getSpeedJsonValue(): String {
            // The "" default means that a missing value reads back as an empty string, never null.
            checkContextInitialized()
            var share = mContext.getSharedPreferences("speed_json", Context.MODE_PRIVATE)
            return share.getString("speedJson", "").toString()
        }

        /**
         * 获取缓存的data
         * @param obj 默认值，同时决定读取的类型
         * @param key String
         * @return Any?
         */
        @JvmStatic
        fun getPreferenceValue(obj: Any, key: String): Any? {
            // The runtime type of obj picks the getter. For example, after saveCachedValue("n",
            // 5), getPreferenceValue(0, "n") returns 5, but getPreferenceValue("", "n") makes
            // SharedPreferences throw ClassCastException, because the stored type differs. A Long
            // or any other default yields null.
            checkContextInitialized()
            var share = mContext.getSharedPreferences("quariza_data", Context.MODE_PRIVATE)
            return when (obj) {
                is String -> share.getString(key, obj)
                is Int -> share.getInt(key, obj)
                is Boolean -> share.getBoolean(key, obj)
                is Float -> share.getFloat(key, obj)
                else -> null
            }
        }

        /**
         * 删除缓存的data
         * @param key String?
         */
        @JvmStatic
        fun removeCachedValue(key: String?) {
            // Removing a key that is absent leaves the file unchanged.
            checkContextInitialized()
            var share = mContext.getSharedPreferences("quariza_data", Context.MODE_PRIVATE)
            val edit: SharedPreferences.Editor = share.edit()
            edit.remove(key)
            edit.apply()
        }

        /**
         * 辅助方法，用于将值放入SharedPreferences的编辑器。
         * @param editor SharedPreferences的编辑器。
         * @param key 要放入的键。
         * @param value 要放入的值。
         */
        @JvmStatic
        fun putPreferenceValue(
            editor: SharedPreferences.Editor,
            key: String,
            value: Any?
        ) {
            // Only stages the value on the editor. The caller must still call apply() or commit(),
            // as the save methods do. Types outside the five listed fall to the cast to String and
            // throw.
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Long -> editor.putLong(key, value)
                else -> editor.putString(key, value as String)
            }
        }
        /**
         * 辅助方法，用于从SharedPreferences中读取值。
         * @param sharedPreferences SharedPreferences实例。
         * @param key 要读取的键。
         * @param defaultValue 默认值。
         * @return 读取到的值或默认值。
         */
        @JvmStatic
        fun readPreferenceValue(
            sharedPreferences: SharedPreferences,
            key: String,
            defaultValue: Any?
        ): Any? {
            // Mirrors getPreferenceValue but takes any SharedPreferences instance. A Long default,
            // a null default or any other type returns null without reading.
            return when (defaultValue) {
                is String -> sharedPreferences.getString(key, defaultValue)
                is Int -> sharedPreferences.getInt(key, defaultValue)
                is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
                is Float -> sharedPreferences.getFloat(key, defaultValue)
                else -> null
            }
        }

        @JvmStatic
        fun checkContextInitialized() {
            // Checks the lateinit field through its property reference, so the failure surfaces
            // here with a clear message instead of at the first use of mContext.
            if (!this::mContext.isInitialized) {
                throw UninitializedPropertyAccessException("lateinit property mContext has not been initialized")
            }
        }

        @JvmStatic
        fun addSuppressedSafely(e: Throwable, exception: Throwable) {
            // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so
            // the same-object case returns early.
            if (e === exception) {
                return
            }
            // When ApiLevel.value is null, the else branch runs and addSuppressed is called
            // directly.
            val version = ApiLevel.value
            if (version != null && version < 19) {
                // Below API 19 the call goes through a reflected method. If that holder is null,
                // the suppressed exception is silently dropped.
                val addSuppressed = SuppressedMethodHolder.method
                if (addSuppressed != null) {
                    addSuppressed.invoke(e, exception)
                    return
                }
            } else {
                e.addSuppressed(exception)
            }
        }

        @JvmStatic
        fun checkRoundingNecessary(valid: Boolean) {
            // Throws ArithmeticException only when valid is false; otherwise returns with no
            // effect.
            if (!valid) throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
        }

        @JvmStatic
        fun checkOverflow(valid: Boolean, operation: String, x: Long, y: Long) {
            // For example, checkOverflow(false, "add", Long.MAX_VALUE, 1) throws with the message
            // "overflow: add(9223372036854775807, 1)".
            if (!valid) throw ArithmeticException("overflow: $operation($x, $y)")
        }

        @JvmStatic
        fun requireNonNegative(value: Long, name: String) {
            // require throws IllegalArgumentException, and the lambda builds the message only on
            // failure; zero passes.
            require(value >= 0) { "$name ($value) must be >= 0" }
        }

        @JvmStatic
        fun launchActivity(context: Context?, pkg: String?) {
            // A null context or a null/empty pkg returns without doing anything.
            if(context == null || TextUtils.isEmpty(pkg)) return
            try {
                val intent = if(pkg?.contains(":") == true) {
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(pkg)
                    }
                }else{
                    Intent().apply {
                        //原生activity的启动
                        setClassName(context?.packageName, pkg ?: "")
                    }
                }
                //以新任务方式启动
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. Failures
                // such as a missing activity or no handler for the URI are caught and only logged.
                context.startActivity(intent)
            } catch (e: Exception) {
                GSLog.info("ActivityStartUtil startActivity e = ${e.message}")
            }
        }

        @JvmStatic
        suspend fun awaitTask(task: Task<*>): Any? {
            // Fast path for a finished task. A stored exception takes precedence over the
            // cancelled state, and only a cancellation without an exception becomes
            // CancellationException.
            if (task.isComplete) {
                val e = task.exception
                return if (e == null) {
                    if (task.isCanceled) {
                        throw CancellationException("Task $task was cancelled normally.")
                    } else {
                        task.result
                    }
                } else {
                    throw e
                }
            }

            // For a pending task, the method suspends and registers a TaskContinuation over cont
            // as the completion listener. Because it runs on DirectExecutor, the listener runs on
            // whatever thread completes the task.
            return suspendCancellableCoroutine { cont ->
                task.addOnCompleteListener(DirectExecutor, TaskContinuation(cont))
            }
        }

        @JvmStatic
        fun filterEnabledKeys(headers: Map<*, *>, predicate: (String) -> Boolean): List<Any?> {
            // Keeps entries whose value is a non-null g_2 with both b and c false. A value of any
            // other type fails the cast with ClassCastException, and so does a key that is not a
            // String when the predicate runs.
            val newMap1 = headers.filter { t ->
                val config = t.value as androidx.navigation.g_2?
                if (config == null) {
                    false
                } else {
                    !config.b && !config.c
                }
            }
            return newMap1.keys.filter { predicate(it as String) }
        }

        /**
         * 创建圆形背景的状态选择器，按下和选中时使用半透明的按下色。
         * 颜色不是以#开头的7位或9位字符串时返回null。
         */
        @JvmStatic
        fun createSelectorDrawable(surface:Int,borderRadii:Int,cursorColor:String):StateListDrawable?{
            // Only the format of cursorColor is checked here. For example, "#FF0000" or
            // "#80FF0000" passes, while "FF0000" or "#F00" returns null.
            val b = cursorColor.startsWith("#") && (cursorColor.length == 7 || cursorColor.length == 9)
            if(!b) return null

            //背景色
            val r = surface
            // surface becomes the two-digit alpha of the normal fill: 5 becomes "05" and 128
            // becomes "80", giving "#80000000". surface must be within 0..255; a larger or
            // negative value gives more than two hex digits, and Color.parseColor then throws.
            val red = if(Integer.toHexString(r).length < 2) "0${Integer.toHexString(r)}" else Integer.toHexString(
                r)
            val normal = "#" + red + "000000".uppercase(Locale.getDefault())
            // The pressed and checked fill has a fixed "80" alpha, so it is half transparent
            // whatever surface is.
            val pressed = "#80" + "22877b".lowercase(Locale.getDefault())

            val firstColor = Color.parseColor(normal)
            val secondColor = Color.parseColor(pressed)
            // Both shapes share this border color; only their fill differs between states.
            val borderColor = Color.parseColor(cursorColor)

            //创建drawable资源
            val shape1 = GradientDrawable()  //默认的
            shape1.shape = GradientDrawable.OVAL
            //设置颜色,设置color时实质上就是设置的solidColor属性
            val csl1 = ColorStateList.valueOf(firstColor)
            val csl = ColorStateList.valueOf(borderColor)
            shape1.color = csl1
            // borderRadii is passed as the stroke width in pixels. Dash width and gap of 0 make
            // the stroke solid.
            shape1.setStroke(borderRadii, csl,0f,0f)

            val shape2 = GradientDrawable()  //pres状态
            shape2.shape = GradientDrawable.OVAL
            //设置颜色,设置color时实质上就是设置的solidColor属性
            val csl3 = ColorStateList.valueOf(secondColor)
            val csl2 = ColorStateList.valueOf(borderColor)
            shape2.color = csl3
            shape2.setStroke(borderRadii, csl2,0f,0f)

            //创建状态选择器
            val stateDrawable = StateListDrawable()
            //指定该shape对应的状态
            //注意：默认（即其他所有状态）对应的shape必须放到最后，否则后面所有的都不起效果。因为系统是从前向后一项一项匹配的。一旦满足就使用。
            //因为其他所有状态肯定满足，所以会一直使用默认shape显示
            stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), shape2)
            // The checked state reuses the pressed shape, so a checked view looks the same as a
            // pressed one.
            stateDrawable.addState(intArrayOf(android.R.attr.state_checked), shape2)
            // An empty state array matches every state, so it acts as the fallback.
            stateDrawable.addState(IntArray(0), shape1)


            return stateDrawable
        }

        // isFinishing alone misses activities that are already destroyed, so both flags are
        // checked.
        @JvmStatic
        fun isActivityAlive(activity: Activity?) = activity != null && !activity.isFinishing && !activity.isDestroyed

        @JvmStatic
        fun appendInt (value: Int, appendTo: String?): String?{
            // A null prefix is rendered as text by the string template: appendInt(5, null) returns
            // "null5".
            return "${appendTo}${value}"
        }

        @JvmStatic
        fun throwIllegalArgument(message: String?) {
            // Always throws, although its declared return type is Unit.
            throw IllegalArgumentException(message)
        }
        @JvmStatic
        fun throwIllegalState(message: String?) {
            // Identical in behavior to throwIllegalStateError.
            throw IllegalStateException(message)
        }
        @JvmStatic
        fun throwIllegalStateError(message: String?) {
            throw IllegalStateException(message)
        }

        /**
         * 通过反射调用clazz中名为methodName的静态方法，参数类型和值取自args。
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun invokeStaticMethod(clazz: Class<*>, methodName: String, vararg args: TypedArgument): Any? {
            // Builds parallel arrays of parameter classes and values, in argument order, for the
            // reflective lookup.
            val length = args.size
            val types = arrayOfNulls<Class<*>>(length)
            val values = arrayOfNulls<Any>(length)
            for (i in args.indices) {
                val arg = args[i]
                types[i] = arg.type as Class<*>
                values[i] = args[i].value
            }
            // getDeclaredMethod matches only methods declared on clazz itself, not inherited ones,
            // and needs exact parameter classes; for example, an int parameter needs the primitive
            // int class, not Integer. The null receiver requires the method to be static.
            return clazz.getDeclaredMethod(methodName, *types).invoke(null, *values)
        }

        /**
         * 解析以逗号分隔的广告尺寸列表，支持"宽x高"形式（FULL_WIDTH、AUTO_HEIGHT）和预设名称。
         */
        @JvmStatic
        fun parseAdSizes(value: String): Array<BannerSize?> {
            // Splitting on commas also eats surrounding spaces. Trailing empty pieces are dropped,
            // so "" yields no entries and reaches the length check below.
            val entries = value.split(Regex("\\s*,\\s*")).dropLastWhile { it.isEmpty() }.toTypedArray()
            val length = entries.size
            val sizes = arrayOfNulls<BannerSize>(length)
            for (i in entries.indices) {
                // The predicate trims every character up to and including space, which covers
                // control characters as well as blanks.
                val entry = entries[i].trim { it <= ' ' }
                when {
                    // Accepts forms such as "300x250", "320 X 50" or "FULL_WIDTH x AUTO_HEIGHT".
                    // Preset names are matched case-sensitively after this branch.
                    entry.matches(Regex("^(\\d+|FULL_WIDTH)\\s*[xX]\\s*(\\d+|AUTO_HEIGHT)$")) -> {
                        val dimensions = entry.split(Regex("[xX]")).toTypedArray()
                        dimensions[0] = dimensions[0].trim { it <= ' ' }
                        dimensions[1] = dimensions[1].trim { it <= ' ' }
                        val width: Int
                        val height: Int
                        try {
                            val widthText = dimensions[0]
                            // FULL_WIDTH maps to -1 and AUTO_HEIGHT to -2, so "FULL_WIDTH x 50"
                            // becomes BannerSize(-1, 50).
                            width = if ("FULL_WIDTH" == widthText) -1 else Integer.parseInt(widthText)
                            val heightText = dimensions[1]
                            height = if ("AUTO_HEIGHT" == heightText) -2 else Integer.parseInt(heightText)
                        } catch (e: NumberFormatException) {
                            // The regex allows any number of digits, so "99999999999x50" matches
                            // but overflows parseInt; the failure is reported with the same
                            // message as an unknown entry.
                            throw IllegalArgumentException("Could not parse XML attribute \"adSize\": $entry")
                        }
                        sizes[i] = BannerSize(width, height)
                    }
                    "BANNER" == entry -> sizes[i] = BannerSize.BANNER
                    "LARGE_BANNER" == entry -> sizes[i] = BannerSize.LARGE_BANNER
                    "FULL_BANNER" == entry -> sizes[i] = BannerSize.FULL_BANNER
                    "LEADERBOARD" == entry -> sizes[i] = BannerSize.LEADERBOARD
                    "MEDIUM_RECTANGLE" == entry -> sizes[i] = BannerSize.MEDIUM_RECTANGLE
                    "SMART_BANNER" == entry -> sizes[i] = BannerSize.SMART_BANNER
                    "WIDE_SKYSCRAPER" == entry -> sizes[i] = BannerSize.WIDE_SKYSCRAPER
                    "FLUID" == entry -> sizes[i] = BannerSize.FLUID
                    "ICON" == entry -> sizes[i] = BannerSize.ICON
                    else -> throw IllegalArgumentException("Could not parse XML attribute \"adSize\": $entry")
                }
            }
            // Runs after the loop, so an empty or all-comma input reaches this point with no
            // entries.
            if (length == 0) {
                throw IllegalArgumentException("Could not parse XML attribute \"adSize\": $value")
            }
            return sizes
        }

        @JvmStatic
        fun isPrintableText(buffer: DataBuffer): Boolean {
            return try {
                val prefix = DataBuffer()
                // Samples at most the first 64 bytes. copyTo leaves the source buffer unread, so
                // the caller's buffer is not consumed.
                val byteCount = if (buffer.size < 64L) buffer.size else 64L
                buffer.copyTo(prefix, 0L, byteCount)
                var i = 0
                // At most 16 code points are examined. An empty buffer exits at once and counts as
                // printable.
                while (i < 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readCodePoint()
                    // Tabs, newlines and carriage returns are control characters but also
                    // whitespace, so they do not reject the text.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                    i++
                }
                true
            } catch (_: EOFException) {
                // A multi-byte character cut off by the 64-byte limit also lands here and makes
                // the result false.
                false // Truncated UTF-8 sequence.
            }
        }

        @JvmStatic
        fun concatSequences(first: Container, second: Container): Container {
            // Returns an input itself when the other is empty, without wrapping it, so the result
            // may be the same object as first or second.
            if (first.isEmpty()) {
                return second
            } else if (second.isEmpty()) {
                return first
            }

            return CompositeContainer(arrayOf(first, second))
        }

        @JvmStatic
        fun constructHeaders(vararg inputHeaders: String): x_2 {
            // Arguments alternate name, value, name, value, so an odd count cannot be paired.
            if (inputHeaders.size % 2 != 0) {
                throw IllegalArgumentException("Expected alternating header names and values")
            }

            val namesAndValues = inputHeaders.copyOf()
            for (i in namesAndValues.indices) {
                // Kotlin callers cannot pass null, but Java callers can, so each slot is checked
                // before it is trimmed.
                require(namesAndValues[i] != null) { "Headers cannot be null" }
                // Trimming happens on the copy, so the caller's array is left as it was.
                namesAndValues[i] = inputHeaders[i].trim()
            }

            // Check if header names and values are valid
            for (i in 0 until namesAndValues.size step 2) {
                val name = namesAndValues[i]
                val value = namesAndValues[i + 1]
                // Each pair is validated in order, and the first invalid name or value throws
                // before any header object is built.
                HeaderChecks.checkName(name)
                HeaderChecks.checkValue(value, name)
            }

            return x_2(namesAndValues)
        }

        @JvmStatic
        fun pickNearestPoints(target: List<CursorMoveTask>, points: List<CursorMoveTask>): ArrayList<CursorMoveTask> {
            val targetSize = target.size
            val pointsSize = points.size
            // Both lists must be non-empty: target[0] fails on an empty target, and minBy throws
            // NoSuchElementException on an empty range.
            var minIndex = (0 until pointsSize).minBy {
                measureDistanceSquared(target[0].path, points[it].path)
            }
            val firstIndex = minIndex

            return (1 until targetSize).fold(arrayListOf(points[minIndex])) { acc, i ->
                val start = minIndex + 1
                // The search ends early enough to leave one slot for each target still to come.
                // Indices wrap modulo pointsSize, so matches keep their circular order after
                // firstIndex.
                val end = firstIndex - (targetSize - i)
                // Example with pointsSize 10, targetSize 3 and firstIndex 4: at i=1, start is 5
                // and end is 4-2=2; because 2 <= 4 the range becomes 5..12, which covers points
                // 5..9 and then 0..2.
                val range = if(end <= minIndex) start..end + pointsSize else start..end
                // minIndex may now be at or above pointsSize. It stays unreduced, so the next
                // start continues past the wrap, and only the lookups below take the modulo.
                minIndex = range.minBy {
                    measureDistanceSquared(target[i].path, points[it % pointsSize].path)
                }
                acc.apply {
                    add(points[minIndex % pointsSize])
                }
            }
        }

        @JvmStatic
        fun measureDistanceSquared(p1: CurveGroup, p2: CurveGroup): Float {
            // Paths with different tags get the largest distance, so the nearest-point search
            // never prefers them unless every candidate mismatches.
            if (p1 is TaggedCurveGroup && p2 is TaggedCurveGroup && p1.tag != p2.tag) {
                return Float.MAX_VALUE
            }
            val p1CurNodePoint = p1.curves.first() as Curve
            val p1NextNodePoint = p1.curves.last() as Curve
            // A path's position is the midpoint of its first curve's start (points[0], points[1])
            // and its last curve's end.
            val p1X = (p1CurNodePoint.points[0] + p1NextNodePoint.endX()) / 2f
            val p1Y = (p1CurNodePoint.points[1] + p1NextNodePoint.endY()) / 2f

            val p2CurNodePoint = p2.curves.first() as Curve
            val p2NextNodePoint = p2.curves.last() as Curve
            val p2X = (p2CurNodePoint.points[0] + p2NextNodePoint.endX()) / 2f
            val p2Y = (p2CurNodePoint.points[1] + p2NextNodePoint.endY()) / 2f

            val distanceX = p1X - p2X
            val distanceY = p1Y - p2Y

            // Squared distance, with no square root. For midpoints (2,1) and (5,5), dx=-3 and
            // dy=-4, so the result is 25.
            return distanceX * distanceX + distanceY * distanceY
        }

        /**
         * 比较a与b：相等时返回false；符号不同时返回isUnsigned；否则返回a < b。
         * @param a Int
         * @param b Int
         * @param isUnsigned Boolean
         * @return Boolean
         */
        @JvmStatic
        fun isLessThanSigned(a: Int, b: Int, isUnsigned: Boolean): Boolean {
            return if(a != b) {
                // If exactly one argument is negative, the result is isUnsigned. If both are
                // negative, flipping the sign bit keeps their order: for -3 and -1 the method
                // returns true, the same as a < b.
                if (a < 0 || b < 0) {
                    if (a >= 0 || b >= 0) {
                        isUnsigned
                    }else{
                        (a xor Int.MIN_VALUE) < (b xor Int.MIN_VALUE)
                    }
                } else {
                    a < b
                }
            }else{
                false
            }
        }

        /**
         * 在1、2、3中查找比value大1的值，找不到时返回1。
         */
        @JvmStatic
        fun lookupOneBasedValue(value: Int): Int {
            // Returns value+1 for value 0, 1 or 2. Any other value, such as 5 or -1, falls through
            // to 1.
            var el = 1
            val sb = intArrayOf(1,2,3)
            for (i in sb.indices) {
                if (sb[i] - 1 == value) {
                    return sb[i]
                }
            }
            return el
        }
    }
}
