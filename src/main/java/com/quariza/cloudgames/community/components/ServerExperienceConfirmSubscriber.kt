/*
 * Subscriber for a confirm response carrying ServerConnectionRes; onNext ignores the result, so a
 * successful response changes nothing here.
 */
package com.quariza.cloudgames.community.components

import com.quariza.cloudgames.community.components.bean.ServerConnectionRes
import com.quariza.cloudgames.community.components.net.RespResult

/**
 * [ConnectionHelper] 体验服务器确认接口的订阅者：[onNext] 为空实现。
 */
class ServerExperienceConfirmSubscriber :
    CommonSubscriber<RespResult<ServerConnectionRes>>() {
    override fun onNext(t: RespResult<ServerConnectionRes>) {
    }
}
