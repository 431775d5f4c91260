/*
 * Mutable holder for a home-page section with its banners and items, both starting null.
 */
package com.quariza.cloudgames.community.bean

class HomeListModel {
    var bannerList: List<BannerModel>? = null
    var id: Int = 0
    var items: List<HomeItemInfo>? = null
    var name: String? = null
    var type: Int = 0
}
