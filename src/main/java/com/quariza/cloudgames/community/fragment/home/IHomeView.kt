/*
 * View contract for the home screen, receiving the banner items and the home list from its
 * presenter.
 */
package com.quariza.cloudgames.community.fragment.home

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.BannerModel
import com.quariza.cloudgames.community.bean.HomeListModel

interface IHomeView : IView {
    fun setBanner(list: MutableList<BannerModel>)
    fun setHomeList(list: MutableList<HomeListModel>)
}
