/*
 * Reports a report request's outcome to block and toasts a message cut from the response text,
 * falling back to the report_success string if building that message throws.
 */
package com.quariza.cloudgames.community.net

import com.blankj.utilcode.util.ToastUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.components.ActivityMgr

class ArticleReportSubscriber(private val block: (Boolean) -> Unit) : CommonSubscriber<Any>() {

    override fun requestComplete(t: Any?, responseException: ApiException?) {
        super.requestComplete(t, responseException)
        if (NetWorkUtils.requestIsOk(responseException)) {
            try {
                val text = t.toString()
                val index = text.indexOf("=")
                // block is called before the text is cut, so a failure in substring still reports
                // true and then shows the fallback toast.
                block.invoke(true)
                // Shows the text after the first "=", without the last character
                val message = text.substring(index + 1, text.length - 1)
                ToastUtils.showLong(message)
            } catch (e: Exception) {
                ToastUtils.showLong(ActivityMgr.INST.lastActivity?.getString(R.string.report_success) ?: "")
            }
        } else {
            block.invoke(false)
            ToastUtils.showLong(responseException?.displayMessage)
        }
    }

}
