/*
 * Wraps a KotlinClass so it can act as a map or set key, with equality and hashing taken from the
 * wrapped class.
 */
package classkey

import reflect.KotlinClass

public final class ClassKey(public final val kClass: KotlinClass) {
    
    override fun equals(other: Any?): Boolean {
        return other is ClassKey && kClass == other.kClass
    }

    override fun hashCode(): Int {
        return kClass.hashCode()
    }

    override fun toString(): String {
        // Returns the name of whatever g_2.s gives for kClass.
        return com.bumptech.glide.g_2.s(kClass).name
    }
}
