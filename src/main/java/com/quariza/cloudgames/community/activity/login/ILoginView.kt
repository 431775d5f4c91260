/*
 * Callbacks a login presenter uses to report successful Google or Facebook sign-in results to the
 * screen.
 */
package com.quariza.cloudgames.community.activity.login

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.FacebookLoginResult

interface ILoginView : IView {
    fun googleLoginSuccess(t: FacebookLoginResult)
    fun facebookLoginSuccess(t: FacebookLoginResult)
}
