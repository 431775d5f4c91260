/*
 * Exposes the flags Int of a FunctionNode as a mutable property reference, casting the receiver
 * and converting any Number it is given to Int.
 */
package gallalia

import kmnodes.FunctionNode
import kotlin.jvm.internal.MutablePropertyReference1Impl

object FunctionFlagsRef : MutablePropertyReference1Impl(FunctionNode::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any): Any = (receiver as FunctionNode).flags
    override fun set(receiver: Any, value: Any?) { (receiver as FunctionNode).flags = (value as Number).toInt() }
}
