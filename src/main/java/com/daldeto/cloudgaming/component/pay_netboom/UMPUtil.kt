package com.daldeto.cloudgaming.component.pay_netboom

import android.app.Activity
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.gms.ads.MobileAds
import com.quariza.cloudgames.community.components.utils.LogUtil
import l9.a_2
import l9.b_2
import l9.c_2
import l9.d_2
import l9.f_2

/**
 * 欧盟的谷歌广告同意
 *
 */
class UMPUtil(val activity: Activity) {

    /**
     * Set in initUMP and read by loadForm, so initUMP must run before any form is loaded.
     */
    private var consentInformation: c_2? = null

    /**
     * Holds the most recently loaded form and is replaced on each loadForm call.
     */
    private var mConsentForm: b_2? = null

    private fun loadForm() {
        f_2.b(activity,
            { consentForm ->
                mConsentForm = consentForm

                // Values 2 and 0 show the form, and its close callback calls loadForm again, so
                // the form repeats until b() gives 1 or 3. Any other value does nothing.
                if (consentInformation?.b() == 2) {
                    LogUtil.d("需要征得同意")
                    mConsentForm?.a(activity) {
                        loadForm()
                        LogUtil.d("展示表单")
                    }
                } else if (consentInformation?.b() == 1) {
                    LogUtil.d("不需要征得同意")
                    MobileAds.initialize(activity.applicationContext) {
                        MobileAds.setAppMuted(true)
                    }
                } else if (consentInformation?.b() == 3) {
                    // Value 3 records AppLovin consent and no age restriction before MobileAds
                    // starts.
                    AppLovinPrivacySettings.setHasUserConsent(true, activity)
                    AppLovinPrivacySettings.setIsAgeRestrictedUser(false, activity)

                    MobileAds.initialize(activity.applicationContext) {
                        MobileAds.setAppMuted(true)
                    }

                    LogUtil.d("已征得同意 年龄受限: ${AppLovinPrivacySettings.isAgeRestrictedUser(activity)}")
                    LogUtil.d("已征得同意 是否共享信息: ${AppLovinPrivacySettings.isUserConsentSet(activity)}")
                } else if (consentInformation?.b() == 0) {
                    LogUtil.d("未知")
                    mConsentForm?.a(activity) {
                        loadForm()
                        LogUtil.d("展示表单")
                    }
                }
            }, { formError ->
                MobileAds.initialize(activity.applicationContext) {
                    MobileAds.setAppMuted(true)
                }
                LogUtil.d("formError: ${formError.b()}")
            })
    }

    /**
     * Every path that does not show the form ends in MobileAds.initialize with the app muted,
     * including both error callbacks, so ads never wait on a failed form.
     */
    fun initUMP() {
        a_2.a_3(activity).c(1)
            .a("E42FDC77E62CBDBFA8AE6336E4A3AC12").a("B4CA96653DE483F2A2A9DF179D80F9DC")
            .a("40DBF098DD647AA6C36B8DD066CE4696").b()

        val params = d_2.a_2()
            .b(false)
            .a()

        consentInformation = f_2.a(activity)
        consentInformation?.reset()
        consentInformation?.a(activity, params, {//onSuccess
            LogUtil.d("isConsentFormAvailable: ${consentInformation?.c()}")
            // The form is loaded only when c() is true. Otherwise ads start at once.
            if (consentInformation?.c() == true) {
                loadForm()
            } else {
                MobileAds.initialize(activity.applicationContext) {
                    MobileAds.setAppMuted(true)
                }
            }
        }, {//error
            MobileAds.initialize(activity.applicationContext) {
                MobileAds.setAppMuted(true)
            }
            LogUtil.d("error code: ${it.a()}: ${it.b()}")
        })
    }
}
