/*
 * Holds speech settings: an enabled flag plus language and voice strings.
 */
package com.quariza.cloudgames.community.bean

data class TextToSpeech(
    val enabled: Boolean,
    val language: String,
    val voice: String
)
