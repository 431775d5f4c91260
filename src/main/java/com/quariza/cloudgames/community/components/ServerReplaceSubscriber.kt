/*
 * Subscriber for a server-replace response: on success, onNext shows the response's msg text
 * through ToastUtil and ignores the ServerReplaceRes payload.
 */
package com.quariza.cloudgames.community.components

import com.lornelia.pelritec.core.utils.ToastUtil
import com.quariza.cloudgames.community.components.bean.ServerReplaceRes
import com.quariza.cloudgames.community.components.net.RespResult

/**
 * [ConnectionHelper] 换服请求的订阅者：提示接口返回的消息。
 */
class ServerReplaceSubscriber : CommonSubscriber<RespResult<ServerReplaceRes>>() {
    override fun onNext(t: RespResult<ServerReplaceRes>) {
        val msg = t.msg
        ToastUtil.getInstance().show(msg)
    }
}
