/*
 * Wraps the list of Platform entries in one data field.
 */
package com.quariza.cloudgames.community.bean

data class SocialPlatform(
    var data: List<Platform>
)
