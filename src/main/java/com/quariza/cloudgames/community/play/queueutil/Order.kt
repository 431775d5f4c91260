/*
 * Gathers one order's durations, tokens, status, ids and its nested Game and Idc into one
 * immutable value.
 */
package com.quariza.cloudgames.community.play.queueutil

data class Order(
    val activity_duration: Int,
    val channel_name: String,
    val developer_order_id: Any,
    val duration: Int,
    val end_time: Any,
    val free_duration: Int,
    val game: Game,
    val game_id: Int,
    val game_token: String,
    val id: Long,
    val idc: Idc,
    val idc_id: Int,
    val ip: String,
    val is_trial: Int,
    val package_name: String,
    val paid_duration: Int,
    val product_code: String,
    val queue_token: String,
    val sspc_id: Int,
    val start_time: Any,
    val status: String,
    val subscription_duration: Int,
    val trial_duration: Int,
    val user_id: String
)
