/*
 * Notification entry whose label and type are fixed while is_enabled can be toggled.
 */
package com.quariza.cloudgames.community.bean

data class NotificationBean(
    var is_enabled: Boolean,
    val label: String,
    val type: String,
)
