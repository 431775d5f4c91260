/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and Retrofit builds the
 * implementation at runtime with one request per method. Every method returns an RxJava
 * Observable, so nothing is sent until a subscriber arrives, and each new subscription sends the
 * request again. Arguments reach the server four ways: @Path fills URL segments, @Query and
 * @QueryMap append query parameters, @Field and @FieldMap build form bodies, and @Body sends a
 * serialized object. Results come back as a typed bean, as a bean wrapped in the shared Response
 * type, or as untyped Any that the caller must unpack itself. The resource calls near the middle
 * all take the same token, and one of them also needs a machine id.
 */
package com.quariza.cloudgames.community.net

import com.core.network.response.Response
import com.google.gson.JsonObject
import com.quariza.cloudgames.community.activity.badges.BadgesBean
import com.quariza.cloudgames.community.bean.AdvertBean
import com.quariza.cloudgames.community.bean.AiDefaultMsgBean
import com.quariza.cloudgames.community.bean.AiResponseMsgBean
import com.quariza.cloudgames.community.bean.BannerModel
import com.quariza.cloudgames.community.bean.CommentInfo
import com.quariza.cloudgames.community.bean.ConnectInfo
import com.quariza.cloudgames.community.bean.DiskBean
import com.quariza.cloudgames.community.bean.EndGameData
import com.quariza.cloudgames.community.bean.ExploreBean
import com.quariza.cloudgames.community.bean.FacebookLoginResult
import com.quariza.cloudgames.community.bean.FavoritesModel
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.bean.GamePlatInfo
import com.quariza.cloudgames.community.bean.GameRecords
import com.quariza.cloudgames.community.bean.GameSearchTag
import com.quariza.cloudgames.community.bean.Guides
import com.quariza.cloudgames.community.bean.HomeListModel
import com.quariza.cloudgames.community.bean.HomeModelBean
import com.quariza.cloudgames.community.bean.InvitationCodeBean
import com.quariza.cloudgames.community.bean.LikeBean
import com.quariza.cloudgames.community.bean.MachineInfo
import com.quariza.cloudgames.community.bean.MessageBean
import com.quariza.cloudgames.community.bean.MineModuleBean
import com.quariza.cloudgames.community.bean.NotificationBean
import com.quariza.cloudgames.community.bean.NotificationPermissionRequestBean
import com.quariza.cloudgames.community.bean.PaymentMethods
import com.quariza.cloudgames.community.bean.PlayTimeBean
import com.quariza.cloudgames.community.bean.PopularInfo
import com.quariza.cloudgames.community.bean.ProfileDiscoverBean
import com.quariza.cloudgames.community.bean.SearchInfo
import com.quariza.cloudgames.community.bean.ServerBean
import com.quariza.cloudgames.community.bean.UserInfo
import com.quariza.cloudgames.community.bean.VersionData
import com.quariza.cloudgames.community.bean.VideoInfo

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit resolves a path without a leading slash against the path of the base URL, but a path
 * that starts with "/" replaces that path. For example, with a base ending in /en/, "api/idc" is
 * sent under /en/ while "/api/settings" is sent from the host root. Both forms appear in this
 * interface.
 */
@JvmSuppressWildcards
interface BaseApi {

    /**
     * messageId is URL-encoded into the {messageId} segment, and the JsonObject becomes the
     * request body. The reply carries only the Response wrapper, with no payload type.
     */
    @POST("api/ai/messages/{messageId}/feedbacks")
    fun aiMsgRating(@Path("messageId") messageId: String,
                    @Body params: JsonObject): Observable<com.core.network.response.Response<Void>>

    /**
     * The leading slash sends this request from the host root rather than under the base path.
     * userId goes out as a single query parameter.
     */
    @GET("/api/fcm-send")
    fun sendFCMMessage(@Query("userId") userId: String): Observable<Any>

    /**
     * Takes no arguments and returns the raw, untyped reply.
     */
    @GET("api/file/upload")
    fun upload(): Observable<Any>

    /**
     * Each map entry becomes one query parameter, and Retrofit turns each value into a string. A
     * null key or null value makes Retrofit throw when it builds the request.
     */
    @GET("api/game/video")
    fun getGameVideoList(@QueryMap map: Map<String, Any>): Observable<Response<List<VideoInfo?>>>

    /**
     * Form-encoded POST in which each map entry becomes one form field. Retrofit rejects null keys
     * or values here too.
     */
    @FormUrlEncoded
    @POST("api/game/video/operate")
    fun videoOperate(@FieldMap map: Map<String, String>): Observable<Any>


    /*
    接口地址：api/activity-task
    请求方式：GET
    */
    @GET("api/activity-task")
    fun getActivityTask(): Observable<Any>

    /*接口地址：/api/settings
    请求方式：GET

     */
    @GET("/api/settings")
    fun getGuideSettings(): Observable<Any>

    @GET("api/article/summary/v2")
    fun articleSummary(): Observable<Any>

    /*接口地址：api/article/ignore?article_id=88
    请求方式：PUT

     */
    @PUT("api/article/ignore")
    fun articleIgnore(@Query("article_id") article_id: String): Observable<Any>

    /**
     * The whole map is serialized as the request body, and the reply is left untyped.
     */
    @POST("api/article/likes")
    fun articleLike(@Body p: Map<String, Any>): Observable<Any>

    /*接口地址：api/articles?page=1&size=10
    请求方式：GET
    */
    @GET("api/articles")
    fun articles(@QueryMap p: Map<String, Any>): Observable<Any>

    /**
     * Returns the profile bean directly rather than inside the Response wrapper.
     */
    @GET("api/articles/profile/{userId}")
    fun profileDiscover(@Path("userId") userId: String): Observable<ProfileDiscoverBean>

    /**
     * The fixed size=20 stays in the URL, and the dynamic parameters are appended after it. For
     * example, userId 7, tab "a", type "b" and page 2 give
     * .../profile/7/content?size=20&tab=a&type=b&page=2.
     */
    @GET("api/articles/profile/{userId}/content?size=20")
    fun profileArticleList(@Path("userId") userId: String, @Query("tab") tab: String, @Query("type") type: String, @Query("page") page: Int): Observable<ExploreBean>

    /**
     * size=100 is fixed in the path, so the user id is the only thing that varies.
     */
    @GET("api/articles/profile/{userId}/playtime?size=100")
    fun playTime(@Path("userId") userId: String): Observable<PlayTimeBean>

    /**
     * Unlike the badges call below, this path has no leading slash, so it resolves under the base
     * path.
     */
    @GET("api/articles/profile/{userId}/likes")
    fun likes(@Path("userId") userId: String): Observable<LikeBean>

    /**
     * The leading slash makes this path resolve from the host root, not under the base path like
     * its profile siblings.
     */
    @GET("/api/articles/profile/{userId}/badges")
    fun badges(@Path("userId") userId: String): Observable<BadgesBean>

    /**
     * Returns the same bean type as badges but takes no user id, so the server decides whose
     * badges it sends.
     */
    @GET("api/badges")
    fun myBadges(): Observable<BadgesBean>

    /**
     * The report content travels as a serialized map body.
     */
    @POST("api/article/report")
    fun articleReport(@Body p: Map<String, Any>): Observable<Any>

    /**
     * With encoded = true, Retrofit inserts the values without encoding them again, so the caller
     * must percent-encode the search text first. A raw space or & in a keyword would split or
     * corrupt the query.
     */
    @GET("api/article/search")
    fun articleSearch(@QueryMap(encoded = true) p: Map<String, Any>): Observable<Any>

    /*
    接口地址：/api/user/search?page=1&size=10
    请求方式：GET
    */
    @GET("api/user/search")
    fun peopleSearch(@QueryMap(encoded = true) p: Map<String, Any>): Observable<Any>

    /*
    接口地址：api/profile
    请求方式：PUT
    */

    @PUT("api/profile")
    fun putPersonInfo(@Body params: HashMap<String, String>): Observable<Any>

    /*
    接口地址：api/profile
    请求方式：GET

    */
    @GET("api/profile")
    fun getPersonInfo(): Observable<UserInfo>

    /*
    接口地址：api/idc/default-server
    请求方式：GET
     */
    @GET("api/idc/default-server")
    fun getDefaultServer(): Observable<ServerBean>

    /*接口地址：api/idc
    请求方式：GET

     */
    @GET("api/idc")
    fun getServerIdcList(): Observable<ArrayList<ServerBean>>

    /*
    接口地址：api/idc/default-server
    请求方式：PUT
    */
    @PUT("api/idc/default-server")
    fun setSpeedArea(@Body params: JsonObject): Observable<com.core.network.response.Response<Void>>

    /*    api/idc/speed-test	提交测速数据
    Request Method
    POST
     */
    @POST("api/idc/speed-test")
    fun submitSpeed(@Body params: JsonObject): Observable<Any>

    /*    接口地址：/api/notifications/preferences
    请求方式：GET
     */
    @GET("api/notifications/preferences")
    fun getNofications(): Observable<ArrayList<NotificationBean>>

    /*
    接口地址：/api/message
    请求方式：GET

     */
    @GET("api/message")
    fun getMessageList(@QueryMap map: Map<String, Any>): Observable<MessageBean>

    /*
    接口地址：api/message/{id}
    请求方式：GET

     */
    @GET("api/message/{id}")
    fun messageRead(@Path("id") id: String): Observable<Any>

    /**
     * The order id is a Long placed in the path.
     */
    @GET("api/charge/orders/{id}")
    fun queryOrders(@Path("id") id: Long): Observable<Any>

    /**
     * The order fields go in a map body, and the created order comes back untyped.
     */
    @POST("api/charge/orders")
    fun generateOrders(@Body map: Map<String, Any>): Observable<Any>

    /**
     * category is the only filter sent.
     */
    @GET("api/charge/items")
    fun getChargeDurationData(@Query("category") category: String): Observable<Any>

    /**
     * The body map identifies what to complete, and the reply is untyped.
     */
    @POST("api/activity-task/complete")
    fun receiveAward(@Body params: Map<String, Any>): Observable<Any>

    @GET("api/activity-task-v2")
    fun getActivityTaskV2(): Observable<Any>

    /**
     * Both type and name are sent as query parameters, and the matching entries come back as a
     * list.
     */
    @GET("api/adsense")
    fun getAdvert(@Query("type") type: String, @Query("name") name: String): Observable<java.util.ArrayList<AdvertBean>>

    /**
     * The banner list comes back unwrapped, with no Response envelope.
     */
    @GET("api/banners")
    fun getBanner(): Observable<ArrayList<BannerModel>>

    /*接口地址：api/game/collect
    请求方式：POST 收藏
    */
    @FormUrlEncoded
    @POST("api/game/collect")
    fun gameCollect(@Field("game_id") game_id: String): Observable<Any>

    /*     接口地址：/api/game/collect?page=1&page_size=20
    请求方式：GET 收藏列表
     */
    @GET("api/game/collect")
    fun getFavorites(@Query("user_id") user_id: String, @Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<FavoritesModel>

    @POST("api/game/comment/operate")
    @FormUrlEncoded
    fun commentOperate(@FieldMap map: Map<String, String>): Observable<Any>

    /**
     * follow and cancelfollow share one path, and only the HTTP method picks the action: POST
     * follows and DELETE unfollows.
     */
    @POST("api/follows/following/{userId}")
    fun follow(@Path("userId") userId: String): Observable<Any>

    /**
     * DELETE on the same path removes the follow that the POST above created.
     */
    @DELETE("api/follows/following/{userId}")
    fun cancelfollow(@Path("userId") userId: String): Observable<Any>

    /**
     * The comment is posted as form fields built from the map.
     */
    @POST("api/game/comment")
    @FormUrlEncoded
    fun commentGame(@FieldMap map: Map<String, String>): Observable<Any>




    /*     接口地址：api/play-game/recently-played-games
    请求方式：GET
     */
    @GET("api/play-game/recently-played-games")
    fun getRecentlyPlayedGames(@Query("user_id") userId: String): Observable<ArrayList<GameInfo>>

    /**
     * The game id goes in the query, and the recommended games come back inside the Response
     * wrapper.
     */
    @GET("api/game/recommend")
    fun getGameRecommend(@Query("game_id") gameId:String): Observable<Response<ArrayList<GameInfo>>>

    /*
    接口地址：/api/play-game?with_free_queueing=true
    请求方式：GET
     */
    @GET("/api/play-game?with_free_queueing=true")
    fun getPlayingGame(): Observable<Any>


    /*  接口地址：api/check-app-version
    请求方式：GET
     */
    @GET("api/check-app-version")
    fun getCheckAppVersion(@Query("channel_name") channel_name: String, @Query("version") version: Int): Observable<VersionData>

    /**
     * The body map describes the session to end, and the result is parsed into EndGameData instead
     * of left untyped.
     */
    @POST("api/play-game/end")
    fun endGame(@Body map: Map<String, Any>): Observable<EndGameData>

    /*接口地址：api/subscriptions
    请求方式：GET
     */
    @GET("api/subscriptions")
    fun getSubscriptions(): Observable<Any>

    /*request：
    接口地址：api/iap/google-purchase-report
    请求方式：POST
     */
    @POST("api/iap/google-purchase-report")
    fun googlePurchaseReport(@Body body: RequestBody): Observable<Any>

    /*request：
    接口地址：api/iap/google-receipt
    请求方式：POST
     */
    @POST("api/iap/google-receipt")
    fun googleReceipt(@Body map: Map<String, Any>): Observable<Any>

    /*request：
    接口地址：api/iap/google-receipt-v2
    请求方式：POST
     */
    @POST("api/iap/google-receipt-v2")
    fun googleReceiptV2(@Body map: Map<String, Any>): Observable<Any>

    /**
     * The leading slash resolves this request from the host root. The string map is sent as the
     * request body.
     */
    @POST("/api/google-affiliate")
    fun registrationFCMToken(@Body params: Map<String, String>): Observable<Any>

    /*接口地址：api/send-verification-code
    请求方式：POST

     */
    @POST("api/send-verification-code")
    @FormUrlEncoded
    fun sendEmailCode(@FieldMap map: Map<String, String>): Observable<Any>

    /*接口地址：api/check-verification-code
    请求方式：POST

     */
    @POST("api/check-verification-code")
    @FormUrlEncoded
    fun checkEmailCode(@FieldMap map: Map<String, String>): Observable<Any>

    /*接口地址：api/register
    请求方式：POST

     */
    @POST("api/register")
    @FormUrlEncoded
    fun registerAccount(@FieldMap map: Map<String, String>): Observable<Any>

    /*接口地址：api/login
    请求方式：POST
    **/
    @POST("api/login")
    @FormUrlEncoded
    fun emailLogin(@FieldMap map: Map<String, String>): Observable<Any>

    /*接口地址：api/reset-password
    请求方式：POST
    **/
    @POST("api/reset-password")
    @FormUrlEncoded
    fun resetAccount(@FieldMap map: Map<String, String>): Observable<Any>

    /*接口地址：api/refresh
    请求方式：POST
    **/
    @POST("api/refresh")
    fun refresh(): Observable<Any>

    /*接口地址：api/reset-account
    请求方式：DELETE
    **/
    @DELETE("api/reset-account")
    fun deleteAccount(@Query("verification_code") verification_code: String): Observable<Any>


    /**
     * The leading slash makes this resolve from the host root. The start parameters travel in the
     * body, and the reply is untyped.
     */
    @POST("/api/play-game/start/v5")
    fun startGame(@Body map: Map<String, Any>): Observable<Any>


    /*api/resource
    Request Method
    GET

    */
    @GET("api/resource")
    @Headers("BaseUrl:https://developapidev.example/en/")
    fun getConnectInfo(@Query("token") token: String): Observable<ConnectInfo>

    /*api/resource/server	机厅指定用户机器
    Request Method
    PUT
     */
    @PUT("api/resource/server")
    @Headers("BaseUrl:https://developapidev.example/en/")
    fun getConnectMachine(@Query("token") token: String): Observable<MachineInfo>

    /*    api/resource/server	确认使用指定用户机器
    Request Method
    POST
    Params

    miner_id	待连接机器ID*/
    @POST("api/resource/server")
    @Headers("BaseUrl:https://developapidev.example/en/")
    fun confirmUseMachine(@Query("token") token: String, @Query("miner_id") machineId: String): Observable<ConnectInfo>


    /**
     * Like the three resource calls above, this call adds the fixed BaseUrl request header to what
     * it sends. The token goes in the query string.
     */
    @DELETE("api/resource/release")
    @Headers("BaseUrl:https://developapidev.example/en/")
    fun releaseMachine(@Query("token") token: String): Observable<Any>


    /*3.获取游戏popular
    接口地址：/api/popular-searches
    请求方式：GET
     */

    @GET("api/popular-searches")
    fun getPopular(): Observable<List<PopularInfo>>

    /*    2.获取游戏榜单
        接口地址：/api/game/tag/index
        请求方式：GET
    */

    @GET("api/game/tag/index")
    fun getGameSearchTag(): Observable<Response<List<GameSearchTag>>>

    // /api/play-game-queue/exit ?token={access_token}'
    @POST("/api/play-game-queue/exit")
    fun endQueue(@Query("token") queue_token: String): Observable<Any>

    /*7.按平台分类获取游戏列表 ？sort=&tag_id[]=&page=1&pageSize=9
     接口地址：/api/game/platform/{id}
         请求方式：GET

     */
    @GET("api/game/platform/{id}")
    fun getGames(@Path("id") id: Int, @Query("sort") sort: String, @Query("tag_id[]") tagId: List<Int>, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Observable<Response<MutableList<GameInfo>>>

    /*    接口地址：/api/game/search
	请求方式：GET
     */
    @GET("api/game/search")
    fun getSearch(@Query("keyword") keyword: String): Observable<Response<List<SearchInfo>>>

    /*接口地址：/api/game/platform
请求方式：GET
 */

    @GET("api/game/platform")
    fun getGamePlatform(): Observable<Response<List<GamePlatInfo>>>

    /*    接口地址：/api/game/{id}
    请求方式：GET
     */

    @GET("api/game/{id}")
    fun getGameInfo(@Path("id") id: Int): Observable<Response<GameInfo>>

    /*
    接口地址：/api/game/article?game_id={id}&page=1&page_size=20
请求方式：GET
     */
    @GET("api/game/article")
    fun getArticle(@QueryMap map: Map<String, Any>): Observable<Response<List<Guides>>>


    /*接口地址：/api/game/article/{id}
    请求方式：GET
     */
    @GET("api/game/article/{id}")
    fun getArticleInfo(@Path("id") id: Int): Observable<Guides>

    /*接口地址：/api/game/comment?game_id={id}&page=1&page_size=20&see_all=true/false
    请求方式：GET
     */
    @GET("api/game/comment")
    fun getGameComment(@Query("game_id") gameId: String, @Query("see_all") seeAll: String, @Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<Response<List<CommentInfo>>>


    /*    接口地址：/api/game/user_comment?game_id={id}
    请求方式：GET
     */
    @GET("api/game/user_comment")
    fun userComment(@Query("game_id") game_id: String): Observable<List<CommentInfo>>

    /*
    接口地址：/api/game/comment/prompt
    请求方式：GET
    */
    @GET("api/game/comment/prompt")
    fun getPrompt(@Query("game_token") game_token: String): Observable<Any>




    /*    接口地址：/api/game/comment/total?game_id={id}
    请求方式：GET
     */
    @GET("api/game/comment/total")
    fun getTotalComment(@Query("game_id") gameId: String): Observable<Response<Map<String, Int>>>




    /*    接口地址：/api/play-game/records?month=2022-03&page=1&size=20
    请求方式：GET
     */
    @GET("api/play-game/records?month=2022-03&page=1&size=20")
    fun getRecords(@Query("month") theMonth: String, @Query("page") page: Int, @Query("size") size: Int): Observable<GameRecords>


    /*
    接口地址：/api/charge/game-preconditions/v2?game_id=29
    请求方式：GET

    */
    @GET("api/charge/game-preconditions/v2")
    fun getTrailDuration(@Query("game_id") game_id: Int): Observable<Any>

    /*接口地址：api/follows/recommend
请求方式：GET
 */
    @GET("api/follows/recommend")
    fun recommendFollow(): Observable<ExploreBean>

    /**
     * orderId fills the path segment, and the reply is untyped.
     */
    @GET("api/play-game/{orderId}")
    fun getUseRecord(@Path("orderId") orderId: String): Observable<Any>

    //get请求
    @GET("api/menu-bars")
    fun getMenuBar(): Observable<Any>


    //查询是否支持第三方支付
    @GET("api/check-charge-version")
    fun getOtherPaymentEnable(@Query("device_id") deviceId: String): Observable<Any>

    /**
     * Takes no arguments and returns the raw, untyped reply.
     */
    @GET("api/payment-styles")
    fun getPaymentStyles(): Observable<Any>


    /**
     * Takes no arguments, and the survey data comes back untyped.
     */
    @GET("api/survey")
    fun getSurveyData(): Observable<Any>


    /**
     * The survey id fills the path, and nothing else is sent.
     */
    @GET("api/survey/{id}")
    fun submitSurvey(@Path("id") id: Int): Observable<Any>

    /**
     * Takes no arguments and returns the raw, untyped reply.
     */
    @GET("api/accounts/v2")
    fun getAccounts(): Observable<Any>

    // 获取游戏队列信息
    @GET("/api/virtual-queue")
    fun getVirtualQueueInfo(): Observable<Any>

    /**
     * POST counterpart of the GET virtual-queue call above, on a v2 path. It sends a map body and
     * resolves from the host root.
     */
    @POST("/api/virtual-queue/v2")
    fun virtualQueueInfo(@Body map: Map<String, Any> ): Observable<Any>

    //获取推荐列表
    @GET("api/homepage-modules")
    fun getHomeList(): Observable<ArrayList<HomeListModel>>

    //获取推荐列表2
    @GET("api/homepage-modules")
    fun getHomeList2(): Observable<ArrayList<HomeModelBean>>

    /**
     * Returns the payment method bean directly, unwrapped.
     */
    @GET("api/country-payments")
    fun getPaymentMethods(): Observable<PaymentMethods>

    /**
     * The badge id fills the path. Unlocking is a POST, while equip and unequip below are PUTs on
     * sibling paths.
     */
    @POST("api/badges/{badgeId}/unlock")
    fun badgeUnlock(@Path("badgeId") badgeId: String): Observable<Any>

    /**
     * The reply carries only the Response wrapper, with no data.
     */
    @PUT("api/badges/{badgeId}/equip")
    fun badgeEquip(@Path("badgeId") badgeId: String): Observable<com.core.network.response.Response<Void>>

    /**
     * Mirrors badgeEquip on the unequip path, and its reply likewise has no data.
     */
    @PUT("api/badges/{badgeId}/unequip")
    fun badgeUnEquip(@Path("badgeId") badgeId: String): Observable<com.core.network.response.Response<Void>>

    /*api/promoters/invite-code
    Request Method
    GET
*/
    @GET("api/promoters/invite-code")
    fun getInvitationCode(): Observable<InvitationCodeBean>

    // 创建邀请码
    @POST("api/promoters/invite-code")
    fun createInvitationCode(): Observable<InvitationCodeBean>

    // 绑定邀请码
    @POST("api/promoters/bind-invite-code")
    fun bindInvitationCode(@Body p: Map<String, Any>): Observable<Any>

    // 绑定邀请码
    @GET("api/promoters/bind-invite-code")
    fun bindInvitationCode(): Observable<InvitationCodeBean>

    /**
     * Reads the current permission-request state, which the PUT below writes back on the same
     * path.
     */
    @GET("api/notifications/permission-requests")
    fun notificationPermissionRequest(): Observable<NotificationPermissionRequestBean>

    /**
     * The JsonObject body is sent as-is, and the reply has no payload.
     */
    @PUT("api/notifications/permission-requests")
    fun notificationPermissionRequestUpLoad(@Body jsonObject: JsonObject): Observable<com.core.network.response.Response<Void>>

    /*接口地址：/api/message/read-all
    请求方式：POST
     */
    @POST("api/message/read-all")
    fun messageReadAll(): Observable<com.core.network.response.Response<Void>>

    /*Request path
接口地址：/api/message/redPoint/status
请求方式：GET

Response parameters
true 有红点 false 不显示
    */
    @GET("api/message/redPoint/status")
    fun getRedStatus(): Observable<String>


    /**
     * Takes a JsonObject body naming what to mark read, whereas messageRead above marks one
     * message through the path.
     */
    @POST("api/message/read")
    fun messagesRead(@Body id: JsonObject): Observable<Any>

    /*
    接口地址：/api/activity-logs
    请求方式：POST
    */
@POST("api/activity-logs")
fun activityLog(@Body params:Map<String, Any>):Observable<Any>

    @PUT(" api/notifications/{id}/read")
    fun notificationRead(@Path("id") id: String): Observable<com.core.network.response.Response<Void>>


    /**
     * The module list comes back unwrapped.
     */
    @GET("api/profile-modules")
    fun profileModules(): Observable<ArrayList<MineModuleBean>>

    /**
     * The click data is sent as a HashMap body, and the reply is untyped.
     */
    @POST("api/profile-module-clicks")
    fun profileModuleClicks(@Body map: HashMap<String, Any>): Observable<Any>

    /**
     * Writes preferences to the same path that getNofications reads from.
     */
    @PUT("api/notifications/preferences")
    fun putNofications(@Body jsonObject: JsonObject): Observable<com.core.network.response.Response<Void>>

    /**
     * The article id fills the path, and the reply has no data.
     */
    @DELETE("api/articles/{id}")
    fun articleDel(@Path("id") id: String): Observable<com.core.network.response.Response<Void>>

    /**
     * Each map entry becomes a form field. The Google and Facebook logins below share the same
     * nullable result type.
     */
    @FormUrlEncoded
    @POST("api/login/google")
    fun loginWithGoogle(@FieldMap para: Map<String, String>): Observable<FacebookLoginResult>

    /**
     * Same form-encoded shape and result type as loginWithGoogle, on the facebook path.
     */
    @FormUrlEncoded
    @POST("api/login/facebook")
    fun loginWithFacebook(@FieldMap para: Map<String, String>): Observable<FacebookLoginResult>
    /**
     * The report reason and target are sent as form fields built from the map.
     */
    @FormUrlEncoded
    @POST("api/game/comment/report")
    fun  reportComment(@FieldMap map: Map<String, String>):Observable<Any>

    /**
     * The leading slash resolves from the host root. The string map is sent as the request body.
     */
    @POST("/api/play-game-queue/cancel")
    fun  resetQueue(@Body params: Map<String, String>) :Observable<Any>


    @GET("api/game/comment/ignore/{id}")
    fun  blockComment(@Path("id")comment_id:Int):Observable<Any>


    /**
     * The leading slash resolves from the host root, and game_token is the only query parameter.
     */
    @GET("/api/play-game-queue")
    fun getGameQueue(@Query("game_token") game_token:String):Observable<Any>

    /**
     * The JsonObject body is sent as-is, and the reply is parsed into AiResponseMsgBean.
     */
    @POST("api/ai/chat-messages")
    fun getAiMsg(@Body params: JsonObject): Observable<AiResponseMsgBean>

    /*接口地址：api/ai/parameters
    请求方式：GET
     */
@GET("api/ai/parameters")
fun getAiDefaultMsg(): Observable<AiDefaultMsgBean>

    /**
     * Takes no arguments, and the disk state comes back as a typed bean.
     */
    @GET("api/personal-disk/status")
    fun diskStatus(): Observable<DiskBean>

    /**
     * Takes no arguments and returns the raw, untyped reply.
     */
    @GET("api/social-platform")
    fun getSocialPlatform(): Observable<Any>
}
