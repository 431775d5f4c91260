/*
 * Exposes the flags Int of a ClassNode as a mutable property reference, casting the receiver and
 * converting any Number it is given to Int.
 */
package gallalia

import kmnodes.ClassNode
import kotlin.jvm.internal.MutablePropertyReference1Impl

object ClassFlagsRef : MutablePropertyReference1Impl(ClassNode::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any): Any = (receiver as ClassNode).flags
    override fun set(receiver: Any, value: Any?) { (receiver as ClassNode).flags = (value as Number).toInt() }
}
