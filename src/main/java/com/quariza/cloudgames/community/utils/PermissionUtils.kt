/*
 * Asks for the Bluetooth connect, scan and advertise permissions that are not yet granted, using
 * the last activity known to ActivityMgr. On versions before Android 12 (API S) the list is empty
 * and nothing is requested.
 */
package com.quariza.cloudgames.community.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.quariza.cloudgames.community.components.ActivityMgr

class PermissionUtils {

    /**
     * The grant result reaches that activity's onRequestPermissionsResult with this code.
     */
    private val BLUETOOTH_PERMISSION_REQUEST_CODE = 9999

    /**
     * The storage request's answer reaches the last activity with this code.
     */
    private val SDCARD_PERMISSION_REQUEST_CODE = 9998

    /**
     * Asks for the storage read and write permissions that are not yet granted, the same way as
     * the Bluetooth request below; MainActivity uses it before Android 12.
     */
    fun initializeSDCardOrRequestPermission(context: Context) {
        val deniedPermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).filter { context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }

        if (deniedPermissions.isNotEmpty()) {
            ActivityMgr.INST.lastActivity?.requestPermissions(
                deniedPermissions.toTypedArray(),
                SDCARD_PERMISSION_REQUEST_CODE
            )
        }
    }


    fun initializeBluetoothOrRequestPermission(context: Context) {
        val permissionsNeeded =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                )
            } else {
                emptyArray()
            }

        val deniedPermissions = mutableListOf<String>()
        for (permission in permissionsNeeded) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission)
            }
        }

        if (deniedPermissions.isNotEmpty()) {
            val activity = ActivityMgr.INST.lastActivity
            // If there is no last activity, the request is skipped without notice. Otherwise the
            // method returns before the user answers.
            activity?.requestPermissions(
                deniedPermissions.toTypedArray(),
                BLUETOOTH_PERMISSION_REQUEST_CODE
            )
        }
    }
}
