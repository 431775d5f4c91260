/*
 * Holds two independent helpers with no shared state: a numeric comparison of dotted version
 * strings that decides whether an update is needed, and a lookup of a channel string from the
 * app's manifest meta-data.
 */
package com.quariza.cloudgames.community.version

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

object VersionUtils {

    /**
     * 比较版本号大小
     * @param newVersion:新的版本号
     * @param nowVersion:当前应用的版本号
     * @return  boolean  返回是否需要更新
     */
    fun compareVersions(newVersion: String, nowVersion: String): Boolean {
        // An empty string on either side means no update. Segments are parsed with toInt, so a
        // non-numeric segment such as 2b throws NumberFormatException.
        return if (TextUtils.equals(newVersion, "") || TextUtils.equals(nowVersion, "")) {
            false
        } else {
            //传递过来的版本号，拆分
            val newVersions = newVersion.split("\\.".toRegex()).toTypedArray()
            //获取当前应用的版本号
            val nowVersions = nowVersion.split("\\.".toRegex()).toTypedArray()
            //比较版本号长度，如果相同
            var isNew = false
            // With equal lengths the first differing segment decides, and fully equal versions
            // stay false. For example, 1.2.4 against 1.2.3 becomes true at index 2.
            if (newVersions.size == nowVersions.size) {
                //循环比较每一位的大小
                for (i in newVersions.indices) {
                    //如果当新的版本号大于老的版本号
                    if (newVersions[i].toInt() > nowVersions[i].toInt()) {
                        isNew = true
                        break
                        //如果当新的版本号小于老的版本号
                    } else if (newVersions[i].toInt() < nowVersions[i].toInt()) {
                        isNew = false
                        break
                        //相等则比较下一位
                    } else if (newVersions[i].toInt() == nowVersions[i].toInt()) {
                    }
                }

                //新的版本号位数更多
            } else if (newVersions.size > nowVersions.size) {
                //循环比较每一位的大小
                for (i in nowVersions.indices) {
                    //如果当新的版本号大于老的版本号
                    if (newVersions[i].toInt() > nowVersions[i].toInt()) {
                        isNew = true
                        break
                        //如果当新的版本号小于老的版本号
                    } else if (newVersions[i].toInt() < nowVersions[i].toInt()) {
                        isNew = false
                        break
                    } else if (newVersions[i].toInt() == nowVersions[i].toInt() && nowVersions.size - 1 == i) {

                        //如果相等的话，将新的数组剩余的版本号都循环比较，有非零的就需要更新
                        for (j in i + 1 until newVersions.size) {
                            if (newVersions[j].toInt() != 0) { //小数点后许多版本比较，还是需要更新
                                return true
                            } else { //证明循环到最后，都是相同的
                                if (j == newVersions.size - 1) {
                                    return false
                                }
                            }
                        }
                        isNew = true
                        break
                    }
                }
            } else {
                //循环比较每一位的大小
                for (i in newVersions.indices) {
                    //如果当新的版本号大于老的版本号
                    if (newVersions[i].toInt() > nowVersions[i].toInt()) {
                        isNew = true
                        break
                        //如果当新的版本号小于老的版本号
                    } else if (newVersions[i].toInt() < nowVersions[i].toInt()) {
                        isNew = false
                        break
                        //新的版本号较短且前面各位都相等，不需要更新
                    } else if (newVersions[i].toInt() == nowVersions[i].toInt() && newVersions.size != 1 && newVersions.size - 1 == i) {
                        // A shorter new version whose leading segments match means no update, for
                        // example 1.2 against 1.2.5, while 1.3 against 1.2.5 returns true at index
                        // 1. A one-segment new version such as 1 against 1.5 skips this branch but
                        // still ends false.
                        isNew = false
                        break
                    }
                }
            }
            isNew
        }
    }

    /**
     * Reads one string entry from the application's manifest meta-data; a null context, no
     * meta-data, a missing key or an unknown package all yield an empty string.
     */
    fun getChannelData(context: Context?): String {
        var channel: String? = null
        if (TextUtils.isEmpty(channel)) {
            if (context == null) {
                return ""
            }
            try {
                val pm = context.packageManager
                val appInfo = pm.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                val data = appInfo.metaData
                if (data != null) {
                    // Bundle.getString returns null when the key is absent, and the elvis operator
                    // at the end turns that into an empty string.
                    channel = data.getString("UMENG_CHANNEL")
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return channel ?: ""
    }
}
