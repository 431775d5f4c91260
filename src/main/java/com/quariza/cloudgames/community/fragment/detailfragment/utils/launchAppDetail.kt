/*
 * Sends the user to an app's store page. Google Play detail links become a market intent bound to
 * the Play Store package. upload falls back to a browser or an in-app WebView, and it also opens
 * non-Play links that way. downUpdate handles only Play links, and its fallback is a plain
 * ACTION_VIEW of the https link, sent only if something can handle it. Both catch and print every
 * exception, and both overwrite the shared appName field.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.utils.URLUtil

class launchAppDetail {

   private val googlePlay = "com.android.vending"

    private  var appName:String? = null


    /**
     * URLUtil decides between an external browser and WebViewActivity on the most recent activity.
     */
    private fun openUrl(url:String, description:String) {
        if (URLUtil.isBROpen(url)) {
            URLUtil.openUrlByBR(url)
        } else {
            WebViewActivity.launch(ActivityMgr.INST.lastActivity, url, description)
        }

    }

    fun upload(appPkg:String,context: Context?, description:String){
        LogUtil.d("url $appPkg")
        try {
            if (!TextUtils.isEmpty(appPkg)) {
                if (appPkg.startsWith("https://play.google.com/store/apps/details?id=")) {
                    // 46 is the length of the Play prefix, so ".../details?id=com.example.game"
                    // yields "com.example.game"; any query text after the id stays in the name.
                    appName = "${appPkg.substring(46)}"
                    val uri = Uri.parse("market://details?id=$appName")
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply { addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK) }
                    // Binding to the Play Store package makes resolveActivity return null when
                    // that app is missing, which selects the fallback.
                    intent.setPackage(googlePlay)
                    LogUtil.d("url $appName")
                    if(intent.resolveActivity(MyApp.inst.packageManager) != null) {
                        // A null context means nothing opens, even when the intent resolves.
                        context?.startActivity(intent)
                    }else{ //在google play官网上打开
                        openUrl(appPkg, description)
                    }
                } else {
                    openUrl(appPkg, description)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun downUpdate(appPkg: String,context: Context?){
        try {
            if (!TextUtils.isEmpty(appPkg)) {
                // Links that are not Google Play detail links do nothing here.
                if (appPkg.startsWith("https://play.google.com/store/apps/details?id=")) {
                    appName = "${appPkg.substring(46)}"
                    val uri = Uri.parse("market://details?id=$appName")
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply { addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK) }
                    intent.setPackage(googlePlay)
                    if(intent.resolveActivity(MyApp.inst.packageManager) != null) {
                        context?.startActivity(intent)
                    } else{ //在google play官网上打开
                        val intent1 = Intent(Intent.ACTION_VIEW)
                        intent1.data = Uri.parse(appPkg)
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The resolve check means startActivity is called only when some app can
                        // view the link; otherwise nothing happens.
                        if(intent1.resolveActivity(MyApp.inst.packageManager) != null) {
                            context?.startActivity(intent1)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
