/*
 * Groups the page's banners and sections; both lists default to null rather than empty.
 */
package com.quariza.cloudgames.community.bean

import java.util.ArrayList

data class HomePageBean(
    var banners: ArrayList<BannerModel>? = null,
    var models: ArrayList<HomeModelBean>? = null
)
