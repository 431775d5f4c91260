/*
 * Holds three mutable Ints that default to 0; as a plain class, it compares by reference.
 */
package com.quariza.cloudgames.community.bean

class MineMenuBean(
    var textRes : Int = 0,
    var iconRes : Int = 0,
    var action : Int = 0
) {
}
