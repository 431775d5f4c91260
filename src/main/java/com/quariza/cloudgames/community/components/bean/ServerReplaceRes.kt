/*
 * Carries only an integer op_type, and equal values give equal instances.
 */
package com.quariza.cloudgames.community.components.bean

data class ServerReplaceRes (val op_type: Int)
