/*
 * Turns a user-info response into a typed UserInfo by writing the untyped payload to JSON and
 * parsing it back, then saves its id, name and region code under the userId, userName and
 * userCountry preference keys.
 */
package com.quariza.cloudgames.community.play

import com.blankj.utilcode.util.GsonUtils
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.UserInfo
import com.quariza.cloudgames.community.net.SPUtilsUser

class RechargeUserInfoSubscriber : CommonSubscriber<Any>() {

    override fun onNext(t: Any) {
        super.onNext(t)
        val string = GsonUtils.toJson(t)
        val userInfo = GsonUtils.fromJson(string, UserInfo::class.java)
        userInfo.apply {
            SPUtilsUser.putUser("userId", this.id)
            SPUtilsUser.putUser("userName", this.name)
            SPUtilsUser.putUser("userCountry", this.region_code)
        }
    }
}
