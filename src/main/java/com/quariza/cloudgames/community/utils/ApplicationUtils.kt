/*
 * Lists the launchable apps on the device. It queries every activity that answers the launcher
 * intent and maps each one to its label and package name. It also prints how long the query took.
 */
package com.quariza.cloudgames.community.utils

import android.content.Intent
import android.content.pm.PackageManager
import com.quariza.cloudgames.community.MyApp

object ApplicationUtils {
    private const val TAG = "ApplicationUtils"
    //去 PackageManager查询所有的apk信息
    fun queryDeviceAllApp(): List<AppInfoBean> {

        val startTime = System.currentTimeMillis()
        val pManager = MyApp.inst.packageManager
        //查询所有的Activity, (模拟点击了桌面Launcher图标，找到所有的Activity)
        val mainIntent = Intent(Intent.ACTION_MAIN)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)

        // MATCH_ALL widens the query beyond default matching. An app with several launcher
        // activities yields one entry per activity, so package names can repeat in the result.
        val resolveInfoList = pManager.queryIntentActivities(mainIntent, PackageManager.MATCH_ALL)
        val list = ArrayList<AppInfoBean>()
        resolveInfoList.forEach {
            val appName = it.loadLabel(pManager).toString()

            val packageName = it.activityInfo.applicationInfo.packageName
            val bean = AppInfoBean(appName, packageName)
            bean.toString()
            list.add(bean)
        }
        // Elapsed milliseconds since the query started, printed to standard output rather than
        // through a logger.
        println("ApplicationUtils-----------" + (System.currentTimeMillis() - startTime))
        return list
    }
}
