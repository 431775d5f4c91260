/*
 * Callbacks through which a host passes filter tag ids or a key string to a list page.
 */
package com.quariza.cloudgames.community.fragment.games.sub

interface ISortKeyEvent {

    fun tagSetting(mFilterTagIds: List<Int>)

    fun keySetting(common: String)

}
