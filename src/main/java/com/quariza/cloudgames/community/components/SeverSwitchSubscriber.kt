/*
 * Receives a server-switch response wrapped in RespResult, but onNext leaves the ServerSwitchRes
 * payload untouched.
 */
package com.quariza.cloudgames.community.components

import com.quariza.cloudgames.community.components.bean.ServerSwitchRes
import com.quariza.cloudgames.community.components.net.RespResult

/**
 * 描述 : 全局切换服务器订阅者回调
 */
class SeverSwitchSubscriber : CommonSubscriber<RespResult<ServerSwitchRes>>() {//泛型根据具体接口来定
    /**
     * Called once per delivered result; nothing is read from t.
     */
    override fun onNext(t: RespResult<ServerSwitchRes>) {

    }
}
