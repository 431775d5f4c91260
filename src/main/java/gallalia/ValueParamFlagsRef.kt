/*
 * Exposes the flags Int of a ValueParamNode as a mutable property reference, casting the receiver
 * and converting any Number value it is given to Int.
 */
package gallalia

import kmnodes.ValueParamNode
import kotlin.jvm.internal.MutablePropertyReference1Impl

object ValueParamFlagsRef : MutablePropertyReference1Impl(ValueParamNode::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any): Any = (receiver as ValueParamNode).flags
    override fun set(receiver: Any, value: Any?) { (receiver as ValueParamNode).flags = (value as Number).toInt() }
}
