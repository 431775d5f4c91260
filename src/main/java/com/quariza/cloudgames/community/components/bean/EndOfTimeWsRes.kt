/*
 * Holds msgid and c_id, optional uname and txt, and a nullable state defaulting to 0.
 */
package com.quariza.cloudgames.community.components.bean

data class EndOfTimeWsRes(
    val uname: String?,
    val txt: String?,
    val msgid: String,
    val c_id: String,
    val state: Int? = 0
)
