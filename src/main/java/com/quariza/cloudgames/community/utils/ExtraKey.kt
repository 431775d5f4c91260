/*
 * Holds constant string keys, one of which names a game detail id.
 */
package com.quariza.cloudgames.community.utils

object ExtraKey {
    const val GAME_ID = "game_id"// 游戏详情id
    const val APP_BAR_SET = "app_bar_set"
}
