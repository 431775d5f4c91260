/*
 * Exposes the flags Int of a TypeNode as a mutable property reference, casting the receiver and
 * converting any Number it is given to Int.
 */
package gallalia

import kmnodes.TypeNode
import kotlin.jvm.internal.MutablePropertyReference1Impl

object TypeFlagsRef : MutablePropertyReference1Impl(TypeNode::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any): Any = (receiver as TypeNode).flags
    override fun set(receiver: Any, value: Any?) { (receiver as TypeNode).flags = (value as Number).toInt() }
}
