/*
 * Holds a badge summary: acquired and total counts plus two badge lists.
 */
package com.quariza.cloudgames.community.activity.badges

import java.util.ArrayList

data class BadgesBean(
    val acquired: Int,
    val badge: ArrayList<Badge>,
    val badges: ArrayList<Badge>,
    val total: Int
)
