/*
 * Mutable duration entry; expire_time uses the key "expire_in", defaulting to 0.
 */
package com.quariza.cloudgames.community.bean

import com.google.gson.annotations.SerializedName

data class SubDuration(
    var duration: Long,
    @field:SerializedName("expire_in")
    var expire_time: Long = 0,
    var title: String = "",
)
