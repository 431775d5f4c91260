/*
 * Turns paging arguments into a request map for the message-list API and forwards the parsed
 * MessageBean to the attached view.
 */
package com.quariza.cloudgames.community.activity.messagecenter

import android.text.TextUtils
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.MessageBean
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.NetWorkUtils
import java.util.HashMap

class MsgPresenter: IPresenter<IMessageView>() {
    fun getMessages(page: String = "", pageSize: Int = 10,  pushEntry: String = "") {
        // A blank page omits "cursor" so the server starts from the first page, and a blank
        // pushEntry omits the filter; "pageSize" is always sent.
        val map = HashMap<String, Any>(4)
        if (!TextUtils.isEmpty(page)) {
            map["cursor"] = page
        }
        map["pageSize"] = pageSize
        if (pushEntry.isNotEmpty()) {
            map["pushEntry"] = pushEntry
        }
        NetWorkUtils.addHttpSubscribe(NetWorkUtils.mBaseApi.getMessageList(map), object : CommonSubscriber<MessageBean>() {
            // On failure only the progress indicator is stopped, so the list keeps whatever it
            // already showed.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.stopProgress()
            }

            override fun onNext(t: MessageBean) {
                mView?.getMessages(t)
            }
        })
    }
}
