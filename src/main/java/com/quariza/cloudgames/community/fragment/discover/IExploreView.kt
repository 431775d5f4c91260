/*
 * Declares the view callback that receives an explore list result for a type, plus a hint message.
 */
package com.quariza.cloudgames.community.fragment.discover

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.ExploreBean

interface IExploreView : IView {
    fun getLists(type: String, msgBean: ExploreBean?, hintMsg: String)
}
