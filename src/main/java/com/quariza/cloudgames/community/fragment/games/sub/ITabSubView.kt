/*
 * View contract for a games tab. The presenter delivers either a plain page of games or a first
 * page along with adverts to merge into it.
 */
package com.quariza.cloudgames.community.fragment.games.sub

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.AdvertBean
import com.quariza.cloudgames.community.bean.GameInfo

interface ITabSubView : IView {
    fun getGameResult(list: MutableList<GameInfo>?)
    fun getAdvertResult(t: List<AdvertBean>, list: MutableList<GameInfo>)
}
