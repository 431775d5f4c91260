/*
 * Holds one titled icon entry with an image url, redirect url and mutable red-point flag.
 */
package com.quariza.cloudgames.community.bean

data class Icon(
    val image_url: String? = "",
    var red_point: Boolean,
    val redirect_url: String? = "",
    val title: String
)
