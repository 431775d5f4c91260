/*
 * Callback through which a presenter hands a loaded game list to its screen.
 */
package com.quariza.cloudgames.community.activity.favorites

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.GameInfo

interface IFavoritesView : IView {
    fun setFavorites(list: ArrayList<GameInfo>?)
}
