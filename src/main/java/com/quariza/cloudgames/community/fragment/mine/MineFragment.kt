/*
 * Drives the profile tab. initView binds the views and click handlers. Every reload (resume,
 * unhide, pull-to-refresh or a bus event) goes through scheduleRequestData, which posts one
 * delayed runnable that calls requestData. requestData is rate-limited by lastRefreshAt and
 * hasLoadedData, then starts network calls whose callbacks fill the header, the duration and
 * membership card, the recent and favorite strip, the ad slot, the function modules and the menu
 * grid. loadSubs sets isIfSub before it calls loadModuleData, and loadModuleData reads isIfSub; a
 * bus event carrying a file path uploads a new avatar.
 */
package com.quariza.cloudgames.community.fragment.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.ads.nativead.NativeAdView
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.account.AccountActivity
import com.quariza.cloudgames.community.activity.favorites.FavoritesActivity
import com.quariza.cloudgames.community.activity.messagecenter.MessageActivity
import com.quariza.cloudgames.community.activity.transaction.TransactionActivity
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseFragment
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.bean.MineMenuBean
import com.quariza.cloudgames.community.bean.MineModuleBean
import com.quariza.cloudgames.community.bean.SocialPlatform
import com.quariza.cloudgames.community.bean.UserInfo
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.ConstFlag
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.components.utils.common.DlCommonUtil
import com.quariza.cloudgames.community.fragment.mine.adapter.MenuAdapter
import com.quariza.cloudgames.community.fragment.mine.adapter.MineFaAdapter
import com.quariza.cloudgames.community.fragment.mine.adapter.MineFunctionAdapter
import com.quariza.cloudgames.community.fragment.mine.adapter.SocialPlatformAdapter
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.ConnectHelp
import com.quariza.cloudgames.community.utils.DataCacheUtil
import com.quariza.cloudgames.community.utils.DeviceUtils
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ResourceExtension.Text
import com.quariza.cloudgames.community.utils.ToolJ
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.ViewExtension.show
import com.quariza.cloudgames.community.utils.ViewExtension.visibility
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils
import com.quariza.cloudgames.community.utils.google.NativeAdSlot
import com.quariza.cloudgames.community.weiget.PhotoPopupWindow
import com.quariza.cloudgames.community.weiget.system.CircleImageView

import app.bus.BusHolder

import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode

import java.io.File
import java.util.ArrayList

import me.jessyan.autosize.AutoSizeConfig

class MineFragment : BaseFragment<MinePresenter>(), IMineView {

    private val TAG = "MineFragment"

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    /**
     * Fetches the user's recent-play and favorite lists and picks the tab the strip opens on. The
     * block is hidden when the response is null or both lists are empty. Otherwise recent play
     * wins, and favorites are shown only when recent play is empty. Example: recentPlay with 0
     * items and favorites with 3 gives a GONE recent label, mFaType 1, and an adapter holding the
     * 3 favorites.
     */
    fun getRecentPlay() {
        NetWorkUtils.getRecentPlayFavorite(SPUtilsUser.getUserId()) { bean ->
            // 最近玩过和收藏
            if(bean == null){
                mRlFa?.visibility = View.GONE
            }else{
                if(bean?.favorites?.size == 0 && bean?.recentPlay?.size == 0) {
                    mRlFa?.visibility = View.GONE
                }else{
                    mRlFa?.visibility = View.VISIBLE
                    // The same adapter instance is attached on every callback, so the setData
                    // calls below replace what it shows.
                    mRecyFa?.setAdapter(mMineFaAdapter)

                    if( bean?.favorites.isNullOrEmpty()) {
                        // An empty favorites list uses INVISIBLE, so the label keeps its space; an
                        // empty recent list uses GONE and collapses.
                        mTvFavorites?.visibility = View.INVISIBLE
                    }else{
                        // The cached lists change only when the server returns non-empty lists,
                        // because the tab click handlers in initView reuse these fields.
                        mFaData = bean?.favorites!!
                        mTvFavorites?.visibility = View.VISIBLE
                    }

                    if(bean?.recentPlay.isNullOrEmpty()) {
                        mTvRecentPlay?.visibility = View.GONE
                    }else{
                        mRecentData = bean?.recentPlay!!
                        mTvRecentPlay?.visibility = View.VISIBLE
                    }

                    // 列表默认显示
                    if (mTvRecentPlay?.visibility == View.VISIBLE) {
                        mFaType = 0
                        mTvRecentPlay?.setBackgroundResource(R.drawable.fa_border)
                        mTvRecentPlay?.setTextColor(Color.parseColor("#ffffff"))
                        mTvFavorites?.setBackgroundResource(0)
                        mTvFavorites?.setTextColor(Color.parseColor("#999999"))
                        mMineFaAdapter.type = mFaType
                        mMineFaAdapter.setData(mRecentData)
                    }else{
                        mFaType = 1
                        mTvFavorites?.setBackgroundResource(R.drawable.fa_border)
                        mTvFavorites?.setTextColor(Color.parseColor("#ffffff"))
                        mMineFaAdapter.type = mFaType
                        mMineFaAdapter.setData(mFaData)
                    }
                }
            }
        }
    }

    // 数据
    var mFaData:ArrayList<GameInfo> = ArrayList()
    var mRecentData:ArrayList<GameInfo> = ArrayList()
    var mMineFaAdapter = MineFaAdapter()
    val mMineFuncAdapter = MineFunctionAdapter()
    var mMenuAdapter = MenuAdapter()
    var mRecyFa :RecyclerView? = null
    var mTvRecentPlay :TextView?=null
    var mTvFavorites:TextView?=null
    private var mTvUid: TextView?=null
    var mTvTime :TextView?=null
    var mTvMembership :TextView?=null
    var mTvFreeTime :TextView?=null

    var mTvDesc :TextView?=null
    var mTvGoManage :TextView?=null
    var mTvPost :TextView?=null
    var mTvVideo :TextView?=null

    var mTvArticle :TextView?=null
    var mRecMenu :RecyclerView?=null
    var mRlSub :RelativeLayout?=null

    var mLLD :LinearLayout?=null
    var mClMain :ConstraintLayout?=null
    var mIvJt :ImageView?=null

    private var rvSocialPlatform: RecyclerView? = null
    private var mSocialPlatformAdapter: SocialPlatformAdapter? = null
    private var ivAvatar: CircleImageView?= null
    private var mTvUserName: TextView? = null
    private var mRlMsg: ImageView? = null
    private var tvVersionInfo: TextView? = null
    private var mRedPoint: View? = null
    private var mLlLogin: RelativeLayout? = null
    var isIfSub :Int = 0                // 0没会员  1有会员
    private var isRedStatus : Boolean? = false
    // 0 最近玩过  1 收藏
    var mFaType :Int = 0

    var mModule3Ll :RecyclerView? = null

    var mFrAd: FrameLayout? = null
    var mIvAd: ImageView? = null
    var mGAd:NativeAdView? = null

    var mIvVip:ImageView?= null
    var mTvTopUp :TextView?=null
    var mRlTopup: RelativeLayout? = null
    var mRlFa: RelativeLayout? = null
    var mIvPre: ImageView? = null

    private var swipeRefresh: SwipeRefreshLayout? = null
    var mIvPhoto: ImageView? = null

    var mUserInfo : UserInfo? = null
    /**
     * elapsedRealtime of the last requestData run that passed the debounce check. It is reset to 0
     * in onDestroyView, so a new view's first load is never throttled.
     */
    private var lastRefreshAt: Long = 0L
    /**
     * The single delayed refresh waiting to run. scheduleRequestData cancels and replaces it, so
     * only the latest scheduled refresh executes.
     */
    private var pendingRefresh: Runnable? = null

    /**
     * Login is decided only by the stored token; a null or empty token counts as logged out.
     */
    private fun isLogin(): Boolean = !TextUtils.isEmpty(SPUtilsUser.getToken())

    /**
     * Reads the module list and always swaps the placeholder mIvPre for the main content first.
     * Type-1 modules supply the free-time text, type-2 the ad settings and type-3 the function
     * grid entries. The result depends on isIfSub, so when logged in this runs from the
     * subscription callback in loadSubs, after membership is known or its request has failed.
     */
    private fun loadModuleData() {
        NetWorkUtils.getMineModule { list ->
            mIvPre?.visibility = View.GONE
            mClMain?.visibility = View.VISIBLE
            if(list == null || list.size != 0) {
                // 会员免费时长显示/隐藏
                if(isIfSub == 0) {
                    val freeTimeModule = list?.firstOrNull { it.type == 1 }
                    val text = freeTimeModule?.module_settings?.text
                    if (text != null && text.length > 0) {
                        mTvFreeTime?.setText(freeTimeModule?.module_settings?.text)
                        mTvFreeTime?.visibility = View.VISIBLE
                    } else {
                        mTvFreeTime?.visibility = View.GONE
                    }
                }else{
                    mTvFreeTime?.visibility = View.GONE
                }

                // 广告显示/隐藏
                val bean = list?.firstOrNull { it.type == 2 }
                // Only the first type-2 module counts. An ad_type of "google" selects the native
                // ad and any other value the image ad. With no type-2 module, or one without
                // settings, the native ad is cancelled and the whole ad frame hidden.
                if(bean != null && bean.module_settings != null) {
                    val adType = bean.module_settings?.ad_type
                    if(adType == "google"){
                        mFrAd?.let { NativeAdSlot.setVisible(it, false) }
                        // Members get no Google ad: any native ad on mGAd is cancelled and its
                        // view hidden, and the image ad stays hidden in both cases.
                        if(isIfSub == 0){
                            // 无会员 - google广告
                            mGAd?.visibility = View.VISIBLE
                            mIvAd?.visibility = View.GONE
                            // Passes the redirect URL, or an empty string when it is missing. mGAd
                            // must already be bound by initView because of the !! here.
                            GoogleAdUtils.loadNativeAd(
                                ActivityMgr.INST.lastActivity, mGAd!!,
                                bean.module_settings?.redirect_url?:"",
                                adContainer = mFrAd
                            )
                        }else{
                            // 有会员 - google广告
                            mGAd?.let { NativeAdSlot.cancel(it) }
                            mGAd?.visibility = View.GONE
                        }
                        mIvAd?.visibility = View.GONE
                    }else{
                        // Choosing the image ad first cancels any native ad on mGAd, so the two
                        // never show at once.
                        mGAd?.let { NativeAdSlot.cancel(it) }
                        mFrAd?.let { NativeAdSlot.setVisible(it, true) }
                        // 图片广告
                        mGAd?.visibility = View.GONE
                        mIvAd?.visibility = View.VISIBLE
                        GlideUtil.loadImage(ActivityMgr.INST.lastActivity,
                            bean.module_settings?.image_url?:"", mIvAd!!)

                        // The listener captures this load's bean, so each module reload replaces
                        // it with the latest settings. It opens the web view only for a non-empty
                        // redirect URL, with an empty title as fallback.
                        mIvAd?.setOnClickListener {
                            if(!bean.module_settings?.redirect_url.isNullOrEmpty()) {
                                val activity = ActivityMgr.INST.lastActivity
                                WebViewActivity.launch(
                                    activity,
                                    bean.module_settings?.redirect_url!!,
                                    bean.module_settings?.title?:""
                                )
                            }
                        }
                    }
                } else {
                    // 全销毁
                    mGAd?.let { NativeAdSlot.cancel(it) }
                    mFrAd?.visibility = View.GONE
                }

                // 功能模块
                val bean3List: ArrayList<MineModuleBean>?
                if(list?.size != null) {
                    // Collects the type-3 modules in server order. A null list leaves bean3List
                    // null, and the grid is then hidden below.
                    bean3List =  ArrayList()
                    for(i in 0 until list.size) {
                        if(list.get(i).type == 3){
                            bean3List.add(list.get(i))
                        }
                    }
                }else{
                    bean3List = null
                }

                // A non-empty set is pushed with setNewData and then the adapter is attached; an
                // empty set hides the grid.
                if(bean3List != null && bean3List.size != 0){
                    mModule3Ll?.visibility = View.VISIBLE
                    mModule3Ll?.let {
                        mMineFuncAdapter.setNewData(bean3List)
                        it.setAdapter(mMineFuncAdapter)
                    }
                }else{
                    mModule3Ll?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Registers on the bus (unregistered in onDestroy), looks up every view from the fragment's
     * root view and installs the click handlers. No data is requested here; loading starts from
     * onResume or onHiddenChanged.
     */
    override fun initView() {
        BusHolder.BUS.register(this)
        mModule3Ll = view?.findViewById(R.id.mine_fr_diy_menu)
        mFrAd = view?.findViewById(R.id.fr_ad)
        mGAd = view?.findViewById(R.id.mine_google_ad)
        mIvAd = view?.findViewById(R.id.navite_iv_ad)
        swipeRefresh = view?.findViewById(R.id.swipe_refresh)
        // The spinner is forced off after 4000 ms whatever the requests do. The reload is not
        // forced, so a pull within the debounce window after the last run only shows the spinner.
        swipeRefresh?.setOnRefreshListener {
            swipeRefresh?.setRefreshing(true)
            swipeRefresh?.postDelayed({ swipeRefresh?.setRefreshing(false) }, 4000L)
            scheduleRequestData()
        }

        // 会员
        mRlTopup = view?.findViewById(R.id.rl_topup)
        // 最近玩过和收藏
        mRecyFa = view?.findViewById(R.id.mine_recy)
        mRecyFa?.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        mRlFa = view?.findViewById(R.id.rl_fa)
        mTvRecentPlay = view?.findViewById(R.id.mine_recent)
        mTvFavorites = view?.findViewById(R.id.mine_favorites)
        mIvJt = view?.findViewById(R.id.mine_jt)
        // Opens the full list on the tab the strip currently shows, using mFaType and the stored
        // user id.
        mIvJt?.onClick {
            val intent = Intent(mContext, FavoritesActivity::class.java)
            intent.putExtra("key_type", mFaType)
            intent.putExtra("userId", SPUtilsUser.getUserId())
            startActivity(intent)
        }

        mTvMembership = view?.findViewById(R.id.mine_tv_membership)
        mIvVip = view?.findViewById(R.id.mine_iv_vip)
        mTvTime = view?.findViewById(R.id.mine_tv_rechage_time)

        mTvDesc = view?.findViewById(R.id.mine_tv_rechage_desc)
        mTvGoManage = view?.findViewById(R.id.mine_tv_rechage_go_manage)
        mTvFreeTime = view?.findViewById(R.id.mine_tv_rechage_freetime)
        mTvTopUp = view?.findViewById(R.id.mine_tv_rechage_topup)
        // Opens TransactionActivity with 1 as its third argument plus the current isIfSub; the
        // "ls" row below passes 0 instead, and both log the same event.
        mTvTopUp?.onClick {
            TransactionActivity.launch(context, false, 1,  isIfSub)
            FirebaseTools.logEvent("tab_me_recharge")
        }

        mRlSub = view?.findViewById(R.id.rl_sub)

        mLLD = view?.findViewById(R.id.ll_d)

        // 统计
        mTvPost = view?.findViewById(R.id.mine_tv_post)
        mTvVideo = view?.findViewById(R.id.mine_tv_video)
        mTvArticle = view?.findViewById(R.id.mine_tv_article)

        // 菜单
        mRecMenu = view?.findViewById(R.id.rl_menu)

        mRedPoint = view?.findViewById(R.id.red_message_view)
        tvVersionInfo = view?.findViewById(R.id.tv_version_info)
        rvSocialPlatform = view?.findViewById(R.id.rv_social_platform)

        mTvUid = view?.findViewById(R.id.mTvUid)
        mRlMsg = view?.findViewById(R.id.mRlMsg)
        ivAvatar = view?.findViewById(R.id.iv_avatar)
        mTvUserName = view?.findViewById(R.id.mTvUserName)
        mLlLogin = view?.findViewById(R.id.mLlLogin)
        mIvPre = view?. findViewById(R.id.mine_iv_pre)
        mClMain = view?.findViewById(R.id.fr_main)

        mIvPhoto = view?.findViewById(R.id.iv_photo)
        // The avatar and the name both open the account screen.
        ivAvatar.onClick {
            AccountActivity.launch(context)
        }
        mTvUserName.onClick {
            AccountActivity.launch(context)
        }
        // The photo popup needs a last activity and is anchored to mClMain; without an activity,
        // nothing happens.
        mIvPhoto?.setOnClickListener {
            ActivityMgr.INST.lastActivity?.let { PhotoPopupWindow(it).setData()?.show(mClMain) }
        }

        tvVersionInfo?.visibility = View.GONE

        // The adapter is created empty; its data arrives later through onSocialPlatform, after
        // requestData asks the presenter.
        mSocialPlatformAdapter = SocialPlatformAdapter(ActivityMgr.INST.lastActivity)
        rvSocialPlatform?.setAdapter(mSocialPlatformAdapter)
        rvSocialPlatform?.setNestedScrollingEnabled(false)
        rvSocialPlatform?.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))

        // Copies the UID label's displayed text as it is and shows a toast localized through
        // MultiLanguageUtils; an empty label copies nothing.
        mTvUid.onClick {
            val uid = mTvUid?.text.toString()
            if(uid.isNotEmpty()) {
                DlCommonUtil.copyToClip(uid)
                ToastUtils.show(MultiLanguageUtils.attachBaseContext(
                    ActivityMgr.INST.lastActivity
                ).getString(R.string.copy_success), MyApp.inst.applicationContext)
            }
        }

        // 点击最近玩过
        mTvRecentPlay?.setOnClickListener {
            // Selecting recent play updates mFaType and the adapter type together, swaps in the
            // cached list and restyles both labels, so only one carries the border.
            mFaType = 0
            mMineFaAdapter.type = 0
            mMineFaAdapter.setData(mRecentData)
            mTvRecentPlay?.setBackgroundResource(R.drawable.fa_border)
            mTvRecentPlay?.setTextColor(Color.parseColor("#ffffff"))
            mTvFavorites?.setBackgroundResource(0)
            mTvFavorites?.setTextColor(Color.parseColor("#999999"))
        }
        // 点击收藏
        mTvFavorites?.setOnClickListener {
            // Mirror of the recent-play handler, for the favorites tab.
            mFaType = 1
            mMineFaAdapter.type = 1
            mMineFaAdapter.setData(mFaData)
            mTvFavorites?.setBackgroundResource(R.drawable.fa_border)
            mTvFavorites?.setTextColor(Color.parseColor("#ffffff"))
            mTvRecentPlay?.setBackgroundResource(0)
            mTvRecentPlay?.setTextColor(Color.parseColor("#999999"))
        }
        // 打开消息中心
        mRlMsg?.setOnClickListener {
            // The message center opens only when logged in. The icon's visibility is set once, at
            // the end of initView.
            if(isLogin()) {
                startActivity(Intent(mContext, MessageActivity::class.java))
            }
        }
        view?.findViewById<LinearLayout>(R.id.ls)?.onClick {
            TransactionActivity.launch(context, false, 0,  isIfSub)
            FirebaseTools.logEvent("tab_me_recharge")
        }

        // 点击事件
        view?.findViewById<LinearLayoutCompat>(R.id.ll_post)?.setOnClickListener {
            WebViewActivity.launch(
                ActivityMgr.INST.lastActivity,
                ConstFlag.CREATION + "0",
                "Creation"
            )
        }
        view?.findViewById<LinearLayoutCompat>(R.id.ll_video)?.setOnClickListener {
            WebViewActivity.launch(
                ActivityMgr.INST.lastActivity,
                "${Contact.isH5Env()}following?showNav=false&linkSource=h5&index=0",
                "Following List"
            )
        }
        view?.findViewById<LinearLayoutCompat>(R.id.ll_article)?.setOnClickListener {
            WebViewActivity.launch(
                ActivityMgr.INST.lastActivity,
                "${Contact.isH5Env()}following?showNav=false&linkSource=h5&index=1",
                "Following List"
            )
        }

        // Login is checked only when the view is built, so the icon's visibility does not follow
        // later login changes made in this fragment.
        mRlMsg?.show(isLogin())

    }

    // 时长和会员信息
    fun loadSubs() {
        NetWorkUtils.getAccount { accDuration ->
            // 时间
            var totalDuration = accDuration.duration + accDuration.subscription_duration.duration
            val activityDurations = accDuration.activity_durations
            if (activityDurations != null) {
                if (activityDurations.isNotEmpty()) {
                    for (activityDuration in activityDurations) {
                        totalDuration += activityDuration.duration
                    }
                }
            }
            mTvTime?.setText(getString(R.string.hours_minutes_short_format, (totalDuration / 60), (totalDuration % 60)))
        }
        // A failed subscription request leaves isIfSub and the card style unchanged and loads the
        // modules with the current isIfSub. A null bean means no membership and applies the
        // non-member style; a non-null bean applies the member style with the expiry date.
        NetWorkUtils.getSubscriptionsInfoResult { bean, isIfSucessful ->
            // 会员
            if(!isIfSucessful) { loadModuleData(); return@getSubscriptionsInfoResult }

            if(bean == null) {
                mTvUserName?.setTextSize(15.0f)
                isIfSub = 0
                mIvVip?.visibility = View.GONE
                mTvMembership?.setTextColor(Color.parseColor("#ffffff"))
                mTvTime?.setTextColor(Color.parseColor("#ffffff"))

                mTvDesc?.setText(R.string.join_membership_play)
                mTvDesc?.setTextColor(Color.parseColor("#ffffff"))

                // The cast assumes mTvDesc sits in a RelativeLayout. The margin is set in raw
                // pixels (20 for non-members, 0 for members), and assigning layoutParams back
                // makes the change take effect.
                val params = mTvDesc?.layoutParams as RelativeLayout.LayoutParams
                params.bottomMargin=  20
                mTvDesc?.layoutParams = params

                mRlSub?.setBackgroundResource(R.mipmap.mine_sub_unchecked)
                mTvGoManage?.setText(R.string.go)
                mTvGoManage?.setTypeface(null, Typeface.BOLD);
                mTvGoManage?.setTextSize(14.0f)
                mTvGoManage?.setBackgroundResource(R.drawable.mine_sub_border_go)
                mTvGoManage?.setTextColor(Color.parseColor("#111111"))

            } else {
                mTvUserName?.setTextSize(17.0f)
                // Members lose the free-time label here as well as in loadModuleData, whichever
                // callback arrives first.
                mTvFreeTime?.visibility = View.GONE
                isIfSub = 1

                val params = mTvDesc?.layoutParams as RelativeLayout.LayoutParams
                params.bottomMargin=  0
                mTvDesc?.layoutParams = params

                mTvMembership?.setTextColor(Color.parseColor("#1e1e1e"))
                mTvTime?.setTextColor(Color.parseColor("#1e1e1e"))
                mIvVip?.visibility = View.VISIBLE

                // 有会员的样式
                mRlSub?.setBackgroundResource(R.mipmap.mine_sub_checked)
                // The expiry string is cut to its first 10 characters by convertDateFormat before
                // it is formatted.
                mTvDesc?.setText(getString(R.string.active_subscription_expiry_format, convertDateFormat(bean?.expire_at)))
                mTvDesc?.setTextColor(Color.parseColor("#1e1e1e"))
                mTvGoManage?.setText(R.string.manage)
                mTvGoManage?.setTypeface(null, Typeface.NORMAL);
                mTvGoManage?.setTextSize(12.0f)
                mTvGoManage?.setTextColor(Color.parseColor("#724B4B"))
                mTvGoManage?.setBackgroundResource(R.drawable.mine_sub_border)
            }

            // Chained here so the ad and free-time decisions use the isIfSub value just set.
            loadModuleData()
        }
    }

    // 时间格式
    fun convertDateFormat(inputDate: String?): String? {
        var inputDate = inputDate
        // 提取日期部分
        if (inputDate != null) {
            if (inputDate.length >= 10) {
                inputDate = inputDate.substring(0, 10)
            }
        }
        return inputDate
    }

    /**
     * When logged out, this hands off to onVisibleToUser, which clears the header and returns, so
     * the two never loop. With a token, a null userInfo changes nothing. A profile is cached,
     * shown in the header, and copied into ConnectHelp.mUserInfo only when that shared profile has
     * no id yet, so an existing one is kept.
     */
    override fun getUserInfoResult(userInfo: UserInfo?) {
        mLlLogin.toString()
        userInfo.toString()
        if(!isLogin()) {
            // 处理未登录
            onVisibleToUser()
            return
        }

        if (userInfo != null) {
            mUserInfo =  userInfo
            // 缓存
            DataCacheUtil.putMineData(userInfo)

                mLlLogin.visibility(true)
                ivAvatar?.let {
                    (activity as? FragmentActivity)?.let { it1 ->
                        GlideUtil.loadImage(
                            it1, userInfo.avatar,
                            it
                        )
                    }
                }

                mTvUserName?.setText(userInfo.name)
                mTvUid?.setText(R.string.text_user_uid.Text(userInfo.id))

                if(ConnectHelp.mUserInfo?.id == null) {
                    ConnectHelp.mUserInfo = userInfo
                }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onAccountsResult(duration: Long) {
        if(duration > 0){
            val hours = duration / 60
            val minutes = duration % 60
        }
    }

    /**
     * When logged out, clears the avatar and name and resets the UID label to its bare string.
     * When logged in, requests the profile (answered in getUserInfoResult) and the summary
     * counters. ConnectHelp.clearDisposedPool runs only on the logged-in path.
     */
    private fun onVisibleToUser() {
        if(!isLogin()) {
            ivAvatar?.setImageResource(0)
            mTvUserName?.text = ""
            mTvUid?.setText(R.string.text_user_uid)
            return
        }
        NetWorkUtils.getPersonInfo { info -> getUserInfoResult(info) }
        mPresenter?.getArticleSummary { bean ->
            if(bean != null) {
                // The post, video and article labels show the summary's content, following and
                // followers counts, in that order.
                mTvPost?.setText(bean.content.toString())
                mTvVideo?.setText(bean.following.toString())
                mTvArticle?.setText(bean.followers.toString())
            }
        }
        ConnectHelp.clearDisposedPool()
    }

    // 消息红点
    override fun getRedStatus(redStatus: String) {
        if(!isLogin()) {
            mRedPoint.show(false)
            return
        }
        mRedPoint.show(redStatus.toBoolean())
    }

    // 收到刷新通知后重新请求数据
    @Subscribe(code = 4660 , threadMode = ThreadMode.MAIN)
    fun refreshMineInfo() {
        // Bus code 4660 schedules a forced reload. Force skips the debounce but still waits the
        // scheduling delay, and it replaces any pending unforced run.
        scheduleRequestData(true)
    }

    /**
     * When the tab is shown, this restarts AutoSizeConfig and loads only if nothing has loaded
     * since the view was created. Later show and hide cycles rely on pull-to-refresh or the bus
     * event instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 显示
        if(!hidden) {
            AutoSizeConfig.getInstance().restart()
            if (!hasLoadedData) scheduleRequestData()
        }
    }

    /**
     * Set when requestData starts a load, not when it finishes, and cleared in onDestroyView.
     */
    private var hasLoadedData = false
    override fun onResume() {
        super.onResume()
        // Loads on resume only when the tab is visible and nothing has loaded yet, so hidden tabs
        // wait for onHiddenChanged.
        if (!isHidden && !hasLoadedData) {
            scheduleRequestData()
        }
    }

    override fun onSocialPlatform(socialPlatform: SocialPlatform) {
        socialPlatform.toString()
        mSocialPlatformAdapter?.setData(socialPlatform.data)
    }

    /**
     * An unforced call within AUTO_REFRESH_DEBOUNCE_MS of the last accepted run is dropped.
     * Example: accepted at 10,000 ms, a call at 12,500 ms is dropped (2,500 < 3,000) and a call at
     * 13,000 ms proceeds. Social platforms and settings always load. Logged out, the header is
     * cleared and modules load directly with the current isIfSub. Logged in, recent play,
     * subscriptions (which chain modules), red status and profile load.
     */
    private fun requestData(force: Boolean = false) {
        val now = SystemClock.elapsedRealtime()
        if (!force && now - lastRefreshAt < AUTO_REFRESH_DEBOUNCE_MS) {
            return
        }
        lastRefreshAt = now
        hasLoadedData = true
        mPresenter?.getSocialPlatform()
        // get guide settings
        NetWorkUtils.getSettings { settings ->
            if(settings == null) {
                setMenuData(false)
            } else {
                DeviceUtils.putMissionCenterSwitch(settings.activity_tasks)
                setMenuData(settings.activity_tasks)
            }
        }
        if (!isLogin()) {
            onVisibleToUser()
            loadModuleData()
            return
        }
        // reload recent/favorite
        getRecentPlay()
        loadSubs()
        mPresenter?.getRedStatus()
        onVisibleToUser()
    }

    /**
     * Cancels the pending refresh and posts a new one after
     * NetWorkUtils.membershipRefreshDelayMs(). The runnable clears pendingRefresh before it runs,
     * and it is posted through the fragment's view, so nothing runs while there is no view.
     */
    private fun scheduleRequestData(force: Boolean = false) {
        pendingRefresh?.let { view?.removeCallbacks(it) }
        pendingRefresh = Runnable {
            pendingRefresh = null
            requestData(force)
        }
        view?.postDelayed(
            pendingRefresh!!,
            NetWorkUtils.membershipRefreshDelayMs()
        )
    }

    /**
     * Cancels the native ad and any pending refresh, and resets hasLoadedData and lastRefreshAt,
     * so the next view loads again on resume or unhide without throttling.
     */
    override fun onDestroyView() {
        mGAd?.let { com.quariza.cloudgames.community.utils.google.NativeAdSlot.cancel(it) }
        pendingRefresh?.let { view?.removeCallbacks(it) }
        pendingRefresh = null
        hasLoadedData = false
        lastRefreshAt = 0L

        super.onDestroyView()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        BusHolder.BUS.unregister(this)
    }

    // 菜单
    fun setMenuData(isShowTask: Boolean = false) {
        val menuList = ArrayList<MineMenuBean>()
        if (isShowTask) menuList.add(MineMenuBean(R.string.rewards, R.mipmap.mine_rewards, 4))
        menuList.add(MineMenuBean(R.string.redeem_code, R.mipmap.mine_redeemcode, 2))
        menuList.add(MineMenuBean(R.string.invite_code, R.mipmap.mine_support, 3))

        menuList.add(MineMenuBean(R.string.consumption, R.mipmap.mine_consumption, 1))
        menuList.add(MineMenuBean(R.string.setting, R.mipmap.mine_set, 5))
        mRecMenu?.setLayoutManager(GridLayoutManager(context, menuList.size))
        mRecMenu?.setAdapter(mMenuAdapter)
        mMenuAdapter.setData(menuList)
    }

    @Subscribe(code = 21110 , threadMode = ThreadMode.MAIN)
    // 图片选择完成/更新通知
    fun upLoadFile(fName:String){
        val file = File(fName)
        if(!file.exists()) {
            // 文件不存在
            activity?.runOnUiThread {
                Toast.makeText(activity, R.string.file_empty, Toast.LENGTH_SHORT).show()
            }
        }else{
            mPresenter?.upLoad { params ->
                if (params != null) {
                    // The progress indicator appears only once params exist, and the upload
                    // callback stops it before checking the result.
                    showProgress()
                    ToolJ.uploadWithFormData(params, file) { fileName, success ->
                        activity?.runOnUiThread {
                            stopProgress()
                            if (!success) {
                                Toast.makeText(
                                    activity,
                                    if (fileName.isNullOrEmpty()) "upload file error：File is empty" else "upLoad file error：" + fileName,
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@runOnUiThread
                            }
                            mPresenter?.putAvatar(fileName ?: "") { isIfSuccess ->
                                if(isIfSuccess) {
                                    // Bus code 100 is sent only after a successful putAvatar. The
                                    // 4659 post and the avatar reload below run whatever putAvatar
                                    // returned, both using the uploaded file name.
                                    BusHolder.BUS.send(100)
                                }
                                Toast.makeText(activity, if (isIfSuccess) "Upload successful" else "Upload failed", Toast.LENGTH_SHORT).show()
                                // 刷新头像
                                BusHolder.BUS.post(4659, fileName?:"")
                                ivAvatar?.let { it1 -> GlideUtil.loadImage(ActivityMgr.INST.lastActivity, fileName?:"", it1) }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Minimum gap, in elapsedRealtime milliseconds, between two unforced requestData runs.
         */
        private const val AUTO_REFRESH_DEBOUNCE_MS = 3_000L
    }
}
