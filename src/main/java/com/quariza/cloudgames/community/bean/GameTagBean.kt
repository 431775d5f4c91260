/*
 * Mutable holder for an icon resource, title and description, with defaults of -1 and empty
 * strings; it is not a data class, so instances compare by reference.
 */
package com.quariza.cloudgames.community.bean

class GameTagBean(
    var iconRes: Int = -1,
    var title: String = "",
    var desc: String = "",
) {
}
