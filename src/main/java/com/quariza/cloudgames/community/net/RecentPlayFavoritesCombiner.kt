/*
 * Merges a recently-played game list and a favorites page into one FavoritesRecentPlayBean,
 * keeping only the favorites' data. Its argument types match getRecentlyPlayedGames and
 * getFavorites, so it can serve as their Observable.zip combiner.
 */
package com.quariza.cloudgames.community.net

import com.quariza.cloudgames.community.bean.FavoritesModel
import com.quariza.cloudgames.community.bean.FavoritesRecentPlayBean
import com.quariza.cloudgames.community.bean.GameInfo

import java.util.ArrayList

import io.reactivex.functions.BiFunction

class RecentPlayFavoritesCombiner : BiFunction<ArrayList<GameInfo>, FavoritesModel, FavoritesRecentPlayBean> {
    override fun apply(recentPlay: ArrayList<GameInfo>, favorites: FavoritesModel): FavoritesRecentPlayBean {
        val bean = FavoritesRecentPlayBean()
        bean.recentPlay = recentPlay
        bean.favorites = favorites.data
        return bean
    }
}
