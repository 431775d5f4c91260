/*
 * Holds two read-only integers, off_type and timeout, with no validation.
 */
package com.quariza.cloudgames.community.components.bean

/**
 * This is a plain class, not a data class, so instances compare by identity.
 */
class ServerTimeoutRes(
    val off_type: Int,

    val timeout: Int
)
