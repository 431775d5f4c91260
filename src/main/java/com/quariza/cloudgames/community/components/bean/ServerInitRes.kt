/*
 * Holds an ip string and the user_idc_exist integer, and compares instances by both values.
 */
package com.quariza.cloudgames.community.components.bean

data class ServerInitRes (
    val ip: String,
    val user_idc_exist: Int)
