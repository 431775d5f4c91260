/*
 * Button handler for a hint dialog: close does nothing, confirm opens top-up, and cancel fetches
 * activity tasks for TrailCloseTaskSubscriber.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import com.quariza.cloudgames.community.dialog.NewHintDialog

class TrailCloseClickListener(private val ac:Activity) : NewHintDialog.BtnClickListener {
    override fun onIvClose() {

    }

    override fun onConfirm() {
        ConnectGame.onTopup(ac)
    }

    override fun onCancel() {
        with(ConnectGame) { ConnectGame.mBaseApi.getActivityTaskV2().connectCompose(TrailCloseTaskSubscriber()) }
    }
}
