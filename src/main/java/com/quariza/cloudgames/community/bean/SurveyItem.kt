/*
 * One survey option with its id, text and a mutable selection state.
 */
package com.quariza.cloudgames.community.bean

data class SurveyItem(
    var id: Int,
    var option: String,
    var select: Boolean
)
