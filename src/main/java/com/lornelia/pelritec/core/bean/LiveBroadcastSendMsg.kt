package com.lornelia.pelritec.core.bean

/**
 * 发送直播消息
 * */
data class LiveBroadcastSendMsg(val msg: String)
