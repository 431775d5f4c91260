/*
 * Constants for banner handler messages: two message codes and a 5000 ms delay.
 */
package com.quariza.cloudgames.community.fragment.home

object BannerHandler {
    const val MSG_DELAY: Long = 5000
    const val MSG_UPDATE_IMAGE = 1
    const val MSG_KEEP_SILENT = 2
}
