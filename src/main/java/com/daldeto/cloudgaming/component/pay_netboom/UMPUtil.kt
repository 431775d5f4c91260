/*
 * Checks a user's ad consent through Google's User Messaging Platform, then starts MobileAds with
 * the app muted. initUMP stores the ConsentInformation in a field and requests an update. On
 * success it loads a form if one is available, and otherwise starts ads at once. loadForm reads
 * that stored field to decide whether to show the form again, start ads, or first pass the stored
 * purpose consent to AppLovin. initUMP must run first: before it, the field is null, no status
 * matches, and loadForm does nothing. Every error path still initializes ads.
 */
package com.daldeto.cloudgaming.component.pay_netboom

import android.app.Activity
import android.preference.PreferenceManager
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.gms.ads.MobileAds
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * 欧盟的谷歌广告同意
 *
 */
class UMPUtil(val activity: Activity) {

    /**
     * Set only by initUMP and read by the loadForm callbacks.
     */
    private var consentInformation: ConsentInformation? = null

    /**
     * Replaced by each successful load, so after a reload it holds the newest form.
     */
    private var mConsentForm: ConsentForm? = null

    private fun loadForm() {
        // The first lambda runs with a loaded form and the second with a load error.
        UserMessagingPlatform.loadConsentForm(activity,
            { consentForm ->
                mConsentForm = consentForm

                // Values 2 and 0 show the form, and its close callback calls loadForm again, so
                // the form repeats until the status is 1 or 3. Any other value does nothing.
                if (consentInformation?.consentStatus == 2) {
                    LogUtil.d("需要征得同意")
                    // When the form is dismissed, the status is read again from consentInformation
                    // on the next load.
                    mConsentForm?.show(activity) {
                        loadForm()
                        LogUtil.d("展示表单")
                    }
                } else if (consentInformation?.consentStatus == 1) {
                    LogUtil.d("不需要征得同意")
                    // Muting is applied inside the completion callback, so it takes effect only
                    // after the SDK has initialized.
                    MobileAds.initialize(activity.applicationContext) {
                        MobileAds.setAppMuted(true)
                    }
                } else if (consentInformation?.consentStatus == 3) {
                    // Value 3 records the user's stored AppLovin consent choice and no age
                    // restriction before MobileAds starts.
                    AppLovinPrivacySettings.setHasUserConsent(hasStoredConsent(), activity)
                    AppLovinPrivacySettings.setIsAgeRestrictedUser(false, activity)

                    MobileAds.initialize(activity.applicationContext) {
                        MobileAds.setAppMuted(true)
                    }

                    LogUtil.d("已征得同意 年龄受限: ${AppLovinPrivacySettings.isAgeRestrictedUser(activity)}")
                    LogUtil.d("已征得同意 是否共享信息: ${AppLovinPrivacySettings.isUserConsentSet(activity)}")
                } else if (consentInformation?.consentStatus == 0) {
                    LogUtil.d("未知")
                    mConsentForm?.show(activity) {
                        loadForm()
                        LogUtil.d("展示表单")
                    }
                }
            }, { formError ->
                MobileAds.initialize(activity.applicationContext) {
                    MobileAds.setAppMuted(true)
                }
                LogUtil.d("formError: ${formError.message}")
            })
    }

    /**
     * Reads the IAB TCF purpose-consent bit string from default shared preferences and checks its
     * first character. "1011" gives true, while "0111", or a missing key read as "", gives false.
     */
    private fun hasStoredConsent(): Boolean {
        val purposeConsents = PreferenceManager.getDefaultSharedPreferences(activity)
            .getString("IABTCF_PurposeConsents", "") ?: ""
        return purposeConsents.startsWith("1")
    }

    fun initUMP() {
        ConsentDebugSettings.Builder(activity).setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .addTestDeviceHashedId("E464E133169B0254EEF729112CFF9143").addTestDeviceHashedId("B4A4794E40874DF14DDE063D67E0B7DE")
            .addTestDeviceHashedId("40D9865E7301B94C4B93E1BF9C560947").build()

        // Marks the request as not for a user under the age of consent.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // Assigned before the request, so the success and error callbacks can read the same
        // instance.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation?.requestConsentInfoUpdate(activity, params, {//onSuccess
            LogUtil.d("isConsentFormAvailable: ${consentInformation?.isConsentFormAvailable}")
            // The form is loaded only when a form is available. Otherwise ads start at once.
            if (consentInformation?.isConsentFormAvailable == true) {
                loadForm()
            } else {
                MobileAds.initialize(activity.applicationContext) {
                    MobileAds.setAppMuted(true)
                }
            }
        }, {//error
            // A failed consent update still starts ads and logs the error code and message.
            MobileAds.initialize(activity.applicationContext) {
                MobileAds.setAppMuted(true)
            }
            LogUtil.d("error code: ${it.errorCode}: ${it.message}")
        })
    }
}
