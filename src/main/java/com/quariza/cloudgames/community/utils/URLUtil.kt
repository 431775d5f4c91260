/*
 * Opens a URL in the in-app WebViewActivity or in an external viewer chosen by the system,
 * depending on whether its query string carries open_type=br. Both paths start from the activity
 * that ActivityMgr reports as last.
 */
package com.quariza.cloudgames.community.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.components.ActivityMgr
import java.net.URLDecoder

object URLUtil {
    private const val OPEN_TYPE = "open_type"

    private fun getOneParameter(_url: String, keyWord: String): String {
        var url = _url
        var result = ""
        if (_url.length == 0 || keyWord.length == 0) {
            return "";
        }
        try {
            if (url.indexOf("?") != -1) {
                val paramStr = url.substring(url.indexOf("?") + 1)
                val paramArr = paramStr.split("&")
                for (para in paramArr) {
                    if (para.indexOf("=") == -1) {
                        continue
                    }
                    val key = URLDecoder.decode(para.substring(0, para.indexOf("=")), "utf-8")
                    val `val` = URLDecoder.decode(para.substring(para.indexOf("=") + 1), "utf-8")
                    if (key == keyWord) {
                        result = `val`
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun isBROpen(url: String): Boolean {
        val open_type = getOneParameter(url, OPEN_TYPE)
        return "br" == open_type
    }

    /**
     * 跳转web
     */
    fun openUrl(url: String, title: String) {
        if (isBROpen(url)) {
            openUrlByBR(url)
        } else {
            val activity: Activity? = ActivityMgr.INST.lastActivity
            WebViewActivity.launch(activity, url, title)
        }
    }

    /**
     * 跳转browser
     */
    fun openUrlByBR(_url: String) {
        try {
            val url = Uri.parse(_url)
            val intent = Intent(Intent.ACTION_VIEW, url)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val activity: Activity? = ActivityMgr.INST.lastActivity
            // With no last activity the call does nothing, and a failed start is caught and
            // printed.
            activity?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
