/*
 * Receives the button actions of the queue dialog that showQueueDialogOnActivity builds, bound to
 * the rank and VirtualQueue that dialog was created with. Exit opens a quit confirmation whose
 * answers ExitQueueCallback handles. Hide has the service remember the collapsed rank. FastPass
 * starts the game at once or opens checkout, and getVirtualQueueInfo has the service reload queue
 * data.
 */
package com.quariza.cloudgames.community.play.queueutil

import android.app.Activity
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.VirtualQueue
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.floatview.dialog.QueueHintDialog
import com.quariza.cloudgames.community.floatview.window.BaseQueueDialog1
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.utils.CheckoutCounterTools

class ShowDialogActionEvent(mContext: Activity, private val service: QueueNumService, private val displayRank: Int, private val data:
                            VirtualQueue?):BaseQueueDialog1.QueueEvent{
     private var context = mContext

    override fun exit(gameId:Int) {
        QueueNumService.queueLog("EXIT_DIALOG_OPEN", "gameId=$gameId")
        // isExiting stops showQueueDialog1 from creating a new queue dialog while this
        // confirmation is up; ExitQueueCallback.onCancel clears it and sets MyApp.isOpen back to
        // true.
        QueueNumService.isExiting = true
        MyApp.isOpen = false

        FloatHelper.setFloatBallVisible(true, false)

        QueueNumService.cutDialog = QueueHintDialog(context)
            .setConfirm(MultiLanguageUtils.attachBaseContext(context).getString(R.string.quit))
            .setCancel(MultiLanguageUtils.attachBaseContext(context).getString(R.string.waiting))
            .setTitle(MultiLanguageUtils.attachBaseContext(context).getString(R.string.quitQueue))
            .setOnQueueCallBack(ExitQueueCallback())
        QueueNumService.cutDialog?.show()
        // Touching outside does not dismiss the confirmation.
        QueueNumService.cutDialog?.setCanceledOnTouchOutside(false)
        QueueNumService.cutDialog?.setCancelSetting(false, false)
    }

    override fun hide() {
        service.rememberCollapsedQueue(displayRank)
    }

    override fun FastPass() {
        val queue = this.data
        if (queue == null) {
            QueueNumService.queueLog("FAST_PASS_IGNORED", "reason=no_queue_data")
            return
        }
        val idcid = queue.idc_id
        val sspcId = queue.sspc_id
        val gameid = queue.game_id
        QueueNumService.queueLog("FAST_PASS_REQUEST", "gameId=$gameid paid=${ConnectGame.paidDuration != 0}")
        ConnectGame.getAccounts()

        FloatHelper.setFloatBallVisible(false, true)
        // A paidDuration of 0 sends the user to the checkout page instead of startGame2; if there
        // is no last activity, nothing opens.
        if (ConnectGame.paidDuration != 0) {
            ConnectGame.startGame2(gameid, idcid, sspcId, false)
        } else {
            ActivityMgr.INST.lastActivity?.let { CheckoutCounterTools.launchPage(it, true) }
        }
    }

    override fun getVirtualQueueInfo() {
        service.loadVirtualQueueInfo()
    }
}
