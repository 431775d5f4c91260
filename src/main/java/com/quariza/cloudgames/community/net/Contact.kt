/*
 * Picks the API, web and CDN base addresses from the app's env value. Exactly "test" selects the
 * development set, and any other value selects the release set. Every function reads env again on
 * each call, so a later change to env takes effect on the next call.
 */
package com.quariza.cloudgames.community.net

import android.text.TextUtils

import com.quariza.cloudgames.community.MyApp

object Contact {
    private const val host_release: String = "https://api.example/"//正式
    private const val host_release1: String = "https://edge-api.example/"//正式

    private const val host_test: String = "http://apidev.example/"//测试
    private const val host_test1: String = "https://edge-apidev.example/"//测试


    private const val img_release = "https://cdn.example/"//正式
    private const val img_dev = "https://cdndev.example/"//测试
    /**
     * Process-wide mutable flag that starts as true; nothing in this object reads or writes it.
     */
    var isShowFloatPermissionDlg = true
    // 获取环境
    fun isEnv(): String {
        return if (MyApp.inst.env.equals("test")) {
            host_test
        } else {
            host_release
        }
    }

    /**
     * Same env rule as isEnv, but it chooses between the second pair of hosts.
     */
    fun isEnv1(): String {
        return if (MyApp.inst.env.equals("test")) {
            host_test1
        } else {
            host_release1
        }
    }

    fun isH5Env(): String {
        return if (MyApp.inst.env.equals("test")) {
            "https://webdev.example/"
        } else {
            "https://web.example/"
        }
    }

    fun missionCenterUrl(): String {
        return if ("test" == MyApp.inst.env) {
            "https://activitydev.example/newMissionCenter"
        } else {
            "https://activity.example/newMissionCenter"
        }
    }

    // 拼接域名
    fun splicing(length: String?): String {
        // A null or empty path returns "" with no host. Otherwise the CDN base for the current env
        // is prefixed, so "x.png" becomes the dev CDN base plus "x.png" when env is "test".
        return if (TextUtils.isEmpty(length)) {
            ""
        } else length?.let {
            if ("test" == MyApp.inst.env) {
                img_dev + length
            } else {
                img_release + length
            }
        }.toString()
    }
}
