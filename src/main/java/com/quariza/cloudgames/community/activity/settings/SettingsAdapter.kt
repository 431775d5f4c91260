/*
 * Renders each SettingsData as a row showing its text and dispatches taps by the entry's numeric
 * type. The types lead to server selection, language, account, notifications, the web pages for
 * terms, privacy and help, or the store listing. For help, it first asks NetWorkUtils.getSettings
 * and opens AiActivity only when ai_support is true. A null result or false opens the help web
 * page instead. Types with no branch do nothing.
 */
package com.quariza.cloudgames.community.activity.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.account.AccountActivity
import com.quariza.cloudgames.community.activity.ai.AiActivity
import com.quariza.cloudgames.community.activity.notification.NotificationActivity
import com.quariza.cloudgames.community.activity.server.ServerSelectionActivity
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.SettingsData
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.multilanguage.MultiLanguageActivity
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

/**
 * This context launches every destination; rateOnGooglePlay calls startActivity on it directly.
 */
class SettingsAdapter(var context: Context) : BaseAdapter<SettingsData>() {

    override fun getLayoutId(): Int = R.layout.item_settings

    /**
     * The views are looked up again on every bind, and the click handler captures this call's
     * data, so a recycled row acts on the type it currently shows.
     */
    override fun convert(holder: BaseViewHolder, position: Int, data: SettingsData) {
        val tvText = holder.containerView.findViewById<TextView>(R.id.tv_text)
        val llItem = holder.containerView.findViewById<LinearLayout>(R.id.ll_item)
        tvText.text = data.text

        llItem.onClick {
            when (data.type) {
                // 服务器选择
                44 -> ServerSelectionActivity.launch(context)
                // 语言
                5 -> MultiLanguageActivity.launch(context)
                // 帐号管理
                4 -> AccountActivity.launch(context)
                // 通知中心
                56 -> NotificationActivity.launch(context)
                // 服务条款
                1 -> {
                    // Page titles are resolved through MultiLanguageUtils with
                    // ActivityMgr.INST.lastActivity as the base, not with the adapter's
                    // context.
                    WebViewActivity.launch(context, "https://docs.vendor.example/Terms/TermsOfService.html?inset=true&bgColor=rgba(23,23,32,1)&color=rgba(255,255,255,0.8)&showPageNav=none", MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity).getString(R.string.terms_of_service))
                }
                // 隐私政策
                2 -> {
                    WebViewActivity.launch(context, "https://docs.vendor.example/Terms/PrivacyPolicy.html?inset=true&bgColor=rgba(23,23,32,1)&color=rgba(255,255,255,0.8)&showPageNav=none", MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity).getString(R.string.privacy_policy))
                }
                // 帮助和支持
                3 -> {
                    // The branch is chosen inside the callback, so nothing opens until getSettings
                    // responds.
                    NetWorkUtils.getSettings {
                        if(it?.ai_support == true) {
                            AiActivity.launch(context)
                        } else {
                            WebViewActivity.launch(context, "https://docs.vendor.example/Terms/about.html?inset=true&bgColor=rgba(23,23,32,1)&color=rgba(255,255,255,0.8)&showPageNav=none", MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity).getString(R.string.help_support))
                        }
                    }
                }
                // Google Play
                6 -> rateOnGooglePlay()
                else -> {}
            }
        }
    }

    private fun rateOnGooglePlay() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // Builds the listing link from this app's own package name, so the same code points
            // each build at its own store page.
            data = Uri.parse("https://play.google.com/store/apps/details?id=${MyApp.inst.packageName}")
        }
        context.startActivity(intent)
    }

}
