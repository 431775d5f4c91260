/*
 * Charge-dialog callback whose confirm opens top-up through ConnectGame.onTopup and whose cancel
 * does nothing.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import com.quariza.cloudgames.community.callback.ChargeCallBack

class TopupChargeCallBack (private val ac : Activity): ChargeCallBack {
    override fun onConfirm() {
        ConnectGame.onTopup(ac)
    }

    override fun onCancel() {

    }
}
