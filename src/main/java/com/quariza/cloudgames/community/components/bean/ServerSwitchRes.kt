/*
 * Data class holding a single c_id string from a server switch response.
 */
package com.quariza.cloudgames.community.components.bean

data class ServerSwitchRes(val c_id: String)
