/*
 * Holds an image URL and its redirect target; both are required.
 */
package com.quariza.cloudgames.community.bean

data class Banner(
    val image_url: String,
    val redirect_url:String,
)
