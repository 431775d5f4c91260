/*
 * Holds one message record as an immutable data class, except records_exists and unread, which
 * default to false and 0 and can be changed after construction.
 */
package com.quariza.cloudgames.community.bean

data class MessageInfo(
    val created_at: String,
    val description: String,
    val endTime: Any,
    val event: Int,
    val extra: Extra,
    val id: Int,
    val imgUrl: String,
    val pushEntry: Int,
    var records_exists: Boolean = false,
    val startTime: String,
    val status: Int,
    val title: String,
    val toUrl: String,
    val type: String,
    val updated_at: String,
    val userId: Long,
    var unread: Int = 0
)
