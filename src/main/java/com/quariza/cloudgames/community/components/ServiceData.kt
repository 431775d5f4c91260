/*
 * A process-wide singleton holding mutable values shared by every reader.
 */
package com.quariza.cloudgames.community.components

object ServiceData {
    var overtimeCoupon: Boolean? = null
    var styleType: String = "b"
}
