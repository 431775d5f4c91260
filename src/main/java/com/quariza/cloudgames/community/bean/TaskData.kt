/*
 * Holds one task's fields as immutable values; only preload has a default, so callers must supply
 * every other field.
 */
package com.quariza.cloudgames.community.bean

/**
 * task_value and version are typed Any, so readers must cast them.
 */
data class TaskData(
    val advert_id: String,
    val apply_id: String,
    val completed: Int,
    val double: Int,
    val id: Int,
    val is_pause: Boolean,
    val name: String,
    val pause_time: Int,
    val status: Int,
    val task_value: Any,
    val text: String,
    val times: Int,
    val type: String,
    val value: Int,
    val version: Any,
    val preload: Int = 0
)
