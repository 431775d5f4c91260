/*
 * Callbacks through which a view receives a fetched MessageBean and a read result.
 */
package com.quariza.cloudgames.community.activity.messagecenter

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.MessageBean

interface IMessageView:IView{
    fun getMessages(msgBean: MessageBean?)
    fun messageRead(flag: Boolean)
}
