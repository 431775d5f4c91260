/*
 * Immutable holder for one queue entry: ids, rank, status, token and owning user, with two fields
 * typed Any.
 */
package com.quariza.cloudgames.community.play.queueutil

data class Queue(
    val connection_id: Any,
    val id: Int,
    val idc_id: Int,
    val rank: Int,
    val server_code: Any,
    val sspc_id: Int,
    val status: Int,
    val token: String,
    val user_id: Long
)
