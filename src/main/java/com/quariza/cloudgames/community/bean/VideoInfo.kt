/*
 * Describes one video: its URLs, support and oppose counts, and creation time. It also holds the
 * uploader as a UserInfo and an operation record as a VideoOperate, both of which may be null.
 */
package com.quariza.cloudgames.community.bean

data class VideoInfo(
    var id: String = "",
    var uid: String = "",
    var title: String = "",
    var video_url: String = "",
    var video_cover: String = "",
    var support: Int = 0,
    var oppose: Int = 0,
    var user_profile: UserInfo?,
    var user_operate: VideoOperate?,
    var created_at: String = ""
) {
}
