/*
 * Callback contract a view implements to receive user info, red status, account duration and
 * social platform results from a presenter.
 */
package com.quariza.cloudgames.community.fragment.mine

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.SocialPlatform
import com.quariza.cloudgames.community.bean.UserInfo

interface IMineView:IView{

    fun getUserInfoResult(userInfo: UserInfo?)
    fun getRedStatus(redStatus: String)
    fun onAccountsResult(duration:Long)
    fun onSocialPlatform(socialPlatform: SocialPlatform)

}
