/*
 * Opens the system app-details settings screen for this app when the charge dialog is confirmed;
 * cancelling does nothing.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.components.ActivityMgr

class OpenAppSettingsCallBack(private val activity: Activity) : ChargeCallBack {
    override fun onConfirm() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package name comes from the constructor activity, but the intent is started from
        // ActivityMgr's last activity, so nothing opens when there is no last activity.
        val uri = Uri.fromParts("package", activity?.packageName, null)
        intent.data = uri
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityMgr.INST.lastActivity?.startActivity(intent)
    }

    override fun onCancel() {
    }
}
