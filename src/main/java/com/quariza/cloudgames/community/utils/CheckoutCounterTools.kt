/*
 * Sends the user to the right purchase screen and builds WebView links for the H5 subscription and
 * top-up pages. launchPage first resolves a usable context. It then takes the style from the
 * caller or from the stored payment style, and maps that style constant to an activity and its
 * launch arguments. The three H5 helpers build a URL from the base string returned by
 * Contact.isH5Env(), the currency and the token held in SPUtilsUser. They then open that URL in
 * WebViewActivity under the given title.
 */
package com.quariza.cloudgames.community.utils

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.core.lib.utils.SPUtils
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.activity.sub.BoosterPackActivity
import com.quariza.cloudgames.community.activity.sub.SubNewActivity
import com.quariza.cloudgames.community.activity.transaction.TransactionActivity
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.bean.PaymentStyleModel
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.net.SPUtilsUser

object CheckoutCounterTools {
    private const val TAG = "CheckoutCounterTools"

    /**
     * The style constants 1 to 4 are the values that launchPage matches on.
     */
    const val style_1 = 1

    const val style_2 = 2

    const val style_3 = 3

    const val style_4 = 4

    private fun getPaymentStyle(): Int {
        val styleStr = SPUtils.get("sp_payment_style", "") as String
        // The stored string is turned into a PaymentStyleModel by GsonUtils. When that yields null,
        // the style falls back to 1 (style_1).
        val style = GsonUtils.fromJson(styleStr, PaymentStyleModel::class.java) as PaymentStyleModel?
        return style?.style ?: 1
    }

    /**
     * 启动订阅、加油包、充值页面
     */
    fun launchPage(context: Context?, launchIn: Boolean = true, type: Int? = null) {
        // The context falls back in order: the given context, then the last activity known to
        // ActivityMgr, then the application context.
        val _context = context ?: ActivityMgr.INST.lastActivity ?: MyApp.inst.applicationContext
        // An explicit type overrides the stored style. For example, type = 3 always opens
        // SubNewActivity, whatever style is stored.
        val styleType = type ?: getPaymentStyle()
        when (styleType) {
            // style_1 and style_2 both open TransactionActivity and differ only in the third
            // argument, 0 or 1. Any unknown value takes the style_1 path.
            style_1 -> TransactionActivity.launch(_context, launchIn, 0)
            style_2 -> TransactionActivity.launch(_context, launchIn, 1)
            style_3 -> SubNewActivity.launch(_context, launchIn, true)
            style_4 -> BoosterPackActivity.launch(_context, launchIn, true)
            else -> TransactionActivity.launch(_context, launchIn, 0)
        }
    }

    /**
     * 跳转到H5订阅管理页
     */
    fun toSubsH5Manage(mContext: Context, currency: String, title: String) {
        // With currency "USD" the URL is the base plus
        // subscription?currency=USD&access_token=<token>&showNav=false&linkSource=android.
        val url = "${Contact.isH5Env()}subscription?currency=${currency}&access_token=${SPUtilsUser.getToken()}&showNav=false&linkSource=android"
        WebViewActivity.launch(mContext, url, title)
    }

    /**
     * 跳转到H5订阅-选择其他支付方式
     */
    fun toSubsOtherPaymentMethods(mContext: Context, currency: String, title: String) {
        // Builds exactly the same URL as toSubsH5Manage, so both methods open the same page.
        val url = "${Contact.isH5Env()}subscription?currency=${currency}&access_token=${SPUtilsUser.getToken()}&showNav=false&linkSource=android"
        WebViewActivity.launch(mContext, url, title)
    }

    /**
     * 跳转到H5充值-选择其他支付方式
     */
    fun toTopUpOtherPaymentMethods(mContext: Context, currency: String, title: String) {
        // Same query as the subscription links, but on the topUp path.
        val url = "${Contact.isH5Env()}topUp?currency=${currency}&access_token=${SPUtilsUser.getToken()}&showNav=false&linkSource=android"
        WebViewActivity.launch(mContext, url, title)
    }
}
