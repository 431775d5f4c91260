/*
 * Declares the view callback that receives a loaded GameInfo, on top of IView's contract.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.gameinfo

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.GameInfo

interface IGameInfoService : IView { //extend IView
   fun getGameInfoResult(gameInfo: GameInfo)
}
