/*
 * Runs the User Messaging Platform consent flow once per screen, then starts the Mobile Ads SDK
 * once per process. initUMP waits until the activity is resumed and fetches consent information
 * off the main thread. It then requests an update and shows the form when required. Every outcome
 * leads to initializeAdsIfAllowed, which moves to the main thread and refreshes the shared flags.
 * When consent allows, it hands SDK startup to one background thread and posts the result back to
 * the main thread. The flags and adsReady live in the companion, so all instances share them.
 */
package com.quariza.cloudgames.community.billing

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class UMPUtil(private val activity: ComponentActivity) {

    companion object {
        private const val TAG = "UMP"

        @Volatile
        private var canRequestAdsFlag: Boolean = false

        @Volatile
        private var isPersonalizedFlag: Boolean = false
        private var adsInitialized = false
        private val mainHandler = Handler(Looper.getMainLooper())
        private val initializationStarted = AtomicBoolean(false)
        /**
         * One named worker thread keeps SDK startup off the main thread and runs at most one
         * startup at a time.
         */
        private val adsExecutor = Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "mobile-ads-init") }
        private val _adsReady = MutableLiveData(false)
        val adsReady: LiveData<Boolean> = _adsReady
        fun getCanRequestAds() = canRequestAdsFlag

        fun isPersonalized() = isPersonalizedFlag
        /**
         * Must run on the main thread because it sets the LiveData value directly. Ads count as
         * requestable only when consent allows them and the SDK has finished starting. With
         * consent OBTAINED but startup pending, canRequestAdsFlag and adsReady stay false until
         * markAdsInitialized sets both to true.
         */
        private fun updateAdsState(consentInformation: ConsentInformation) {
            val canRequest = consentInformation.canRequestAds()
            val status = consentInformation.consentStatus
            isPersonalizedFlag = status == ConsentInformation.ConsentStatus.OBTAINED
            canRequestAdsFlag = canRequest && adsInitialized
            // Observers of adsReady are notified only when the value actually changes.
            if (_adsReady.value != getCanRequestAds()) {
                _adsReady.value = getCanRequestAds()
            }
        }
        private fun initializeMobileAds(context: Context, consentInformation: ConsentInformation) {
            try {
                MobileAds.initialize(context) {
                    mainHandler.post {
                        // GMA SDK 初始化完成，标记可以设置广告
                        markAdsInitialized(consentInformation)
                    }
                }
            } catch (e: Exception) {
                // Clearing the flag lets a later initializeAdsIfAllowed call try startup again.
                initializationStarted.set(false)
            }
        }
        /**
         * Reached on the main thread through mainHandler after the SDK reports completion.
         */
        private fun markAdsInitialized(consentInformation: ConsentInformation) {
            adsInitialized = true
            MobileAds.setAppMuted(true)
            updateAdsState(consentInformation)
        }
    }

    /**
     * Guard for this instance only: a new UMPUtil for another activity runs the flow again, while
     * SDK startup stays once per process.
     */
    private var started = false

    /** 只会执行一次：request → show-if-required → 初始化 Ads */
    fun initUMP() {
        if (started || activity.isFinishing || activity.isDestroyed) return
        started = true

        // 避免泄漏到 UI：后台线程使用 ApplicationContext
        val appCtx: Context = activity.applicationContext

        activity.lifecycleScope.launch {
            try {
                // 等待页面进入 RESUMED
                activity.withResumed { }
                // 后台线程获取 ConsentInformation
                val consentInformation = withContext(Dispatchers.IO) {
                    UserMessagingPlatform.getConsentInformation(appCtx)
                }
                // Checks for RESUMED again after the IO hop, since the activity is passed to
                // requestConsentInfoUpdate.
                activity.withResumed { }
                val params = ConsentRequestParameters.Builder().build()
                consentInformation.requestConsentInfoUpdate(
                    activity,
                    params,
                    object : ConsentInformation.OnConsentInfoUpdateSuccessListener {
                        // The form needs a resumed activity, so this is relaunched in
                        // lifecycleScope. The form callback ignores its error and tries startup
                        // either way.
                        override fun onConsentInfoUpdateSuccess() {
                            // 页面 RESUMED 时按需展示同意表单，关闭后尝试初始化
                            activity.lifecycleScope.launch {
                                activity.withResumed {
                                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { _ ->
                                        initializeAdsIfAllowed(consentInformation)
                                    }
                                }
                            }
                        }
                    },
                    object : ConsentInformation.OnConsentInfoUpdateFailureListener {
                        // After a failed update, consent stored earlier still decides whether ads
                        // may start.
                        override fun onConsentInfoUpdateFailure(error: FormError) {
                            initializeAdsIfAllowed(consentInformation)
                        }
                    }
                )
                // Tries at once with consent already stored, without waiting for the update. Later
                // calls from the listeners are absorbed by the compareAndSet guard.
                initializeAdsIfAllowed(consentInformation)
            } catch (ce: CancellationException) {
                // 被取消要向上抛出，交还给协程取消语义
                throw ce
            } catch (e: Exception) {
                // 其他异常忽略
            }
        }
    }

    private fun initializeAdsIfAllowed(consentInformation: ConsentInformation) {
        // When called off the main thread, the call is reposted to the main looper so
        // updateAdsState can set the LiveData value.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { initializeAdsIfAllowed(consentInformation) }
            return
        }

        // 两次回调（成功/失败）都尝试初始化，先更新状态变量
        updateAdsState(consentInformation)

        // compareAndSet lets only the first allowed caller start the SDK, while every caller has
        // already refreshed the flags above.
        if (!consentInformation.canRequestAds() ||
            !initializationStarted.compareAndSet(false, true)
        ) {
            return
        }
        val appContext = activity.applicationContext
        adsExecutor.execute { initializeMobileAds(appContext, consentInformation) }
    }

    /**
     * Returns the same shared volatile flags as the companion getters.
     */
    fun canRequestAds() = canRequestAdsFlag
    fun isPersonalized() = isPersonalizedFlag
}
