/*
 * Loads the home screen data: model sections and banners are fetched in parallel, published as a
 * two-entry list and cached, and then, for signed-in users, a recently-played section is prepended
 * and everything is published again. Each request records the account cache id before it starts.
 * After the response arrives it throws CancellationException if that id has changed, so results
 * from a previous account never reach LiveData. Guide settings and the playing game are fetched on
 * their own into separate LiveData, after a JSON round-trip into typed beans. Network calls run on
 * Dispatchers.IO and parsing on Dispatchers.Default. LiveData is assigned only after control
 * returns from withContext.
 */
package com.quariza.cloudgames.community.fragment.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseViewModel
import com.quariza.cloudgames.community.bean.GuideSettings
import com.quariza.cloudgames.community.bean.HomeItemInfo
import com.quariza.cloudgames.community.bean.HomeModelBean
import com.quariza.cloudgames.community.bean.HomePageBean
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.ext.waitResponse
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.queueutil.PlayingGameData
import com.quariza.cloudgames.community.utils.DataCacheUtil
import com.quariza.cloudgames.community.utils.DeviceUtils
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class HomeViewModel : BaseViewModel() {
    /**
     * Observers receive a list in which the first entry carries only banners and the second
     * carries only models.
     */
    val mHomePageData = SingleLiveEvent<MutableList<HomePageBean>>()
    val guideData = MutableLiveData<GuideSettings?>()
    val backData = MutableLiveData<PlayingGameData?>()
    /**
     * This bean persists across getData calls. Its banners and models are replaced only when a
     * response succeeds with non-null data, so a failed call leaves the previous values in place.
     */
    var mHomePageBean = HomePageBean()

    companion object {
        private const val TAG = "HomePerf"
        // Builds HomeViewModel through ViewModelProvider. Requesting any other class throws
        // IllegalArgumentException.
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass == HomeViewModel::class.java) {
                    return modelClass.cast(HomeViewModel())
                }
                throw IllegalArgumentException("Unsupported ViewModel: $modelClass")
            }
        }
    }

    fun getData() = launchUi {
        // Snapshot of the account; every later comparison against the current id detects an
        // account switch that happened while a request was in flight.
        val session = SPUtilsUser.accountCacheId()
        var modelsLoaded = false
        // Clears the currently published list in place before reloading.
        mHomePageData.value?.clear()
        println("当前时间1:" + System.currentTimeMillis())
        try {
            // The coroutineScope makes an exception in either async child cancel its sibling and
            // propagate to the catch blocks below.
            coroutineScope {
                val modelsDeferred = async {
                    val start = System.currentTimeMillis()
                    val response = withContext(Dispatchers.IO) {
                        mBaseApi1.getHomeList2().waitResponse()
                    }
                    if (session != SPUtilsUser.accountCacheId()) throw CancellationException("Account changed")
                    val elapsed = System.currentTimeMillis() - start
                    // Only errorCode 200 counts as success. Any other code is logged as a
                    // home_api_error event whose key tells which API failed.
                    if (response.errorCode == 200) {
                        (response.data)?.let {
                            mHomePageBean.models = it
                            modelsLoaded = true
                        }
                    } else {
                        val data1 = HashMap<String, String>()
                        data1["models_api"] = "code = ${response.errorCode}, msg = ${response.errorMsg}"
                        FirebaseTools.logEvent("home_api_error", data1)
                    }
                }
                val bannerDeferred = async {
                    val response = withContext(Dispatchers.IO) {
                        mBaseApi.getBanner().waitResponse()
                    }
                    if (session != SPUtilsUser.accountCacheId()) throw CancellationException("Account changed")
                    if (response.errorCode == 200) {
                        (response.data)?.let {
                            mHomePageBean.banners = it
                        }
                    } else {
                        val data1 = HashMap<String, String>()
                        data1["banner_api"] = "code = ${response.errorCode}, msg = ${response.errorMsg}"
                        FirebaseTools.logEvent("home_api_error", data1)
                    }
                }
                // Both children must finish before publishing. await also rethrows a banner
                // failure.
                modelsDeferred.join()
                bannerDeferred.await()

                val outList = mutableListOf<HomePageBean>()
                outList.add(HomePageBean(banners = mHomePageBean.banners))
                outList.add(HomePageBean(models = mHomePageBean.models))
                mHomePageData.value = outList
                DataCacheUtil.putHomeData(mHomePageBean)

                // The recently-played request is made only when a non-empty token is stored.
                if (SPUtilsUser.getToken().length > 0) {
                    val recentResponse = withContext(Dispatchers.IO) {
                        mBaseApi.getRecentlyPlayedGames(SPUtilsUser.getUserId()).waitResponse()
                    }
                    if (session != SPUtilsUser.accountCacheId()) throw CancellationException("Account changed")
                    if (recentResponse.errorCode == 200 && recentResponse.data != null) {
                        val itemInfoList: MutableList<HomeItemInfo> = ArrayList()
                        recentResponse.data?.let {
                            for (gameInfo in it) {
                                val homeItemInfo = HomeItemInfo()
                                // Each game becomes an item with redirect_type 1. Its image is the
                                // horizontal cover, or null when game_language_ext is absent.
                                homeItemInfo.redirect_type = 1
                                homeItemInfo.display_image = gameInfo.game_language_ext?.horizontal_cover
                                homeItemInfo.game = gameInfo
                                itemInfoList.add(homeItemInfo)
                            }
                        }
                        // The recent section is inserted at index 0, so it appears above all other
                        // model sections. If models is null or was not reloaded in this call,
                        // nothing is added, but the list is still republished.
                        if (modelsLoaded) mHomePageBean.models?.add(
                            0,
                            HomeModelBean(0,MultiLanguageUtils.attachBaseContext(MyApp.inst).getString(R.string.recent_play),9, itemInfoList)
                        )
                        // A new list is built rather than mutating outList, so observers receive a
                        // fresh value.
                        val outList2 = mutableListOf<HomePageBean>()
                        outList2.add(HomePageBean(banners = mHomePageBean.banners))
                        outList2.add(HomePageBean(models = mHomePageBean.models))
                        mHomePageData.value = outList2
                        DataCacheUtil.putHomeData(mHomePageBean)
                    }
                }
            }
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (e: Exception) {
            LogUtil.d("$TAG getData error: ${e.message}")
        }
    }

    fun getGuideSettings() = launchUi {
        val session = SPUtilsUser.accountCacheId()
        // Cleared first, so a response with null data leaves guideData null rather than showing
        // stale settings.
        guideData.value = null
        val response = withContext(Dispatchers.IO) {
            mBaseApi.getGuideSettings().waitResponse()
        }
        if (response.data == null) return@launchUi
        val guideSettings = withContext(Dispatchers.Default) {
            // Serialising and reparsing turns whatever type response.data has into a
            // GuideSettings.
            GsonUtils.fromJson(GsonUtils.toJson(response.data), GuideSettings::class.java)
        }
        if (session != SPUtilsUser.accountCacheId()) throw CancellationException("Account changed")
        guideData.value = guideSettings
        // Persists the activity_tasks switch from the same response.
        DeviceUtils.putMissionCenterSwitch(guideSettings.activity_tasks)
    }

    /**
     * 获取正在玩的游戏
     */
    fun getPlayingGame() = launchUi {
        val session = SPUtilsUser.accountCacheId()
        val response = withContext(Dispatchers.IO) {
            mBaseApi.getPlayingGame().waitResponse()
        }
        if (response.data == null) return@launchUi
        // Returns the JSON string for logging together with the parsed bean.
        val (jsonString, backBean) = withContext(Dispatchers.Default) {
            val json = GsonUtils.toJson(response.data)
            val bean = GsonUtils.fromJson(json, PlayingGameData::class.java)
            json to bean
        }
        if (session != SPUtilsUser.accountCacheId()) throw CancellationException("Account changed")
        // Unlike guideData, backData is not cleared beforehand, so a null response keeps the
        // previous value.
        backData.value = backBean
        LogUtil.d("=========================${jsonString}")
    }
}
