/*
 * Pairs an operation type with a numeric video id, both defaulting to zero.
 */
package com.quariza.cloudgames.community.bean

data class VideoOperate(
    var operate_type: Int = 0,
    var video_id: Int = 0
) {
}
