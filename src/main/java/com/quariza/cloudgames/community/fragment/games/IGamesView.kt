/*
 * Callbacks through which GamesPresenter delivers platform and tag lists, only when they are
 * non-null, to the screen showing them.
 */
package com.quariza.cloudgames.community.fragment.games

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.GamePlatInfo
import com.quariza.cloudgames.community.bean.GameSearchTag

public interface IGamesView: IView {

    //获取平台数据返回
    fun getPlatformDataResult(data: List<GamePlatInfo>)

    //获取tag返回
    fun getGameTagsResult(data: List<GameSearchTag>)

}
