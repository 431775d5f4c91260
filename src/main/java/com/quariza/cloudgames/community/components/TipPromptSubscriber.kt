/*
 * Subscriber for a TipBeanData response whose onNext is empty, so the returned tip data is
 * received and discarded.
 */
package com.quariza.cloudgames.community.components

import com.quariza.cloudgames.community.components.bean.TipBeanData
import com.quariza.cloudgames.community.components.net.RespResult

/**
 * [ConnectionHelper] 二次提示接口的订阅者：返回数据未使用，`onNext` 为空实现。
 */
class TipPromptSubscriber : CommonSubscriber<RespResult<TipBeanData>>() {
    override fun onNext(result: RespResult<TipBeanData>) {

    }
}
