/*
 * Handles a ChargeCallBack by opening the system app-details settings page for the activity's
 * package on confirm, and doing nothing on cancel.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.components.ActivityMgr

class VerifyInitChargeCallBack(val activity: Activity) : ChargeCallBack {
    override fun onCancel() {
    }

    override fun onConfirm() {
        val intent: Intent = Intent()
        intent.action = (Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Launched through ActivityMgr's lastActivity, not the constructor's activity; when that
        // is null nothing opens.
        ActivityMgr.INST.lastActivity?.startActivity(intent)
    }
}
