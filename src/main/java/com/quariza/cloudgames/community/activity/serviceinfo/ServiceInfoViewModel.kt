/*
 * Loads the advert and the game details for the service-info screen and hands them to observers.
 * Game details come from the local cache when present, read on the IO dispatcher. Otherwise they
 * come from the network, and the result is emitted and then cached. Each new getGameInfo call
 * cancels the previous one, so only the latest id's result is emitted.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.ToastHelper
import com.quariza.cloudgames.community.base.BaseViewModel
import com.quariza.cloudgames.community.bean.AdvertBean
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.ext.waitResponse
import com.quariza.cloudgames.community.fragment.detailfragment.utils.GameInfoCache
import io.reactivex.Observable
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServiceInfoViewModel : BaseViewModel() {

    private val TAG = "ServiceInfoViewModel"

    /**
     * A replay of 1 lets a collector that subscribes after an emit still receive the latest
     * GameInfo.
     */
    var mutableSharedFlow = MutableSharedFlow<GameInfo>(1)
    val detailLoadFailed = MutableLiveData<Boolean>(false)

    val advertData: MutableLiveData<AdvertBean?> = MutableLiveData()
    private var detailJob: Job? = null

    //广告
    fun getAdvert() = launchUi {
        mBaseApi.getAdvert("google", "detail")
            .waitResponse()
            .apply {
                // Only the first advert is used. A non-200 code or an empty list sets null, so
                // observers can tell there is no advert.
                if (errorCode == 200 && !data.isNullOrEmpty()) {
                    advertData.value = this.data!![0]
                    Log.d(TAG, "getAdvert: advertBean" + advertData.value)
                } else {
                    advertData.value = null
                }
            }
    }

    fun getGameInfo(gameId: Int) {
        // Cancelling first stops a slow load for an earlier id from emitting after a newer one.
        detailJob?.cancel(null)
        detailJob = viewModelScope.launch {
            val start = SystemClock.elapsedRealtime()
            // Reset at each load so an earlier failure does not stay visible.
            detailLoadFailed.value = false
            val cachedGameInfo = withContext(Dispatchers.IO) {
                GameInfoCache.getCacheData(gameId)
            }
            Log.println(Log.INFO, "DetailPerf", "stage=cache_read gameId=$gameId hit=${cachedGameInfo != null} elapsedMs=${SystemClock.elapsedRealtime() - start}")

            if (cachedGameInfo != null) {
                // Cached data gets the requested id too, so observers always see gameId.
                cachedGameInfo.id = gameId
                mutableSharedFlow.emit(cachedGameInfo)
            } else {
                // defer builds the request only when it is subscribed to.
                Observable.defer(Callable {
                    mBaseApi.getGameInfo(gameId)
                }).waitResponse().apply {
                    val elapsed = SystemClock.elapsedRealtime() - start
                    Log.println(Log.INFO, "DetailPerf", "stage=detail_response gameId=$gameId code=$errorCode elapsedMs=$elapsed")
                    if (errorCode == 200 && data?.data != null) {
                        val info          = data?.data as GameInfo
                        info.id          = gameId  // ⭐ 强制覆盖 ID
                        mutableSharedFlow.emit(info)
                        // The cache is written after the emit, so the disk write does not delay
                        // the screen.
                        withContext(Dispatchers.IO) {
                            GameInfoCache.putGameInfoData(gameId, info)
                        }
                    } else {
                        detailLoadFailed.value = true
                        ToastHelper.showToast(errorMsg)
                    }
                }
            }
        }
    }
}
