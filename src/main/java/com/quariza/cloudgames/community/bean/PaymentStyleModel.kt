/*
 * Pairs an Int style with optional Content, which may be null.
 */
package com.quariza.cloudgames.community.bean

data class PaymentStyleModel(
    val style: Int,
    val contents: Content?
) {
}
