/*
 * Holds the details for one remote connection: addresses, a session key and many port numbers.
 * Every field has a default of empty text or zero, so an instance can be built with only some
 * values given.
 */
package com.quariza.cloudgames.community.bean

/**
 * Only innerip and session_key can change after construction. Some ports are held as String and
 * others as Int, so callers must convert types when they mix them.
 */
data class ConnectInfo (
    val realip: String = "",
    var innerip: String = "",
    var session_key: String = "",
    val rdpport: String = "",
    val audioport: Int = 0,
    val videoport: Int = 0,
    val centport: Int = 0,
    val speedport: String = "",
    val cursorport: Int = 0,
    val tcpcentport: Int = 0,
    val tcpvideoport: String = "",
    val operport: String = "",
    val httpcentport: Int = 0,
    val toolport: Int = 0,
    val push_flow_port: String = "",
    /**控制通道端口*/
    val control_port: Int = 0,
    /**网络通道测试端口*/
    val connectivity_port: Int = 0,
    /**文件传输端口*/
    val file_transfer_port: Int = 0,
    val spare_port: Int = 0)
