/*
 * Mutable method entry with images, text and copies; select defaults to false.
 */
package com.quariza.cloudgames.community.bean

data class Methods(
    var img: List<String>,
    var text: String,
    var type: String,
    var method: String,
    var imgCopy: List<ImgCopy>,
    var select: Boolean = false
)
