/*
 * Reads process and package details from the Android system through a context. One method checks
 * whether the app's own process is ranked as background, and the other digests each signing
 * certificate. Both are stateless companion methods.
 */
package com.core.lib.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class SystemUtil {
    companion object {
        /**
         * Finds the running process whose name equals the package name. It returns true only when
         * that process's importance is cached (Android 8.0 and later) or background (earlier); if
         * no process matches, it returns false.
         */
        fun isBackground(context: Context): Boolean {
            val activityManager = context.applicationContext
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appProcesses = activityManager.runningAppProcesses
            for (appProcess in appProcesses) {
                if (appProcess.processName == context.packageName) {
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                    } else {
                        appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                    }
                }
            }
            return false
        }

        @SuppressLint("PackageManagerGetSignatures")
        @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
        fun getFacebookHash(context: Context) {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            // Each signature's bytes are hashed with the SHA digest, and the digest is then
            // Base64-encoded. An absent or empty signature array skips the loop.
            if (packageInfo?.signatures != null && (packageInfo.signatures?.size ?: 0) > 0) {
                for (signature in packageInfo.signatures!!) {
                    val md = MessageDigest.getInstance("SHA")
                    md.update(signature.toByteArray())
                    Base64.encodeToString(md.digest(), Base64.DEFAULT)
                }
            }
        }
    }
}
