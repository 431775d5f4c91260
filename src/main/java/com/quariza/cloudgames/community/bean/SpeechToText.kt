/*
 * Carries one Boolean flag saying whether speech-to-text is enabled.
 */
package com.quariza.cloudgames.community.bean

data class SpeechToText(
    val enabled: Boolean,
)
