/*
 * Contract for screens that show and stop a progress indicator; toastMsg defaults to
 * ViewLogger.showMessage with the view itself.
 */
package com.core.network.callback

import net.prirarel.ViewLogger

/**
 * UI更新
 */
interface IView {
    /**
     * 显示等待
     */

    fun showProgress()

    /**
     * 关闭等待
     */

    fun stopProgress()

    /**
     * 消息提示
     */

    fun toastMsg(msg:String) {
        ViewLogger.showMessage(this, msg)
    }
}
