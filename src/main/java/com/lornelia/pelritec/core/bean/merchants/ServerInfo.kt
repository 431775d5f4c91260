/*
 * Immutable holder for one server's IP addresses, session key and many port numbers; every port is
 * an Int except rdpport, which is a String.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

/**
 * Keeps the field names intact under code shrinking.
 */
@Keep
data class ServerInfo(
    val audioport: Int,
    val centport: Int,
    val connectivity_port: Int,
    val control_port: Int,
    val cursorport: Int,
    val file_transfer_port: Int,
    val httpcentport: Int,
    val innerip: String,
    val operport: Int,
    val push_flow_port: Int,
    val rdpport: String,
    val realip: String,
    val session_key: String,
    val spare_port: Int,
    val speedport: Int,
    val tcpcentport: Int,
    val tcpvideoport: Int,
    val toolport: Int,
    val videoport: Int
)
