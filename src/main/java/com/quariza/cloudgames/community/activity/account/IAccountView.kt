/*
 * Callback through which AccountPresenter reports a successful nickname update to its view.
 */
package com.quariza.cloudgames.community.activity.account

import com.core.network.callback.IView

interface IAccountView : IView {
    fun onPutNicknameResult(t: Any)
}
