/*
 * Holds a single request_permission flag that defaults to false when omitted.
 */
package com.quariza.cloudgames.community.bean

class NotificationPermissionRequestBean(
    val request_permission: Boolean= false,
)
