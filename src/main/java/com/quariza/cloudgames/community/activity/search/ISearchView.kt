/*
 * Callbacks a search screen implements to receive search results, popular keywords and the advert
 * entries to show.
 */
package com.quariza.cloudgames.community.activity.search

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.AdvertBean
import com.quariza.cloudgames.community.bean.PopularInfo
import com.quariza.cloudgames.community.bean.SearchInfo

interface ISearchView : IView {

    fun setSearch(serviceInfo: List<SearchInfo>?)

    fun setPopular(popularList: List<PopularInfo>?)

    fun onGoogleAd(adList: List<AdvertBean>)

}
