/*
 * Callbacks a service-info screen implements: receiving the current game data and opening a game's
 * service detail.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import com.core.network.callback.IView
import com.quariza.cloudgames.community.play.queueutil.PlayingGameData

interface IServiceInfoView : IView{

    /**
     * 当前的游戏数据
     */
    fun getPlayingGameData(playingGameData : PlayingGameData)

    /**
     * 进入服务页面
     */
    fun enterServiceDetail(gameId : Int)
}
