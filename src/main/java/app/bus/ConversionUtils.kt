/*
 * Unrelated top-level helpers that share no state. They cover unit conversion for ScreenDensity
 * and packed size values, small string and collection utilities, reflection and binder glue,
 * closing resources, and turning stage numbers into names.
 */
package app.bus

import android.content.ContentProviderClient
import android.content.res.Resources
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Parcel
import app.util2.GeneralUtils
import binder.RemoteInterface
import binder.RemoteInterfaceStub
import bindings.Binding
import checks.IntChecks
import com.android.billingclient.api.s0_2
import com.lornelia.base.components.AppInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.KeyViewBuilder
import com.google.firebase.perf.util.Timer
import executors.ExecutorUtils
import fontscale.SpConverterTable
import java.util.Collections
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.PropertyReference1Impl
import metrics.RequestMetric
import metricutil.RequestMetrics
import units.ScreenDensity
import units.TextSize
import units.UnitType

fun ScreenDensity.toRoundedInt(value: Float): Int {
    val px = toPx(value)
    // Both positive and negative infinity map to Int.MAX_VALUE. Other values use Math.round, which
    // rounds halves up, so 2.5 gives 3.
    return if (px.isInfinite()) Integer.MAX_VALUE else Math.round(px)
}

/**
 * Throws for non-Sp values. At font scale 1.03 or above, a SpConverterTable converter for that
 * scale is used when one exists; in every other case the result is linear, e.g. 14sp at scale 1.0
 * gives 14.
 */
fun Long.scaleSp(density: ScreenDensity): Float {
    // 4294967296L is the unit type of Sp
    if (!UnitType.isSame(TextSize.type(this), 4294967296L)) {
        throw IllegalStateException("Only Sp can convert to Px")
    }
    val scales = SpConverterTable.scales
    val value: Float
    val fontScale: Float
    if (density.fontScale() >= 1.03f) {
        val converter = SpConverterTable.lookup(density.fontScale())
        value = TextSize.value(this)
        if (converter != null) {
            return converter.convert(value)
        }
        fontScale = density.fontScale()
    } else {
        value = TextSize.value(this)
        fontScale = density.fontScale()
    }
    return fontScale * value
}

fun Long.spToPx(density: ScreenDensity): Float {
    if (!UnitType.isSame(TextSize.type(this), 4294967296L)) {
        throw IllegalStateException("Only Sp can convert to Px")
    }
    // Converts in two steps: first to dp with toDp, then from that dp value to pixels.
    return density.toPx(density.toDp(this))
}

fun Long.toPxSize(density: ScreenDensity): Long {
    // 9205357640488583168L marks an unspecified size and is passed through unchanged
    if (this != 9205357640488583168L) {
        // The high 32 bits hold the first float and the low 32 bits the second. Each is converted
        // with toPx, and the two results are combined again by s0_2.a.
        return s0_2.a(density.toPx(Float.fromBits((this shr 32).toInt())), density.toPx(Float.fromBits((this and 0xffffffffL).toInt())))
    }
    return 9205357640488583168L
}

fun Int.digitCountPlus(extra: Int): Int {
    // Counts characters, so a minus sign counts too: 120.digitCountPlus(2) is 5 and
    // -120.digitCountPlus(2) is 6.
    return toString().length + extra
}

fun newClassCastFromIterator(instance: Iterator<*>): ClassCastException {
    // Takes one element from the iterator, so an empty iterator throws NoSuchElementException and
    // a null element throws NullPointerException. The returned exception has no message.
    instance.next()!!.javaClass
    return ClassCastException()
}

fun <T> getFromEnd(index: Int, list: List<T>): T {
    // index counts back from the end starting at 1, so 1 gives the last element; 0 or a value
    // above size throws.
    return list[list.size - index]
}

fun trimSuffix(suffixLength: Int, start: Int, text: String): String {
    // Drops start characters from the front and suffixLength from the back, e.g. (1, 1, "abcde")
    // gives "bcd".
    return text.substring(start, text.length - suffixLength)
}

fun getStringByName(name: String, resources: Resources): String{
    // The id is looked up through AppInfo's context but read from the given resources, so both
    // must know the same string names.
    val id = GeneralUtils.getStringResourceId(AppInfo.getContext(),name)
    return resources.getString(id)
}

fun String.concat(str: String): String{
    return this+str
}

fun String.concat(str1: String,str2: String,str3: String): String{
    return this+str1+str2+str3
}

fun kotlin.jvm.internal.j_2.appendClassName(
    c: Class<*>,
    stringBuilder: StringBuilder
): String {
    // Returns the whole contents of the builder, not only the part just appended.
    stringBuilder.append(b(c))
    return stringBuilder.toString()
}

/**
 * The result is a mutable HashMap that starts with the single given entry.
 */
fun singletonMap(key: Class<*>, value: Binding): HashMap<Class<*>, Binding> = HashMap<Class<*>, Binding>().apply {
    put(key, value)
}

fun <K, V> HashMap<K, V>.unmodifiableCopy(): Map<K, V> =
    Collections.unmodifiableMap(HashMap(this))


fun createPropertyReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    factory: kotlin.jvm.internal.j_2
) = factory.h(PropertyReference1Impl(owner, name, signature, flags))

fun Parcel.readBinderInterface(): RemoteInterface{
    val binderInterface = RemoteInterfaceStub.asInterface(this.readStrongBinder())
    // The parcel is recycled after the binder is read, so the caller must not use it again.
    recycle()
    return binderInterface
}


fun checkValues(first: Int, second: Int, third: Int, fourth: Int, fifth: Int){
    IntChecks.check(first)
    IntChecks.check(second)
    IntChecks.check(third)
    IntChecks.check(fourth)
    IntChecks.check(fifth)
}


fun KeyViewBuilder.addIntegerResource(id: Int,integerKeyList: ArrayList<Int>){
    // A missing integer resource makes getInteger throw Resources.NotFoundException, and nothing
    // is added to the list.
    integerKeyList.add(context.resources.getInteger(id))
}


fun Timer.recordTiming(metric: RequestMetric, target: RequestMetric) {
    // The value from the timer's c() is recorded on metric, but it is target that is finished; the
    // two can be different objects.
    metric.recordTime(c())
    RequestMetrics.finish(target)
}


@Throws(Exception::class)
fun AutoCloseable.closeResource() {
    // The receiver is typed AutoCloseable, so the first branch matches and close() is the call
    // made; any exception it throws reaches the caller.
    when (this) {
        is AutoCloseable -> this.close()
        is ExecutorService -> ExecutorUtils.close(this)
        is TypedArray -> recycle()
        is MediaMetadataRetriever -> release()
        is MediaDrm -> release()
        is DrmManagerClient -> release()
        is ContentProviderClient -> release()
        else -> throw IllegalArgumentException()
    }
}

fun StringBuilder.append(obj0: String,int: Int,obj1: String,obj2: String){
    this.append(obj0)
    this.append(obj1)
    this.append(obj2)
    // The Int goes last, not in argument order, e.g. ("a", 1, "b", "c") appends "abc1".
    this.append(int)
}

fun StringBuilder.append(obj0: String,obj1: String,obj2: String,obj3: String){
    this.append(obj0)
    this.append(obj1)
    this.append(obj2)
    this.append(obj3)
}

fun Int.stageName(): String {
    // Maps 1 through 6 to stage names. Any other value, including 0, gives the four-letter text
    // "null", not a null reference.
    return when (this) {
        1 -> "INITIALIZE"
        2 -> "RESOURCE_CACHE"
        3 -> "DATA_CACHE"
        4 -> "SOURCE"
        5 -> "ENCODE"
        6 -> "FINISHED"
        else -> "null"
    }

}
