/*
 * Exposes the flags Int of a MetadataNode as a mutable property reference, casting the receiver
 * and converting any Number it is given to Int.
 */
package gallalia

import kmnodes.MetadataNode
import kotlin.jvm.internal.MutablePropertyReference1Impl

object NodeFlagsRef : MutablePropertyReference1Impl(MetadataNode::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any): Any = (receiver as MetadataNode).flags
    override fun set(receiver: Any, value: Any?) { (receiver as MetadataNode).flags = (value as Number).toInt() }
}
