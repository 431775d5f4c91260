/*
 * Button handler for the trial hint dialog. Close shows loading and starts a trial session with a
 * final argument of 1, confirm opens top-up, and cancel fetches activity tasks for
 * TrailHintTaskSubscriber.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import com.core.lib.weiget.ProgressHelper
import com.quariza.cloudgames.community.dialog.NewHintDialog

class TrailHintClickListener(private val ac:Activity, private val idcId: Int,
                             private val sspcId: Int,
                             private val gameId: Int) : NewHintDialog.BtnClickListener {
    override fun onIvClose() {
        ProgressHelper.instance().startLoad(ac)
        // The shared trial flag is set before startGame so it matches the trial argument.
        ConnectGame.is_trial = true
        ConnectGame.startGame(idcId, sspcId, gameId, true, 1)
    }

    override fun onConfirm() {
        ConnectGame.onTopup(ac)
    }

    override fun onCancel() {
        with(ConnectGame) { ConnectGame.mBaseApi.getActivityTaskV2().connectCompose(TrailHintTaskSubscriber()) }
    }
}
