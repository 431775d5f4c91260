/*
 * Badge data from the server: goal, progress, images and an acquire status that drive the badge
 * screen.
 */
package com.quariza.cloudgames.community.activity.badges

data class Badge(
    val acquire_method: Int,
    var acquire_status: Int? = null,
    val desc: String,
    val goal: Int,
    val id: Int,
    val image: String,
    val image_unacquired: String,
    val name: String,
    var progress: Int,
    val rank: Int,
    val status: Int
)
