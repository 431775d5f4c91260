/*
 * Extends IView for list screens and sends toastMsg through ViewLogger.showListMessage instead of
 * showMessage.
 */
package com.core.network.callback

import net.prirarel.ViewLogger

/**
 * UI更新
 */
interface IListView : IView {
    /**
     * 请求数据
     */
    fun requestData(isRefresh: Boolean)

    override fun toastMsg(msg: String) {
        ViewLogger.showListMessage(this, msg)
    }
}
