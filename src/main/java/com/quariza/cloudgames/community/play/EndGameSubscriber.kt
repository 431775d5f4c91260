/*
 * Subscriber for an end-game request; after the base class handles each emitted item, it shows one
 * localized exit-success toast.
 */
package com.quariza.cloudgames.community.play

import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import app.util.ToastHelper

class EndGameSubscriber : CommonSubscriber<Any>() {
    override fun onNext(t: Any) {
        super.onNext(t)
        ToastHelper.instance.showToast(MyApp.inst.applicationContext.getString(R.string.exit_success))
    }
}
