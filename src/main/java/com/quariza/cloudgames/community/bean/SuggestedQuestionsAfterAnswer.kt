/*
 * Carries a single flag for whether suggested follow-up questions are enabled.
 */
package com.quariza.cloudgames.community.bean

data class SuggestedQuestionsAfterAnswer(
    val enabled: Boolean
)
