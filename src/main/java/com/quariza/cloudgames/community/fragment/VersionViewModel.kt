/*
 * Fetches app configuration from the server through mBaseApi and waitResponse, and acts on a
 * response only when its errorCode is 200. getVersionData publishes the version check through the
 * versionData LiveData. The other calls return the menu JSON, pass payment styles on, refresh the
 * access token or send device identifiers. Apart from versionData nothing is shared, so the calls
 * need no fixed order.
 */
package com.quariza.cloudgames.community.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.core.lib.utils.SPUtils
import com.quariza.cloudgames.community.base.BaseViewModel
import com.quariza.cloudgames.community.bean.FacebookLoginResult
import com.quariza.cloudgames.community.bean.VersionData
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.ext.waitResponse
import com.quariza.cloudgames.community.net.SPUtilsUser

class VersionViewModel : BaseViewModel() {

    companion object {

        private const val TAG = "VersionViewModel"

        /**
         * Builds VersionViewModel with its no-argument constructor, and throws
         * IllegalArgumentException for any other requested class.
         */
        val Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {

                return if (modelClass == VersionViewModel::class.java) {
                    val viewModel = modelClass.cast(VersionViewModel())
                    viewModel!!
                } else {
                    throw IllegalArgumentException("Unsupported ViewModel: $modelClass")
                }
            }
        }
    }


    val versionData = MutableLiveData<VersionData?>()

    /**
     * Suspends instead of launching, so the caller gets the menu data serialized back to JSON, or
     * null for any non-200 code.
     */
    suspend fun getMenuBar() : String? {
        val baseQuariZaResponse = mBaseApi.getMenuBar().waitResponse()
        if (baseQuariZaResponse.errorCode == 200) {
            val str = GsonUtils.toJson(baseQuariZaResponse.data)
            LogUtil.d(str)
                return str
        }
        return null
    }

    fun getPaymentStyles() = launchUi {
        val baseQuariZaResponse = mBaseApi.getPaymentStyles().waitResponse()
        if (baseQuariZaResponse.errorCode == 200) {
            if (baseQuariZaResponse.data != null) {
                val str = GsonUtils.toJson(baseQuariZaResponse.data)
                // An empty list serializes to "[]", so only a non-empty style list is passed on
                // under the key.
                if (str != "[]") {
                    SPUtils.put("sp_payment_style", str)
                }
            }
        }
    }

    /**
     * The four identifiers go in one map, and the response is awaited but never inspected.
     */
    fun registrationFCMToken(token: String, googleAdId: String, adId: String, kochavaDeviceId: String) =
        launchUi {
            val map = HashMap<String, String>()
            map["fcm_token"] = token
            map["google_advert_id"] = googleAdId
            map["adjust_device_id"] = adId
            map["kochava_device_id"] = kochavaDeviceId
            mBaseApi.registrationFCMToken(map).waitResponse()
        }

    fun userRefresh() = launchUi {
        val refresh = mBaseApi.refresh().waitResponse()

        if (refresh.errorCode == 200) {

            if(refresh.data != null){
                // The data is converted through JSON into a FacebookLoginResult, and only its
                // access_token is kept.
                val responseData = GsonUtils.toJson(refresh.data)
                val fromJson =
                    GsonUtils.fromJson(responseData, FacebookLoginResult::class.java)
                SPUtilsUser.updateAccessToken(fromJson.access_token)
            }
        }
    }


    fun getVersionData(channel_name : String, version : Int) = launchUi {
        // The value is cleared first, so a failed or empty check leaves null instead of a stale
        // earlier result.
        versionData.value = null
        val app_version = mBaseApi.getCheckAppVersion(channel_name, version).waitResponse()
        if (app_version.errorCode == 200) {
            if(app_version.data != null){
                versionData.value = app_version.data
            }
        }
    }

}
