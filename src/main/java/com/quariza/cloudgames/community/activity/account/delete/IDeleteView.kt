/*
 * Callbacks the presenter uses to report each deletion step; the three string results are empty on
 * success and carry an error message otherwise.
 */
package com.quariza.cloudgames.community.activity.account.delete

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.SubscriptionsBean

interface IDeleteView : IView {
    //result of sending the verification e-mail
    fun sendEmailResult(result: String)

    //result of checking the verification code
    fun checkEmailResult(result: String)

    //delete Account callback result
    fun deleteAccountResult(result: String)

    fun onSubscriptionsInfoResult(subscription: SubscriptionsBean?)
}
