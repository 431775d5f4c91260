package com.core.lib.callback

/**
 * @Decs: 网络变化接口
 */
interface NetEvent {

    /**
     * 当网络发生变化
     */
    fun onNetChange(netMobile: Int)
}
