/*
 * Exposes the flags Int of a PropertyNode as a mutable property reference, casting the receiver
 * and converting any Number it is given to Int.
 */
package gallalia

import kmnodes.PropertyNode
import kotlin.jvm.internal.MutablePropertyReference1Impl

object PropertyFlagsRef : MutablePropertyReference1Impl(PropertyNode::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any): Any = (receiver as PropertyNode).flags
    override fun set(receiver: Any, value: Any?) { (receiver as PropertyNode).flags = (value as Number).toInt() }
}
