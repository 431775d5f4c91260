/*
 * Like ServerReplaceRes, this holds a single op_type integer and compares instances by that value.
 */
package com.quariza.cloudgames.community.components.bean

data class ServerRestart(val op_type: Int)
