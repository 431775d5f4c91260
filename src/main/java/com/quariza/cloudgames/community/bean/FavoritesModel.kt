/*
 * Wraps a nullable list of favorite games, which stays null until assigned.
 */
package com.quariza.cloudgames.community.bean

class FavoritesModel {
    var data: java.util.ArrayList<GameInfo>? = null

}
