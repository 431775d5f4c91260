/*
 * Holds an error response as a numeric code and a message.
 */
package com.quariza.cloudgames.community.components.bean

data class CommonErrRes(
    val code: Int,
    val msg: String
)
