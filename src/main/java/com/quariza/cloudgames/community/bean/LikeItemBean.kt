/*
 * Pairs an integer icon with a name and a like count, all mutable.
 */
package com.quariza.cloudgames.community.bean

class LikeItemBean(
    var icon: Int,
    var name: String = "",
    var like:Long = 0
)
