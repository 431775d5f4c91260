/*
 * Holds an item's queue number plus its animation and VIP flags.
 */
package com.quariza.cloudgames.community.picturegallery

class Picture(
    var queueNum: Int = 0,
    var isLoadAnim: Boolean = false,
    var isRefreshAnim: Boolean = true,
    var isVip: Boolean = false
)
