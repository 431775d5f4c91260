/*
 * Wraps the backend API calls used by the community screens into callback-style helpers, so that
 * UI code never handles RxJava directly. Almost every helper builds a request from mBaseApi and
 * hands it, with an anonymous CommonSubscriber, to addHttpSubscribe. That method applies the
 * shared scheduler transform and forCurrentAccount, subscribes, and keeps the subscriber in one
 * CompositeDisposable. Subscribers judge success through requestIsOk and then call the caller's
 * lambda with a bean, a Boolean or null. Many helpers also dismiss the shared progress dialog that
 * showProgress opened. The object keeps a little mutable state: the disposable container, a
 * membership refresh timestamp, and the last ignored and deleted article ids.
 */
package com.quariza.cloudgames.community.net

import android.os.SystemClock
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.core.lib.weiget.ProgressHelper
import com.core.network.exception.ApiException
import com.core.network.response.ResponseTransformer
import com.core.network.response.Response as CoreResponse
import com.core.network.schedulers.CommonSubscriber
import com.lornelia.pelritec.core.bean.merchants.Idc
import com.lornelia.pelritec.core.bean.merchants.Speed
import com.lornelia.pelritec.core.bean.merchants.SpeedInfoBean
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.core.lib.utils.SPUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.badges.BadgesBean
import com.quariza.cloudgames.community.bean.FavoritesModel
import com.quariza.cloudgames.community.bean.AdvertBean
import com.quariza.cloudgames.community.bean.AiDefaultMsgBean
import com.quariza.cloudgames.community.bean.AiResponseMsgBean
import com.quariza.cloudgames.community.bean.AccountDuration
import com.quariza.cloudgames.community.bean.SubscriptionsBean
import com.quariza.cloudgames.community.bean.DiskBean
import com.quariza.cloudgames.community.bean.ExploreBean
import com.quariza.cloudgames.community.bean.FavoritesRecentPlayBean
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.bean.GuideSettings
import com.quariza.cloudgames.community.bean.InvitationCodeBean
import com.quariza.cloudgames.community.bean.LikeBean
import com.quariza.cloudgames.community.bean.MineModuleBean
import com.quariza.cloudgames.community.bean.NotificationBean
import com.quariza.cloudgames.community.bean.NotificationPermissionRequestBean
import com.quariza.cloudgames.community.bean.PlayTimeBean
import com.quariza.cloudgames.community.bean.ProfileDiscoverBean
import com.quariza.cloudgames.community.bean.ServerBean
import com.quariza.cloudgames.community.bean.SubscriptionsInfo
import com.quariza.cloudgames.community.bean.UserInfo
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.ext.forCurrentAccount
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.play.queueutil.UseRecordBean
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import com.core.network.response.Response
import com.google.gson.reflect.TypeToken

object NetWorkUtils {
    /**
     * Minimum gap in milliseconds between a recorded membership update and the next allowed
     * refresh, read only by membershipRefreshDelayMs.
     */
    private const val MEMBERSHIP_REFRESH_COOLDOWN_MS = 2500L

    /**
     * Written by markMembershipUpdated and read by membershipRefreshDelayMs, possibly on different
     * threads, so it is volatile. It holds an elapsedRealtime reading, and 0 means no update has
     * been recorded yet.
     */
    @Volatile
    private var lastMembershipUpdateAt = 0L

    /**
     * Created lazily by initCompositeDisposable on the first addHttpSubscribe. Every subscriber
     * that addHttpSubscribe starts is added to it.
     */
    private var mDisposable: CompositeDisposable? = null

    /**
     * Resolved on first access, not when the object is initialised, and then reused by every
     * request method below.
     */
    val mBaseApi: BaseApi by lazy { NetWorkManager.instance().getBaseService(0) }

    /**
     * Only the single most recent id is remembered. An older id sent again after a different one
     * goes through.
     */
    var lastIgnoredId = ""//上次不感兴趣动态的id，避免重复请求
    var lastDeletedId = ""//上次删除动态的id，避免重复请求

    /**
     * Creates the shared ProgressHelper if none exists yet, so calling this before showProgress
     * still works and only dismisses a fresh helper.
     */
    fun stopProgress() {
        if (ProgressHelper.instance == null) {
            ProgressHelper.instance = ProgressHelper()
        }
        (ProgressHelper.instance as ProgressHelper).dismissProgress()
    }

    /**
     * The dialog attaches to ActivityMgr.INST.lastActivity, so it appears over whichever activity
     * that manager last recorded.
     */
    fun showProgress() {
        if (ProgressHelper.instance == null) {
            ProgressHelper.instance = ProgressHelper()
        }
        (ProgressHelper.instance as ProgressHelper).showProgress(ActivityMgr.INST.lastActivity)
    }

    //判断响应code是否在200~399之间
    fun requestIsOk(responseException: ApiException?): Boolean {
        // A null exception maps to code 0 and therefore counts as failure. Callers see success
        // only when they receive an ApiException whose code is 200 to 399. For example, 204 gives
        // true, while 404 or a missing exception gives false.
        val code = if (responseException == null) 0 else responseException.code
        return code in 200..399
    }

    //获取subscription info
    fun getSubscriptionsInfo(block: (t: SubscriptionsBean?) -> Unit) {
        // Drops the success flag, so a caller cannot tell a failed request from a successful one
        // that had no subscription.
        getSubscriptionsInfoResult { bean, success ->
            block(bean)
        }
    }

    //获取用户订阅info
    fun getSubscriptionsInfoResult(block: (t: SubscriptionsBean?, success: Boolean) -> Unit) {
        // Both error paths report (null, false). A successful response reports true even when its
        // body or its subscription field is null.
        addHttpSubscribe(mBaseApi.getSubscriptions(), object : CommonSubscriber<Any>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                block(null, false)
            }

            override fun requestComplete(t: Any?, responseException: ApiException?) {
                if (requestIsOk(responseException)) {
                    // The untyped body is serialised back to JSON and parsed again, which turns
                    // the generic map into a SubscriptionsInfo. Only its subscription field
                    // reaches the caller.
                    val subscriptionsInfo: SubscriptionsInfo? =
                        if (t == null) null else GsonUtils.fromJson(
                            GsonUtils.toJson(t),
                            SubscriptionsInfo::class.java
                        )
                    // Returning here keeps the failure callback below from also firing for the
                    // same response.
                    block(subscriptionsInfo?.subscription, true)
                    return
                }
                block(null, false)
            }

        })
    }

    //记录会员信息更新时间
    fun markMembershipUpdated() {
        // elapsedRealtime is used instead of wall-clock time, so changing the device clock cannot
        // shorten or stretch the cooldown.
        lastMembershipUpdateAt = SystemClock.elapsedRealtime()
    }

    //距离会员信息可再次刷新还需等待的毫秒数
    fun membershipRefreshDelayMs(): Long {
        // Remaining cooldown is 2500 minus the time since the last mark. Marked 1000 ms ago, it
        // gives 1500. Marked 3000 ms ago, it gives -500, which is clamped to 0 below. Before any
        // mark, elapsedRealtime since boot normally exceeds 2500, so the result is 0.
        val delay = MEMBERSHIP_REFRESH_COOLDOWN_MS - (SystemClock.elapsedRealtime() - lastMembershipUpdateAt)
        if (delay < 0L) {
            return 0L
        }
        return delay
    }

    //获取用户信息
    fun getPersonInfo(block: (t: UserInfo?) -> Unit) {
        // Only onError and onNext are overridden. The caller gets the UserInfo on success and null
        // on an error.
        addHttpSubscribe(mBaseApi.getPersonInfo(), object : CommonSubscriber<UserInfo>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                block(null)
            }

            override fun onNext(t: UserInfo) {
                super.onNext(t)

                // The id, name and region code are written to user preferences before the callback
                // runs, so the callback can already read them there.
                SPUtilsUser.putUser("userId", t.id)
                SPUtilsUser.putUser("userName", t.name)
                SPUtilsUser.putUser("userCountry", t.region_code)
                block(t)
                return
            }
        })
    }

    //获取引导设置
    @JvmStatic
    fun getSettings(block: (t: GuideSettings?) -> Unit) {
        // On a 2xx or 3xx response with a null body, neither callback branch runs, because the let
        // is skipped and the method returns.
        addHttpSubscribe(mBaseApi.getGuideSettings(), object : CommonSubscriber<Any>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                block(null)
            }

            override fun requestComplete(t: Any?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                if (requestIsOk(responseException)) {
                    // The body is round-tripped through JSON to convert it into GuideSettings.
                    t?.let {
                        block(GsonUtils.fromJson(GsonUtils.toJson(it), GuideSettings::class.java))
                    }
                    return
                }
                block(null)
            }
        })
    }

    //商家测速
    fun netWorkTest(serverList: ArrayList<ServerBean>?, block: (Boolean) -> Unit) {
        // With a null list nothing runs and block is never called.
        serverList?.apply {
            var valuesList = arrayListOf<Speed>()
            // One Speed instance is shared by all servers. Each pass overwrites sp_sspc_id, so the
            // last server's sspc_id is the one sent, while every server's Idc goes into a single
            // list.
            var sp = Speed()
            var idcList = arrayListOf<Idc>()
            // Missing idc_data fields fall back to an empty string or 0, so each server still
            // yields one Idc entry.
            serverList.forEach {
                sp.sspc_id = it.sspc_id
                idcList.add(
                    Idc(
                        it.idc_data?.area_tag ?: "",
                        it.idc_data?.description ?: "",
                        it.idc_data?.domain ?: "",
                        it.idc_data?.idc_id ?: 0,
                        it.idc_data?.ip ?: "",
                        it.idc_data?.ping_ip ?: "", it.idc_data?.port ?: 0,
                        it.idc_data?.title ?: ""
                    )
                )
            }
            // An empty server list skips the speed test, and block is never called in that case.
            if (idcList.size > 0) {
                sp.idc_list = idcList
                valuesList.add(sp)

                // The speed test gets a list holding exactly one Speed entry, and the result comes
                // back asynchronously through the listener below.
                MerchantsServiceHelper.testNetWork(valuesList, object :
                    IPelriTecListener<SpeedInfoBean> {

                    override fun onPelriTecSuccess(data: SpeedInfoBean) {
                        System.out.println("ttttttSp${data?.status}---json:${data?.speedJson}")

                        // Status 0 falls through with no callback. Status 1 is the result path. A
                        // null result or any other status triggers the queue-status call and
                        // reports false.
                        if (data == null || data.status != 0) {
                            if (data != null && data.status == 1) {
                                // An empty speedJson under status 1 is reported as a failed test
                                // without parsing or uploading anything.
                                if (data.speedJson.length == 0) {
                                    block(false)  //测速失败取到的为空
                                    return
                                }
                                SPUtils.putSpeedJson(data.speedJson)
                                // The caller is told of success before the JSON is parsed and
                                // uploaded, so an upload failure cannot change what block
                                // reported.
                                block(true)

                                // The anonymous subclass captures the generic
                                // ArrayList<ServerBean> type so that Gson can parse speedJson into
                                // that list.
                                val t = object :
                                    TypeToken<ArrayList<ServerBean>>() {
                                }.type

                                val newServerList: ArrayList<ServerBean> =
                                    Gson().fromJson(data.speedJson, t)
                                // The parsed per-server delays are uploaded with a no-op callback,
                                // so the upload result is ignored here.
                                submitSpeed(newServerList) { }
                                return
                            }
                            // Reached for a null result or for any status other than 0 and 1.
                            ConnectGame.getQueueStatus()
                            block(false)
                        }
                    }

                    // Failure from the speed test service is reported to block as a failed test.
                    override fun onPelriTecFailure(code: Int, msg: String) {
                        block(false)
                    }
                })
            }
        }
    }

    //测速上报
    @JvmStatic
    fun submitSpeed(
        data: ArrayList<ServerBean>?,
        block: (Boolean) -> Unit
    ) {
        // Builds the body as {"idc_list":[{"idc_id":..,"delay":..}]}. For example, servers with
        // ids 3 and 7 and delays 40 and 85 give two entries in that order.
        val jo = JsonObject()
        try {
            val jsonArray = JsonArray()
            if (data != null) {
                for (child in data) {
                    val json = JsonObject()
                    json.add("idc_id", JsonPrimitive(child.idc_id))
                    json.addProperty("delay", child.delay)
                    jsonArray.add(json)
                }
            }
            // A null data list still sends an idc_list, as an empty array.
            jo.add("idc_list", jsonArray)
        } catch (e: Exception) {
            // If building the JSON throws, the caller gets false and no request is sent.
            block(false)
            return
        }

        // Any 2xx or 3xx response counts as success, and the body is not inspected.
        addHttpSubscribe(mBaseApi.submitSpeed(jo), object : CommonSubscriber<Any>() {
            override fun requestComplete(t: Any?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                if (requestIsOk(responseException)) {
                    block(true)
                } else {
                    block(false)
                }
            }
        })
    }

    //设置用户指定的区域节点
    @JvmStatic
    fun setSpeedArea(
        idcId: Int,
        data: ArrayList<ServerBean>?,
        block: (Boolean) -> Unit
    ) {
        // The body matches the one from submitSpeed, with a top-level idc_id added to name the
        // node the user chose alongside the measured list.
        val jo = JsonObject()
        try {
            val jsonArray = JsonArray()
            if (data != null) {
                for (child in data) {
                    val json = JsonObject()
                    json.add("idc_id", JsonPrimitive(child.idc_id))
                    json.addProperty("delay", child.delay)
                    jsonArray.add(json)
                }
            }
            // idcId is sent as given, without checking that it appears in data.
            jo.add("idc_id", JsonPrimitive(idcId))
            jo.add("idc_list", jsonArray)

        } catch (e: Exception) {
            block(false)
            return
        }

        addHttpSubscribe(mBaseApi.setSpeedArea(jo), object : CommonSubscriber<Response<Void>?>() {
            override fun requestComplete(t: Response<Void>?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                if (requestIsOk(responseException)) {
                    block(true)
                } else {
                    block(false)
                }
            }
        })
    }

    //获取商家设置的区域节点列表
    @JvmStatic
    fun getServerIdcList(block: (Any?) -> Unit) {
        // The list arrives already typed as ServerBean entries, so no JSON round trip is needed.
        // On failure the caller receives null.
        addHttpSubscribe(mBaseApi.getServerIdcList(), object : CommonSubscriber<ArrayList<ServerBean>>() {
            override fun requestComplete(t: ArrayList<ServerBean>?, responseException: ApiException?) {
                super.requestComplete(t, responseException)

                if (requestIsOk(responseException)) {
                    block(t)
                    return
                }
                block(null)
            }
        })
    }

    //获取默认区域
    @JvmStatic
    fun getDefaultServer(block: (Any?) -> Unit) {
        // Same success/null pattern as getServerIdcList, for a single ServerBean.
        addHttpSubscribe(mBaseApi.getDefaultServer(), object : CommonSubscriber<ServerBean>() {
            override fun requestComplete(t: ServerBean?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                if (requestIsOk(responseException)) {
                    block(t)
                    return
                }
                block(null)
            }
        })
    }

    //获取磁盘状态
    @JvmStatic
    fun diskStatus(block: (Any?) -> Unit) {
        // Passes the DiskBean on a 2xx or 3xx response, and null otherwise.
        addHttpSubscribe(mBaseApi.diskStatus(), object : CommonSubscriber<DiskBean>() {
            override fun requestComplete(t: DiskBean?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                if (requestIsOk(responseException)) {
                    block(t)
                    return
                }
                block(null)
            }
        })
    }


    //获取探索列表
    @JvmStatic
    fun profileDiscover(userId: String, block: (ProfileDiscoverBean?) -> Unit) {
        // Dismisses the shared progress dialog before calling back, whatever the result.
        addHttpSubscribe(mBaseApi.profileDiscover(userId), object : CommonSubscriber<ProfileDiscoverBean>() {
            override fun requestComplete(t: ProfileDiscoverBean?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                // Dismissing runs before block, so a callback that opens a new dialog is not closed
                // by this call.
                stopProgress()
                if (requestIsOk(responseException)) {
                    block(t)
                    return
                }
                block(null)
            }
        })
    }
    //探索功能点击坑位
    @JvmStatic
    fun profileModuleClicks(mId: Int, iconName: String, block: (Boolean) -> Unit) {
        // The click is reported as {"module_id": mId, "icon_name": iconName}. The callback fires
        // with true only when a response item is emitted, and it is never called with false.
        val po = HashMap<String, Any>()
        po["module_id"] = mId
        po["icon_name"] = iconName
        addHttpSubscribe(mBaseApi.profileModuleClicks(po), object : CommonSubscriber<Any>() {
            // This subscriber has no error override, so block receives nothing on failure.
            override fun onNext(t: Any) {
                super.onNext(t)
                block(true)
            }
        })
    }

    //获取动态列表
    @JvmStatic
    fun profileArticleList(userId: String, tab: String, type: String= "", page: Int= 1, block: (ExploreBean?) -> Unit) {
        // type defaults to an empty string and page to 1, so a call with only userId and tab asks
        // for the first page.
        addHttpSubscribe(mBaseApi.profileArticleList(userId, tab, type, page), object : CommonSubscriber<ExploreBean>() {
            override fun requestComplete(t: ExploreBean?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                stopProgress()
                if (requestIsOk(responseException)) {
                    block(t)
                    return
                }
                block(null)
            }
        })
    }

    //获取游戏推荐列表
    fun getGameRecommend(gId: String, block: (t: ArrayList<GameInfo>?) -> Unit) {
        // Here the subscriber receives the whole CoreResponse wrapper, and the game list is taken
        // from its data field.
        addHttpSubscribe(mBaseApi.getGameRecommend(gId),
            object : CommonSubscriber<CoreResponse<ArrayList<GameInfo>>>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    block(null)
                }

                override fun requestComplete(
                    t: CoreResponse<ArrayList<GameInfo>>?,
                    responseException: ApiException?
                ) {
                    // An empty recommendation list is reported as null, just like a failure, so
                    // callers only ever receive a non-empty list.
                    if (requestIsOk(responseException) && t != null && t.data != null && t.data!!.isNotEmpty()) {
                        block(t.data)
                        return
                    }
                    block(null)
                }
            })
    }

    //获取我的页面模块列表
    fun getMineModule(block: (ArrayList<MineModuleBean>?) -> Unit) {
        // A null module list is treated as failure, so block gets either a non-null list or null.
        addHttpSubscribe(mBaseApi.profileModules(), object : CommonSubscriber<ArrayList<MineModuleBean>?>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                block(null)
            }

            override fun requestComplete(t: ArrayList<MineModuleBean>?, responseException: ApiException?) {
                if (requestIsOk(responseException) && t != null) {
                    block(t)
                    return
                }
                block(null)
            }
        })
    }

    //获取队列模式配置
    @JvmStatic
    fun getQueueModule(block: (ArrayList<AdvertBean>?) -> Unit) {
        // Queue mode settings come from the advert endpoint with an empty first argument and the
        // type "queue". The whole non-empty list is passed on.
        addHttpSubscribe(
            mBaseApi.getAdvert("", "queue")
            , object : CommonSubscriber<ArrayList<AdvertBean>?>(){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    block(null)
                }

                override fun requestComplete(
                    t: ArrayList<AdvertBean>?,
                    responseException: ApiException?
                ) {
                    // An empty list is reported as null, so callers never receive an empty list.
                    if (requestIsOk(responseException) && t != null && t.isNotEmpty()) {
                        block(t)
                    }else{
                        block(null)
                    }
                }

            }
        )
    }

    //获取广告配置
    @JvmStatic
    fun getAd(type: String, block: (AdvertBean?) -> Unit) {
        // Users with the stored is_subscription flag set return at once, and block is never called
        // for them.
        if (SPUtilsUser.getUser("is_subscription", false) == true) { //去除订阅用户广告
            return
        }
        addHttpSubscribe(
            mBaseApi.getAdvert("google", type)
            , object : CommonSubscriber<ArrayList<AdvertBean>?>(){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    block(null)
                }

                override fun requestComplete(
                    t: ArrayList<AdvertBean>?,
                    responseException: ApiException?
                ) {
                        if (requestIsOk(responseException) && t != null && t.size > 0) {
                        // Only the first advert of a non-empty list is delivered. getAds below
                        // delivers the whole list instead.
                        block(t[0])
                        return
                    }
                    block(null)
                }

            }
        )
    }

    /**
     * Same subscription check and request as getAd, but a non-empty list is passed whole, and an
     * empty or failed result gives null.
     */
    @JvmStatic
    fun getAds(type: String, block: (ArrayList<AdvertBean>?) -> Unit) {
        if (SPUtilsUser.getUser("is_subscription", false) == true) {
            return
        }
        addHttpSubscribe(
            mBaseApi.getAdvert("google", type), object : CommonSubscriber<ArrayList<AdvertBean>?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    block(null)
                }

                override fun requestComplete(
                    t: ArrayList<AdvertBean>?,
                    responseException: ApiException?
                ) {
                    if (requestIsOk(responseException) && t != null && t.size > 0) {
                        block(t)
                    } else {
                        block(null)
                    }
                }
        })
    }
    //获取奖励，角标列表
    @JvmStatic
    fun getMyBadges(block: (BadgesBean?) -> Unit) {
        // Fetches the current user's badges. The progress dialog is dismissed before calling back
        // with the BadgesBean or null.
        addHttpSubscribe(
            mBaseApi.myBadges(), object : CommonSubscriber<BadgesBean>() {
                override fun requestComplete(t: BadgesBean?, responseException: ApiException?) {
                    super.requestComplete(t, responseException)
                    stopProgress()
                    if (requestIsOk(responseException)) {
                        block(t)
                        return
                    }
                    block(null)
                }
            })
    }

    //获取某用户的奖励，角标列表
    @JvmStatic
    fun findBadges(userId: String, block: (BadgesBean?) -> Unit) {
        addHttpSubscribe(
            mBaseApi.badges(userId), object : CommonSubscriber<BadgesBean>() {
                override fun requestComplete(t: BadgesBean?, responseException: ApiException?) {
                    super.requestComplete(t, responseException)
                    stopProgress()
                    if (requestIsOk(responseException)) {
                        block(t)
                        return
                    }
                    block(null)
                }
            })
    }

    //佩戴奖励
    @JvmStatic
    fun badgeEquip(badgeId: String, block: (t: Boolean) -> Unit) {
        // Success is reported from onNext rather than from requestIsOk, so any emitted response
        // counts as equipped. An error reports false.
        addHttpSubscribe(
            mBaseApi.badgeEquip(badgeId), object : CommonSubscriber<Response<Void>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    stopProgress()
                    block(false)
                }

                // super.onNext is not called here, unlike in several other subscribers in this
                // object.
                override fun onNext(t: Response<Void>) {
                    stopProgress()
                    block(true)
                }
            })
    }

    //取消佩戴奖励
    @JvmStatic
    fun badgeUnEquip(badgeId: String, block: (t: Boolean) -> Unit) {
        // An empty badge id returns without a request and without calling block.
        if (badgeId.isEmpty()) return
        addHttpSubscribe(
            mBaseApi.badgeUnEquip(badgeId), object : CommonSubscriber<Response<Void>>() {

                // The dialog is dismissed before the base error handling runs, the reverse of the
                // order used in badgeEquip.
                override fun onError(e: Throwable) {
                    stopProgress()
                    super.onError(e)
                    block(false)
                }

                override fun onNext(t: Response<Void>) {
                    stopProgress()
                    block(true)
                }
            })
    }

    //解锁奖励
    @JvmStatic
    fun badgeUnlock(badgeId: String, block: (t: Boolean) -> Unit) {
        // The empty-id guard skips both the request and the callback. Otherwise block gets true or
        // false from requestIsOk.
        if (badgeId.isEmpty()) return
        addHttpSubscribe(
            mBaseApi.badgeUnlock(badgeId), object : CommonSubscriber<Any>() {
                override fun requestComplete(t: Any?, responseException: ApiException?) {
                    super.requestComplete(t, responseException)
                    stopProgress()
                    if (requestIsOk(responseException)) {
                        block(true)
                        return
                    }
                    block(false)
                }
            })
    }

    //创建邀请码
    @JvmStatic
    fun createInvitationCode(block: (t: InvitationCodeBean?) -> Unit) {
        // The caller gets the InvitationCodeBean on a 2xx or 3xx response, even when it is null,
        // and gets null otherwise.
        addHttpSubscribe(
            mBaseApi.createInvitationCode(), object : CommonSubscriber<InvitationCodeBean?>() {
                override fun requestComplete(
                    t: InvitationCodeBean?,
                    responseException: ApiException?
                ) {
                    super.requestComplete(t, responseException)
                    stopProgress()
                    if (requestIsOk(responseException)) {
                        block(t)
                        return
                    }
                    block(null)
                }
            })
    }

    //获取邀请码
    @JvmStatic
    fun getInvitationCode(block: (t: InvitationCodeBean?) -> Unit) {
        addHttpSubscribe(
            mBaseApi.getInvitationCode(), object : CommonSubscriber<InvitationCodeBean?>() {
                override fun requestComplete(
                    t: InvitationCodeBean?,
                    responseException: ApiException?
                ) {
                    super.requestComplete(t, responseException)
                    stopProgress()
                    if (requestIsOk(responseException)) {
                        block(t)
                        return
                    }
                    block(null)
                }

            })
    }

    //绑定邀请码
    @JvmStatic
    fun bindInvatationCode(code: String, block: (Boolean, String?) -> Unit) {
        // The code is sent as {"invite_code": code}. block always receives a message alongside the
        // Boolean.
        addHttpSubscribe(
            mBaseApi.bindInvitationCode(mapOf("invite_code" to code))
            , object : CommonSubscriber<Any?>() {
                override fun requestComplete(t: Any?, responseException: ApiException?) {
                    super.requestComplete(t, responseException)
                    stopProgress()
                    if (requestIsOk(responseException)) {
                        block(true, "bind success")
                        return
                    }
                    // The server error message is preferred, and "bind error" is used when there
                    // is no exception or it has no message.
                    block(false, responseException?.message ?: "bind error")
                }
            })
    }

    //获取邀请码绑定状态
    @JvmStatic
    fun isBindInvatationCode(block: (Boolean) -> Unit) {
        // Uses the no-argument bindInvitationCode overload, which reads the binding state rather
        // than sending a code.
        addHttpSubscribe(mBaseApi.bindInvitationCode(), object : CommonSubscriber<InvitationCodeBean?>() {
            override fun requestComplete(t: InvitationCodeBean?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                stopProgress()
                if (requestIsOk(responseException)) {
                    // A missing bean or a missing flag both count as not bound, so block always
                    // receives a Boolean here.
                    block(t?.bind_invite_code ?: false)
                    return
                }
                block(false)
            }
        })
    }


    //获取用户点赞数据
    @JvmStatic
    fun likes(userId: String, block: (t: LikeBean?) -> Unit) {
        // Dismisses the dialog and then passes the response's LikeBean to block on both branches.
        addHttpSubscribe(mBaseApi.likes(userId), object : CommonSubscriber<LikeBean?>() {
            override fun requestComplete(t: LikeBean?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                stopProgress()
                if (requestIsOk(responseException)) {
                    block(t)
                    return
                }
                block(t)
            }
        })
    }

    //获取游戏时长
    @JvmStatic
    fun playTime(userId: String, block: (PlayTimeBean?) -> Unit) {
        // Both the error and completion paths dismiss the dialog, so it closes however the request
        // ends.
        addHttpSubscribe(mBaseApi.playTime(userId), object : CommonSubscriber<PlayTimeBean>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                stopProgress()
                block(null)
            }

            override fun requestComplete(t: PlayTimeBean?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                stopProgress()
                if (requestIsOk(responseException)) {
                    block(t)
                    return
                }
                block(null)
            }

        })
    }

    //获取AI 默认消息
    @JvmStatic
    fun getAiDefaultMsg(block: (AiDefaultMsgBean?) -> Unit) {
        // Passes the default AI messages bean on a 2xx or 3xx response, and null otherwise.
        addHttpSubscribe(
            mBaseApi.getAiDefaultMsg()
            , object : CommonSubscriber<AiDefaultMsgBean>(){
                override fun requestComplete(
                    t: AiDefaultMsgBean?,
                    responseException: ApiException?
                ) {
                    super.requestComplete(t, responseException)
                    if (requestIsOk(responseException)) {
                        block(t)
                        return
                    }
                    block(null)
                }

            }
        )
    }

    //获取AI响应消息
    @JvmStatic
    fun getAiMsg(content: String, block: (t: AiResponseMsgBean?, reason: String) -> Unit) {
        // An empty or null query returns at once, with no request and no callback.
        if (TextUtils.isEmpty(content)) return
        val jo = JsonObject()
        jo.addProperty("query", content)
        addHttpSubscribe(mBaseApi.getAiMsg(jo), object : CommonSubscriber<AiResponseMsgBean>() {
            override fun requestComplete(t: AiResponseMsgBean?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                if (requestIsOk(responseException)) {
                    // On success the reason is still read from the exception, which gives an empty
                    // string when it has no message.
                    block(t, responseException?.message ?: "")
                    return
                }
                block(null, responseException?.message ?: "")
            }

        })
    }

    //AI消息评分
    @JvmStatic
    fun aiMsgRating(msgId: String, rating: String, block: (Boolean) -> Unit) {
        // An empty message id returns without a request or callback. The id goes into the request
        // path and the rating into the body.
        if (TextUtils.isEmpty(msgId)) return
        val jo = JsonObject()
        jo.addProperty("rating", rating)
        // The stored user id is sent next to the rating, so the rating is tied to the locally
        // cached user.
        jo.addProperty("user", SPUtilsUser.getUserId())
        addHttpSubscribe(mBaseApi.aiMsgRating(msgId, jo), object : CommonSubscriber<Response<Void>>() {
            override fun requestComplete(t: Response<Void>?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                if (requestIsOk(responseException)) {
                    block(true)
                    return
                }
                block(false)
            }
        })
    }

    /**
     * Parses the accounts body into AccountDuration. A failed response, a null body or an error
     * gives null.
     */
    fun getAccountInfo(block: (t: AccountDuration?) -> Unit) {
        addHttpSubscribe(mBaseApi.getAccounts(), object : CommonSubscriber<Any?>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                block(null)
            }

            override fun requestComplete(t: Any?, responseException: ApiException?) {
                if (requestIsOk(responseException) && t != null) {
                    var accountDuration = GsonUtils.fromJson(GsonUtils.toJson(t),
                            AccountDuration::class.java)
                    block(accountDuration)
                    return
                }
                block(null)
            }

        })
    }
    /**
     * Uses the same endpoint as getAccountInfo but only calls block from onNext, so block gets
     * nothing on failure.
     */
    fun getAccount(block: (t: AccountDuration) -> Unit) {
        addHttpSubscribe(mBaseApi.getAccounts(),
            object : CommonSubscriber<Any>() {
                override fun onNext(t: Any) {
                    super.onNext(t)
                    var accountDuration = GsonUtils.fromJson(GsonUtils.toJson(t),
                        AccountDuration::class.java)
                    block(accountDuration!!)
                }
            })
    }

    //最近游戏+喜爱游戏
    fun getRecentPlayFavorite(userId: String = "", block: (t: FavoritesRecentPlayBean?) -> Unit) {
        // Each source gets the scheduler transform on its own, because the two are zipped below
        // instead of going through addHttpSubscribe.
        var oRecentPlay = mBaseApi.getRecentlyPlayedGames(userId)
            .compose(ResponseTransformer.rxSchedulerHelper())
        // The favourites request uses the fixed arguments 1 and 20 alongside userId.
        var oFavorites = mBaseApi.getFavorites(userId, 1, 20)
            .compose(ResponseTransformer.rxSchedulerHelper())

        // zip waits until both requests have emitted and pairs their first items. If either
        // request fails, the combined stream fails and no bean is built.
        var oCombine = Observable.zip(oRecentPlay, oFavorites,
            BiFunction<Any, Any, FavoritesRecentPlayBean> { recentPlayGames, favoriteGames ->
                var favoritesRecentPlayBean = FavoritesRecentPlayBean()
                favoritesRecentPlayBean.apply {
                    recentPlay = recentPlayGames as ArrayList<GameInfo>?
                    this.favorites = (favoriteGames as FavoritesModel?)?.data
                }
                favoritesRecentPlayBean
            })
        // Subscribed directly, so this subscriber is not added to mDisposable and the stream does
        // not pass through forCurrentAccount.
        oCombine.subscribe(object : CommonSubscriber<FavoritesRecentPlayBean>(){
            override fun requestComplete(
                t: FavoritesRecentPlayBean?,
                responseException: ApiException?
            ) {
                super.requestComplete(t, responseException)
                if (requestIsOk(responseException)) {
                    block(t)
                    return
                }
                block(null)
            }


        })
    }

    //获取最近游玩的游戏
    fun getRecentPlay(userId: String, block: (t: ArrayList<GameInfo>?) -> Unit) {
        addHttpSubscribe(
            mBaseApi.getRecentlyPlayedGames(userId), object : CommonSubscriber<ArrayList<GameInfo>?>() {
                override fun requestComplete(t: ArrayList<GameInfo>?, responseException: ApiException?) {
                    super.requestComplete(t, responseException)
                    stopProgress()
                    if (requestIsOk(responseException)) {
                        block(t)
                        return
                    }
                    block(null)
                }
            })
    }

    //获取使用记录
    fun getUseRecord(orderId: String, block: (t: UseRecordBean?) -> Unit) {
        // An empty order id returns without a request or callback.
        if (orderId.isEmpty()) return
        addHttpSubscribe(mBaseApi.getUseRecord(orderId), object : CommonSubscriber<Any>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                block(null)
            }

            override fun requestComplete(t: Any?, responseException: ApiException?) {
                if (requestIsOk(responseException) && t != null) {
                    // The body is converted into UseRecordBean through a JSON round trip.
                    var useRecordBean = GsonUtils.fromJson(GsonUtils.toJson(t),
                        UseRecordBean::class.java)
                    block(useRecordBean)
                    return
                }
                block(null)
            }
        })
    }

    /**
     * The report is sent as {"article_id": id, "content": content}. Success reports true and shows
     * a toast, while failure reports false and toasts the server's display message.
     */
    fun articleReport(id: String, content: String, block: (t: Boolean) -> Unit) {
        val po = hashMapOf<String, Any>()
        po["article_id"] = id
        po["content"] = content
        addHttpSubscribe(
            mBaseApi.articleReport(po), object : CommonSubscriber<Any>() {
                override fun requestComplete(t: Any?, responseException: ApiException?) {
                    super.requestComplete(t, responseException)
                    if (requestIsOk(responseException)) {
                        try {
                            var str = t.toString()
                            // block(true) runs before the text is cut out, so the caller already
                            // knows of success even if extracting the toast text throws.
                            block(true)

                            // Keeps the text after the first '=' and drops the last character. For
                            // example, "{msg=Reported}" becomes "Reported".
                            str = str.substring(str.indexOf("=") + 1, str.length - 1)
                            ToastUtils.showShort(str)
                        } catch (e: Exception) {
                            // If extracting the text throws, the toast falls back to the
                            // report_success string. It shows an empty string when there is no
                            // current activity.
                            val context = ActivityMgr.INST.lastActivity
                            ToastUtils.showShort(context?.getString(R.string.report_success) ?: "")
                        }

                        return
                    }
                    block(false)
                    ToastUtils.showShort(responseException?.displayMessage)
                }

            })
    }

    //不感兴趣
    fun articleIgnore(id: String, block: (Boolean) -> Unit) {

        // The id is recorded before the request is sent, so repeating the same id is ignored even
        // if the earlier request failed.
        if (lastIgnoredId == id) return
        lastIgnoredId = id
        addHttpSubscribe(mBaseApi.articleIgnore(id), object : CommonSubscriber<Any>() {
            override fun requestComplete(t: Any?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                if (requestIsOk(responseException)) {
                    block(true)
                } else {
                    block(false)
                    ToastUtils.showShort(responseException?.displayMessage)
                }
            }
        })
    }

    /**
     * Same single-id guard as articleIgnore, using lastDeletedId, which is also set before the
     * request.
     */
    fun articleDel(id: String, block: (t: Boolean) -> Unit) {
        if (lastDeletedId == id) return
        lastDeletedId = id
        // Success is taken from onNext and failure from onError, and on failure the exception
        // message is shown as a toast.
        addHttpSubscribe(mBaseApi.articleDel(id), object : CommonSubscriber<Response<Void>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                block(false)
                ToastUtils.showShort(e.message)
            }

            override fun onNext(t: Response<Void>) {
                super.onNext(t)
                block(true)
            }
        })
    }

    //动态点赞
    fun articleLikes(id: String, type: Int, block: (t: Boolean) -> Unit) {
        // The dialog opens before the request, and both the error and completion paths below close
        // it again.
        showProgress()

        val po = hashMapOf<String, Any>()
        po["id"] = id
        po["type"] = type

        addHttpSubscribe(
            mBaseApi.articleLike(po), object : CommonSubscriber<Any>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    stopProgress()
                    block(false)
                }

                override fun requestComplete(t: Any?, responseException: ApiException?) {
                    stopProgress()
                    if (requestIsOk(responseException)) {
                        block(true)
                        return
                    }
                    block(false)
                }
            })
    }

    //上传已读消息数据
    fun messageRead(ids: String, block: (t: Boolean) -> Unit) {
        // ids must be comma-separated integers. For example, "4,9" gives {"ids":[4,9]}. An empty
        // or non-numeric part makes toInt throw before any request is sent.
        val array = JsonArray()
        val jo = JsonObject()
        // Each part is parsed without trimming, so "4, 9" has a part with a leading space and also
        // throws.
        for (id in ids.split(",")) {
            array.add(JsonPrimitive(id.toInt()))
        }
        jo.add("ids", array)

        addHttpSubscribe(mBaseApi.messagesRead(jo), object : CommonSubscriber<Any>() {
            override fun onNext(t: Any) {
                block(true)
            }
        })
    }

    //一键全部已读
    fun messageReadAll(block: (t: Boolean) -> Unit) {
        addHttpSubscribe(mBaseApi.messageReadAll(), object : CommonSubscriber<Response<Void>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                block(false)
            }

            override fun onNext(t: Response<Void>) {
                block(true)
            }
        })
    }

    fun getMsgReadStatus(block: (Boolean) -> Unit) {
        // The unread indicator state arrives as a String. An error is reported as true, meaning
        // the unread state is assumed.
        addHttpSubscribe(mBaseApi.getRedStatus(), object : CommonSubscriber<String>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                // Failing toward true keeps the indicator showing when the status cannot be
                // fetched.
                block(true)
            }

            override fun onNext(t: String) {
                super.onNext(t)
                try {
                    // parseBoolean gives true only for "true" in any letter case. For example,
                    // "TRUE" gives true, while "1" or "yes" gives false.
                    val parse: Boolean = java.lang.Boolean.parseBoolean(t)
                    block(parse)
                } catch (e: Exception) {
                    block(true)
                }
            }
        })
    }

    //获取信息列表
    @JvmStatic
    fun getNofications(block: (t: ArrayList<NotificationBean>?) -> Unit) {
        // Opens the shared dialog before requesting, and both result paths close it before calling
        // back with the list or null.
        showProgress()
        addHttpSubscribe(mBaseApi.getNofications(),
            object : CommonSubscriber<ArrayList<NotificationBean>?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    stopProgress()
                    block(null)
                }

                override fun requestComplete(t: ArrayList<NotificationBean>?,
                                             responseException: ApiException?) {
                    super.requestComplete(t, responseException)
                    stopProgress()
                    if (requestIsOk(responseException)) {
                        block(t)
                        return
                    }
                    block(null)
                }
            })
    }

    //设置用户通知开关
    @JvmStatic
    fun putNofications(notification_type: String, is_enabled: Boolean, block: (t: Boolean) -> Unit) {
        // Sends {"notification_type": notification_type, "is_enabled": is_enabled}. The dialog is
        // dismissed on every path even though this method does not open it.
        val jo = JsonObject()
        jo.addProperty("notification_type", notification_type)
        jo.add("is_enabled", JsonPrimitive(is_enabled))

        addHttpSubscribe(mBaseApi.putNofications(jo),
            object : CommonSubscriber<Response<Void>?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    stopProgress()
                    block(false)
                }

                override fun requestComplete(t: Response<Void>?, responseException: ApiException?) {
                    super.requestComplete(t, responseException)
                    stopProgress()
                    if (requestIsOk(responseException)) {
                        block(true)
                        return
                    }
                    block(false)
                }
            })
    }

    //获取是否向用户请求推送通知开关
    @JvmStatic
    fun notificationPermissionRequest(block: (t: Boolean) -> Unit) {
        // block always receives a Boolean: false on an error, on a failed response or when the bean
        // is null.
        addHttpSubscribe(mBaseApi.notificationPermissionRequest(),
            object : CommonSubscriber<NotificationPermissionRequestBean?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    stopProgress()
                    block(false)
                }

                override fun requestComplete(t: NotificationPermissionRequestBean?,responseException: ApiException?) {
                    super.requestComplete(t, responseException)
                    stopProgress()
                    if (requestIsOk(responseException)) {
                        // A null bean means the server gave no instruction, which is treated as
                        // not requesting permission.
                        block(if (t == null) false else t.request_permission)
                        return
                    }
                    block(false)
                }
            })
    }
    //上传RequestPermission结果
    @JvmStatic
    fun notificationPermissionRequestUpLoad(permission : String, block: (t: Boolean) -> Unit) {
        // The permission result is uploaded as {"permission": permission}, and block gets true only
        // for a 2xx or 3xx response.
        var jo = JsonObject()
        jo.addProperty("permission", permission)
        addHttpSubscribe(mBaseApi.notificationPermissionRequestUpLoad(jo),
            object : CommonSubscriber<Response<Void>?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    stopProgress()
                    block(false)
                }

                override fun requestComplete(t: Response<Void>?,
                                             responseException: ApiException?) {
                    super.requestComplete(t, responseException)
                    stopProgress()
                    if (requestIsOk(responseException)) {
                        block(true)
                        return
                    }
                    block(false)
                }
            })
    }

    //标记通知已读
    @JvmStatic
    fun notificationRead(id: String = "", block: (t: Boolean) -> Unit) {
        // The id defaults to an empty string, and an empty id returns without a request or
        // callback.
        if (TextUtils.isEmpty(id)) return
        addHttpSubscribe(mBaseApi.notificationRead(id),
            object : CommonSubscriber<Response<Void>?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    stopProgress()
                    block(false)
                }

                override fun requestComplete(t: Response<Void>?, responseException: ApiException?) {
                    super.requestComplete(t, responseException)
                    stopProgress()
                    if (requestIsOk(responseException)) {
                        block(true)
                        return
                    }
                    block(false)
                }
            })
    }


    //移除关注
    fun cancelFollow(userId: String, block: (t: Boolean) -> Unit) {
        // Opens the dialog first. Both result paths close it and report true only for a 2xx or 3xx
        // response.
        showProgress()

        addHttpSubscribe(mBaseApi.cancelfollow(userId), object : CommonSubscriber<Any>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                stopProgress()
                block(false)
            }

            override fun requestComplete(t: Any?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                stopProgress()
                if (requestIsOk(responseException)) {
                    block(true)
                    return
                }
                block(false)
            }
        })
    }

    //关注用户
    fun follow(userId: String, block: (t: Boolean) -> Unit) {
        // Mirrors cancelFollow with the follow endpoint: the dialog wraps the request, and block
        // gets true or false.
        showProgress()

        addHttpSubscribe(mBaseApi.follow(userId), object : CommonSubscriber<Any>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                stopProgress()
                block(false)
            }

            override fun requestComplete(t: Any?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                stopProgress()
                if (requestIsOk(responseException)) {
                    block(true)
                    return
                }
                block(false)
            }
        })
    }

    //获取推荐关注列表
    fun recommendFollow(block: (t: ExploreBean?) -> Unit) {
        // block is called only on success. A failed response or an error leaves the caller without
        // a callback.
        addHttpSubscribe(mBaseApi.recommendFollow(), object : CommonSubscriber<ExploreBean>() {
            override fun requestComplete(t: ExploreBean?, responseException: ApiException?) {
                super.requestComplete(t, responseException)
                if (requestIsOk(responseException)) {
                    block(t)
                }
            }
        })
    }


    /**
     * Creates the container on first use, so the non-null assertion below holds.
     */
    fun addDisposable(disposable: Disposable) {
        initCompositeDisposable()
        mDisposable!!.add(disposable)
    }

    /**
     * The shared entry point for requests. It applies the scheduler transform, then
     * forCurrentAccount, and subscribes the given subscriber to the result.
     */
    fun <T> addHttpSubscribe(
        observable: Observable<T>,
        commonSubscriber: CommonSubscriber<in T>
    ): Observable<T> {
        // The transform is applied before forCurrentAccount, so the account extension works on the
        // already scheduled stream.
        val composed: Observable<T> =
            observable.compose(ResponseTransformer.rxSchedulerHelper()).forCurrentAccount()
        // The subscriber is passed as the Disposable, which requires CommonSubscriber to be one.
        // It is held in mDisposable until its stream ends or is disposed.
        addDisposable(commonSubscriber)
        composed.doFinally { mDisposable?.delete(commonSubscriber) }.subscribe(commonSubscriber)
        return composed
    }

    /**
     * Not synchronised, so two threads making their first request at the same moment could each
     * create a container.
     */
    private fun initCompositeDisposable() {
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
    }
}
