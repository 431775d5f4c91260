/*
 * Saves the fetched user's id, name and region code through SPUtilsUser under fixed keys, then
 * hands the user to block; onError reports null.
 */
package com.quariza.cloudgames.community.net

import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.UserInfo

class GetPersonInfoSubscriber(private val block: (UserInfo?) -> Unit) :
    CommonSubscriber<UserInfo>() {

    override fun onNext(t: UserInfo) {
        super.onNext(t)
        SPUtilsUser.putUser("userId", t.id)
        SPUtilsUser.putUser("userName", t.name)
        SPUtilsUser.putUser("userCountry", t.region_code)
        block.invoke(t)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        block.invoke(null)
    }

}
