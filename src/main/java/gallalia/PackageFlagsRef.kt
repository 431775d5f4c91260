/*
 * Exposes the flags Int of a PackageNode as a mutable property reference, casting the receiver and
 * converting any Number it is given to Int.
 */
package gallalia

import kmnodes.PackageNode
import kotlin.jvm.internal.MutablePropertyReference1Impl

object PackageFlagsRef : MutablePropertyReference1Impl(PackageNode::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any?): Any = (receiver as PackageNode).flags
    override fun set(receiver: Any?, value: Any?) { (receiver as PackageNode).flags = (value as Number).toInt() }
}
