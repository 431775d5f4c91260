/*
 * Declares the view callback for supporting or unsupporting a video comment by id.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.gameinfo

import com.core.network.callback.IView

interface IVideoService : IView{  //extend IView
    fun videoOperate(commentId: String, support: Boolean, block: () -> Unit) //点赞回调
}
