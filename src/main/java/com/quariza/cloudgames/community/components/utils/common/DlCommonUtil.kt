/*
 * Puts a string on the system clipboard as a plain-text clip, reaching the clipboard service
 * through the MyApp application instance.
 */
package com.quariza.cloudgames.community.components.utils.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.quariza.cloudgames.community.MyApp

object DlCommonUtil {

    private val TAG = "DlCommonUtil"

    fun copyToClip(content: String?) {
        val clipData = ClipData.newPlainText("cloudPC", content)
        try {
            // Failures in the lookup, the cast or the set are caught below and only printed, so
            // callers get no signal.
            val systemService = MyApp.inst.getSystemService(Context.CLIPBOARD_SERVICE)
            val clipboardManager = systemService as ClipboardManager
            clipboardManager.setPrimaryClip(clipData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
