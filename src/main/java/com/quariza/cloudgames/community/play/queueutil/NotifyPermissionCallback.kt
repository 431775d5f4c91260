/*
 * Handles the answers to the notification-permission prompt. Confirming records the choice in
 * MyApp.notifyPermission and opens the notification settings from the last activity; cancelling
 * only records the refusal. Either way, a pending float-permission request flagged by
 * Contact.isShowFloatPermissionDlg is started and the flag is cleared, so it is asked once.
 */
package com.quariza.cloudgames.community.play.queueutil

import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.notify.NotifyUtil
import com.quariza.cloudgames.community.floatview.dialog.QueueHintDialog
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.net.Contact

class NotifyPermissionCallback : QueueHintDialog.QueueCallBack {

    override fun onConfirm() {
        MyApp.notifyPermission = true

        NotifyUtil.openNotificationPermissions(ActivityMgr.INST.lastActivity)

        if (Contact.isShowFloatPermissionDlg) {
            FloatHelper.setFloatPermission1()

            Contact.isShowFloatPermissionDlg = false
        }
    }

    override fun onCancel() {
        MyApp.notifyPermission = false

        if (Contact.isShowFloatPermissionDlg) {
            FloatHelper.setFloatPermission1()

            Contact.isShowFloatPermissionDlg = false
        }
    }
}
