/*
 * Describes a game's disk: its region, status, expiry and a mount token. Every field is nullable,
 * yet defaults to empty, zero or false.
 */
package com.quariza.cloudgames.community.bean

data class DiskBean (
    val expireAt: String? = "",
    val gameId: Int? = 0,
    val hasDisk: Boolean? = false,
    val mountToken: String? = "",
    val mountTokenMountExpiresAt: String? = "",
    val mountTokenRemountExpiresAt: String? = "",
    val region: String? = "",
    val regionCode: String? = "",
    val status: String? = ""
)
