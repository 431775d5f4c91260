/*
 * Exposes the flags Int of a TypeAliasNode as a mutable property reference, casting the receiver
 * and converting any Number it is given to Int.
 */
package gallalia

import kmnodes.TypeAliasNode
import kotlin.jvm.internal.MutablePropertyReference1Impl

object TypeAliasFlagsRef : MutablePropertyReference1Impl(TypeAliasNode::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any): Any = (receiver as TypeAliasNode).flags
    override fun set(receiver: Any, value: Any?) { (receiver as TypeAliasNode).flags = (value as Number).toInt() }
}
