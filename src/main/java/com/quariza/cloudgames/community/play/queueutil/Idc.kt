/*
 * Holds a nullable display name, which is an empty string if omitted, and a required idc_id.
 */
package com.quariza.cloudgames.community.play.queueutil

data class Idc(
    val display_name: String? = "",
    val idc_id: Int
)
