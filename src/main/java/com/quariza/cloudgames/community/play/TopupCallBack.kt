/*
 * Confirming opens the top-up flow from the given activity; cancelling is ignored.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import com.quariza.cloudgames.community.callback.ChargeCallBack

class TopupCallBack(private val activity: Activity): ChargeCallBack {
    override fun onConfirm() {
        ConnectGame.onTopup(activity)
    }
    override fun onCancel() {}
}
