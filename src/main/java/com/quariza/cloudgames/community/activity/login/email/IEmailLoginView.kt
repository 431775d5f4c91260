/*
 * Callbacks for each email step, receiving an empty string on success or the server's failure
 * message.
 */
package com.quariza.cloudgames.community.activity.login.email

import com.core.network.callback.IView

interface IEmailLoginView : IView {

    fun emailLoginResult(reason: String)

    fun sendEmailResult(reason: String)

    fun registerComplete(reason: String)

    fun checkEmailCodeResult(reason: String)
}
