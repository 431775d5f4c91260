/*
 * Lets JavaScript running in a WebView open native screens, send events and read device data;
 * methods marked @JavascriptInterface are the ones the page can call. Most methods look up the
 * topmost activity from ActivityMgr, return silently when there is none, and start a screen from
 * it. Others post a numeric event code, often with a hand-built JSON string, to BusHolder.BUS for
 * other listeners, or store values through SPUtilsUser. Bridge calls arrive on a background
 * thread, so work that touches the WebView or starts the browser is posted to the UI thread first.
 */
package com.quariza.cloudgames.community.weiget

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView

import app.bus.BusHolder

import com.blankj.utilcode.util.GsonUtils
import com.quariza.cloudgames.community.activity.InvitationCodeActivity
import com.quariza.cloudgames.community.activity.account.AccountActivity
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.fragment.MainActivity
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.ApplicationUtils
import com.quariza.cloudgames.community.utils.CheckoutCounterTools
import com.quariza.cloudgames.community.utils.ToolJ

class JSInterface(var webView: WebView) {

    companion object {
        private const val TAG = "JSInterface"
        const val NAME = "QuariZa"
        const val ISREFRESH_WEBVIEW = "isRefresh_Webview"
    }

    /**
     * 打开frament
     */
    @JavascriptInterface
    fun startDiscoverPage(url: String, isRefresh: Int = 0) {
        val activity = ActivityMgr.INST.lastActivity ?: return
        // The stored flag is always 1, whatever isRefresh is; the page's own isRefresh value
        // travels only in the bundle.
        SPUtilsUser.putUser(ISREFRESH_WEBVIEW, 1)

        val bundle = Bundle().apply {
            // MainActivity receives page index 2 here, while playGames sends 0.
            putInt("page_index", 2)
            putInt(ISREFRESH_WEBVIEW, isRefresh)
        }
        MainActivity.launch(activity, bundle)


    }

    /**
     * 登录页面
     */
    @JavascriptInterface
    fun login() {
        val activity = ActivityMgr.INST.lastActivity ?: return

        LoginActivity.launch(activity)
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    fun finish() {
        // Closes whichever activity ActivityMgr currently tracks as last, which is not necessarily
        // the WebView's own activity.
        ActivityMgr.INST.lastActivity?.finish()
    }

    /**
     * 账号详情页面
     */
    @JavascriptInterface
    fun openAccountInfoPage() {
        val activity = ActivityMgr.INST.lastActivity ?: return

        AccountActivity.launch(activity)
    }

    /**
     * 邀请码页面
     */
    @JavascriptInterface
    fun openInvitationCodePage() {
        val activity = ActivityMgr.INST.lastActivity ?: return

        InvitationCodeActivity.launch(activity)
    }

    /**
     * 游戏详情页面
     */
    @JavascriptInterface
    fun openGameDetailPage(data: String?) {
        val activity = ActivityMgr.INST.lastActivity ?: return

        // A null id opens game 0; a non-numeric string makes toInt throw NumberFormatException
        // before any screen opens.
        ServiceInfoActivity.launch(activity, data?.toInt() ?: 0)
    }

    /**
     * 打开主页第一个页面
     */
    @JavascriptInterface
    fun playGames() {
        val activity = ActivityMgr.INST.lastActivity ?: return
        val bundle = Bundle().apply {
            putInt("page_index", 0)
        }
        MainActivity.launch(activity, bundle)
    }

    /**
     * 下载页面
     */
    @JavascriptInterface
    fun startAppDownLoadPage(url: String) {
        val activity = ActivityMgr.INST.lastActivity ?: return
        // Moved onto the UI thread because this method is called on the bridge thread.
        activity.runOnUiThread { openUrlInDefaultBrowser(activity, url.toString()) }

    }

    /**
     * 内部web页
     */
    @JavascriptInterface
    fun startWebView(url: String) {
        val activity = ActivityMgr.INST.lastActivity ?: return
        WebViewActivity.launch(
            activity,
            url,
            ""
        )
    }


    /**
     * 加载谷歌广告
     */
    @JavascriptInterface
    fun loadGoogleAd(json: String) {
        // The page's JSON is forwarded unchanged under event 101; the interstitial variant below
        // uses 102.
        BusHolder.BUS.send(101, json)
    }

    /**
     * 加载固定的谷歌广告
     */
    @JavascriptInterface
    fun loadFixedGoogleAd() {
        val json =
            "{\"task_id\":\"xxUOxMatchJoy\", \"advert_id\":\"ca-app-pub-0000000000000000/0000000000\"}"
        BusHolder.BUS.send(101, json)
    }

    /**
     * 加载谷歌插屏广告
     */
    @JavascriptInterface
    fun loadGoogleInterstitialAd(json: String) {
        BusHolder.BUS.send(102, json)
    }

    /**
     * 发文章
     */
    @JavascriptInterface
    fun publishArticle(itemType: Int = 0) {
        // The current page is closed before event 4655 is posted, so listeners run after the close
        // is requested.
        ActivityMgr.INST.lastActivity?.finish()
        BusHolder.BUS.send(4655)

    }

    /**
     * 点赞文章
     */
    @JavascriptInterface
    fun likeArticle(itemType: Int = 0, id: String = "0", t: Int = 1) {
        // The id is parsed as an integer before being inserted, so t=1 and id="12" give
        // {"user_operate_type":1, "id":12}; a non-numeric id throws and nothing is sent.
        var json = "{\"user_operate_type\":$t, " + "\"id\":${Integer.parseInt(id)}}"
        BusHolder.BUS.send(4656, json)
    }

    /**
     * 屏蔽文章
     */
    @JavascriptInterface
    fun blockArticle(id: String = "0") {
        ActivityMgr.INST.lastActivity?.finish()
        // Unlike likeArticle, the id goes into the JSON verbatim without being parsed.
        BusHolder.BUS.send(4657, "{ \"id\":$id}")
    }

    /**
     * 删除文章
     */
    @JavascriptInterface
    fun delArticle(id: String = "0") {
        ActivityMgr.INST.lastActivity?.finish()
        BusHolder.BUS.send(4658, "{ \"id\":$id}")
    }

    /**
     * 刷新我的页面信息
     */
    @JavascriptInterface
    fun refreshMineInfo() {
        // 更新我的页面
        BusHolder.BUS.send(4660)
    }

    /**
     * 获取设备所有的应用并回传给H5
     */
    @JavascriptInterface
    fun getDeviceAllApp() {
        // 获取设备所有的应用
        val appInfoJson = GsonUtils.toJson(ApplicationUtils.queryDeviceAllApp())
        // The JSON is built on the bridge thread, but loadUrl must run on the WebView's thread, so
        // it is posted; the JSON is inlined as the argument of the page's putDeviceAllApp
        // function.
        webView.post {
            webView.loadUrl("javascript:putDeviceAllApp($appInfoJson)")
        }
    }

    /**
     * 保存H5传来的服务刷新参数
     */
    @JavascriptInterface
    fun refreshServiceInfo(itemType: Int = 0, id: String, t: Int = 1) {
        SPUtilsUser.putUser("rType", itemType)
        // id must be numeric, because toInt throws before rId and rT are written, while rType is
        // already stored.
        SPUtilsUser.putUser("rId", id.toInt())
        SPUtilsUser.putUser("rT", t)
    }

    /**
     * 打开图库
     */
    @JavascriptInterface
    fun openGallery(type: Int) {
        val act = ActivityMgr.INST.lastActivity ?: return
        ToolJ.portraitClicked(act, type, 0)
    }

    /**
     * 打开订阅的页面
     */
    @JavascriptInterface
    fun subscription() {
        val activity = ActivityMgr.INST.lastActivity ?: return
        // An empty token counts as logged out: the login screen opens and the current page closes;
        // otherwise the checkout page opens.
        if (SPUtilsUser.getToken().isEmpty()) {
            LoginActivity.launch(activity)
            activity.finish()
        } else {
            CheckoutCounterTools.launchPage(activity, true)
        }
    }



    /**
     *创建Google订阅
     */
    @JavascriptInterface
    fun googleSubs(googleSubsId: String, obfuscatedAccountId: String, obfuscatedProfileId: String) {
        // The three values are inserted verbatim between the keys, with no quotes or escaping
        // added.
        val json =
            "{\"googleSubsId\":${googleSubsId}, \"obfuscatedAccountId\":${obfuscatedAccountId}, \"obfuscatedProfileId\":${obfuscatedProfileId}}"
        BusHolder.BUS.send(8646, json)
    }

    /**
     *管理Google订阅
     */
    @JavascriptInterface
    fun toGooglePlayManageSubs(googleSubsId: String) {
        ToolJ.toGooglePlayManageSubs(googleSubsId)
    }


    /**
     * Opens url with the app that handles it by default, and shows the chooser when there is no
     * default. The package is pinned only when the resolved activity belongs to a real app. The
     * "android" package is the system chooser, so the intent is left open in that case. Any
     * failure is only printed and never reported to the caller.
     */
    fun openUrlInDefaultBrowser(context: Context, url: String) {
        try {
            val deepLink = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, deepLink)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // This flag lets the intent start from any Context, including one that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val resolveInfo = context.packageManager.resolveActivity(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            if (resolveInfo != null) {
                val packageName = resolveInfo.activityInfo.packageName
                if (packageName != "android") {
                    intent.setPackage(packageName)
                }
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
