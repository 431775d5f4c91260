/*
 * Holds two nullable game lists, favorites and recently played, both starting as null.
 */
package com.quariza.cloudgames.community.bean

import java.util.ArrayList

class FavoritesRecentPlayBean {
    var favorites: ArrayList<GameInfo>?=null
    var recentPlay: ArrayList<GameInfo>?=null
}
