/*
 * Immutable pair of an integer status and a message string.
 */
package com.lornelia.pelritec.core.bean

data class LiveSendMsgResBean(
    val status: Int,
    val msg: String,
): INoProguard
