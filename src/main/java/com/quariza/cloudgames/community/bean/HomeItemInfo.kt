/*
 * Mutable holder for one home-page entry: its image, discount, linked game, text labels and a
 * redirect target described by redirect_type.
 */
package com.quariza.cloudgames.community.bean

import java.util.ArrayList

class HomeItemInfo {
    /**
     * Reference fields start null and Int fields start at 0 until assigned.
     */
    var display_image: String? = null
    var discount: Int  = 0
    var game: GameInfo? = null
    var game_txt: String? = null
    var lingos: ArrayList<String>? = null
    var module_id: Int = 0
    var name: String? = null
    var redirect_url: String? = null
    var redirect_type: Int = 0
}
