/*
 * Asks the user in a prompt dialog whether to grant fine location access, and on confirmation
 * starts the system permission request with ACCESS_FINE_LOCATION_REQUEST_CODE. The activity
 * receives the outcome in its permission result callback. A separate check reports whether the
 * permission is already granted. The dialog text depends on a stored SDK flag and on
 * ConstantData.IS_ZSWK.
 */
package com.lornelia.pelritec.core.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog

import compat.PermissionCompat

object PermissionUtil {

    private const val ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION"
    /**
     * Callers match this against the code in their permission result callback; only this code gets
     * dialog text and a confirm action that requests the permission.
     */
    const val ACCESS_FINE_LOCATION_REQUEST_CODE = 10000

    /**
     * 显示 “是否申请权限” 的dialog
     */
    fun showRequestPermissionDialog(activity: Activity, requestCode: Int) {
        val dl = PromptDialog(activity)
        // Read from shared preferences; it is false when the key was never stored.
        val isSDK = SPController.getInstance().getBooleanValue("key_is_sdk", false)
        //定位权限
        if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE) {
            // All three texts share one format string. With neither flag it adds the cloud PC tip,
            // whenever IS_ZSWK is set it adds the zswk tip (even if the SDK flag is set), and with
            // only the SDK flag it adds an empty suffix.
            if (!isSDK && !ConstantData.IS_ZSWK) {
                dl.setContentText(
                    String.format(
                        activity.resources.getString(R.string.dl_want_to_request_location_permission),
                        activity.resources.getString(R.string.dl_cloud_pc_tip)
                    )
                )
            } else if (ConstantData.IS_ZSWK) {
                dl.setContentText(
                    String.format(
                        activity.resources.getString(R.string.dl_want_to_request_location_permission),
                        activity.resources.getString(R.string.dl_zswk_tip)
                    )
                )
            } else {
                dl.setContentText(
                    String.format(
                        activity.resources.getString(R.string.dl_want_to_request_location_permission),
                        ""
                    )
                )
            }
        }

        dl.setCancelText(activity.resources.getString(R.string.dl_action_cancel))
        dl.setConfirmText(activity.resources.getString(R.string.dl_to_setting))
        dl.showCancelButton(true)
        dl.setConfirmListener { dialog ->
            // 关闭当前dialog 并弹出申请权限
            dialog.dismiss()
            // For any other request code, confirming only closes the dialog.
            when (requestCode) {
                ACCESS_FINE_LOCATION_REQUEST_CODE -> {
                    requestLoactionPermission(activity)
                }
            }
        }
        dl.show()
        dl.showCancelButton(true)
        dl.setNoTitle()
    }


    /**
     * 显示授予定位权限的dialog
     */
    private fun requestLoactionPermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(ACCESS_FINE_LOCATION),
            ACCESS_FINE_LOCATION_REQUEST_CODE
        )
    }

    fun isHasLocationPermission(context: Context?): Boolean {
        // The context must not be null, because the non-null assertion throws NullPointerException
        // before the check runs.
        val hasFineLocationCHK =
            PermissionCompat.checkSelfPermission(
                context!!,
                ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        return hasFineLocationCHK
    }
}
