/*
 * Holds a duration check result whose op_type is meant to be compared against the OP_TYPE
 * constants below.
 */
package com.quariza.cloudgames.community.components.bean

data class DurationCheckRes(
    val op_type: Int,
    val duration: Int,
    val pay_duration: Int = 0,
    val free_duration: Int = 0
) {
    companion object {
        const val OP_TYPE_1 = 1
        const val OP_TYPE_2 = 2
        const val OP_TYPE_3 = 3
    }
}
