/*
 * Shows a user's profile screen: header stats, a follow button, badges, a recent-play/favorites
 * strip and a paged post list split into Content and Likes tabs with type sub-tabs. initView reads
 * the user id and name from the launching intent, binds views, then branches on whether that id is
 * the signed-in user. Each network call passes a callback that ends in an *Impl method, and that
 * method writes the result into the views. The tab state (mTab, mTabType and the inherited page)
 * is shared by the click handlers and loadTabList, so handlers must set it before loading. The bus
 * registration made in initView lets the two @Subscribe methods reload data until onDestroy
 * unregisters.
 */
package com.quariza.cloudgames.community.activity.discoverprofile

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.bus.BusHolder
import app.support.ComponentHolder

import com.core.network.callback.IView
import com.lornelia.dlbaselib.recyclerview.OnItemClickListener
import com.lornelia.dlbaselib.recyclerview.QuickAdapter
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.account.AccountActivity
import com.quariza.cloudgames.community.activity.badges.Badge
import com.quariza.cloudgames.community.activity.badges.BadgesActivity
import com.quariza.cloudgames.community.activity.badges.BadgesBean
import com.quariza.cloudgames.community.activity.favorites.FavoritesActivity
import com.quariza.cloudgames.community.activity.playtime.PlayTimeActivity
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.list.BaseListActivity
import com.quariza.cloudgames.community.bean.ExploreBean
import com.quariza.cloudgames.community.bean.FavoritesRecentPlayBean
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.bean.LikeBean
import com.quariza.cloudgames.community.bean.ProfileDiscoverBean
import com.quariza.cloudgames.community.fragment.discover.ExploreListAdapter
import com.quariza.cloudgames.community.fragment.mine.adapter.MineFaAdapter
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ToolJ
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.weiget.LikeWindow

import alvirix.rxbus2.Subscribe

/**
 * Builds on BaseListActivity, which supplies page, smartRefresh and setData used by the list code
 * below.
 */
class DiscoverProfileActivity : BaseListActivity<IPresenter<IView>>() {

    /**
     * Id of the profile shown, taken from the "userId" extra. It becomes an empty string when the
     * extra is missing, and every request in this class sends it.
     */
    var mUserId = ""
    var mUserName = ""

    var mTvName: TextView? = null
    var mTvUid: TextView? = null
    var mIvAvatr: ImageView? = null
    var mTvLikes: TextView? = null
    var mTvFollowers: TextView? = null
    var mTvFollowing: TextView? = null

    var mIvBadge: ImageView? = null
    var mTvFollow: TextView? = null

    var mTvDayPlayer: TextView? = null
    var mTvMinPlayed: TextView? = null

    var mXTabRv: RecyclerView? = null
    var mTvContentTab: TextView? = null
    var mTvLikeTab: TextView? = null
    var mRvBottom: RecyclerView? = null
    var mRootView: LinearLayout? = null
    var mIvEdit: ImageView? = null

    var mBadgeRl: RelativeLayout? = null
    var mTvBadgeStr: TextView? = null
    var mRvBadge: RecyclerView? = null
    var mTvNoBadge: TextView? = null
    var mTvNoData: TextView? = null

    /**
     * Mirrors the last state passed to setFollowStyle; toggleFollowImpl reads it to choose between
     * the follow and unfollow requests.
     */
    var isFollowing = false

    var mIvJt: ImageView? = null

    var mRlFa: RelativeLayout? = null
    var mRecyFa: RecyclerView? = null
    /**
     * One adapter serves both the recent-play and favorites lists; its type field and the data
     * passed to setData decide which list it shows.
     */
    var mMineFaAdapter = MineFaAdapter()
    var mTvRecentPlay: TextView? = null
    var mTvFavorites: TextView? = null

    /**
     * Main tab sent with each list request, either "content" or "likes"; "likes" also adds the
     * News sub-tab.
     */
    var mTab = "content"
    /**
     * Sub-tab type code sent with the list request ("" All, "2" Posts, "3" Videos, "1" Articles,
     * "4" News). An empty value also tells onTabListLoadedImpl to rebuild the sub-tab labels.
     */
    var mTabType = ""
    private var mExAdapter: ExploreListAdapter? = null

    /**
     * Cached lists from the last recent-play response, so switching between Recent and Favorites
     * needs no new request.
     */
    var mRecentData = ArrayList<GameInfo>()
    var mFaData = ArrayList<GameInfo>()
    /**
     * 0 means the recent-play list is shown and 1 means favorites; the value is also handed to
     * FavoritesActivity.
     */
    var mFaType = 0

    override fun getLayoutId(): Int = R.layout.activity_discover_profile

    override fun initView() {
        // Registered before any request, so bus events that arrive while the screen is alive reach
        // the @Subscribe methods.
        BusHolder.BUS.register(this)

        mUserId = intent.getStringExtra("userId") ?: ""
        mUserName = intent.getStringExtra("userName") ?: ""

        mTvNoData = findViewById(R.id.tv_no_data)

        mXTabRv = findViewById(R.id.profile_xtab)
        mXTabRv?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mXTabRv?.adapter = mXTabAdapter.apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: QuickAdapter<*>, view: View, position: Int
                ) {
                    // A sub-tab click restarts at page 1. Because mTabType is now non-empty
                    // (unless All was picked), the response does not rebuild the labels, so the
                    // checked position set next stays in place.
                    page = 1
                    mTabType = (getItem(position) as ProfileTabBean?)?.type ?: ""
                    mXTabAdapter.setPosChecked(position)
                    loadTabList()
                }
            })
        }

        mTvContentTab = findViewById(R.id.mine_content)
        mTvLikeTab = findViewById(R.id.mine_likes)
        mRvBottom = findViewById(R.id.profile_bottom_rv)
        mRootView = findViewById(R.id.fr_main)

        mIvEdit = findViewById(R.id.mine_iv_edit)

        mIvBadge = findViewById(R.id.iv_badge)

        mTvFollow = findViewById(R.id.follow_item_tv_follow)
        mIvJt = findViewById(R.id.mine_jt)

        mRecyFa = findViewById(R.id.mine_recy)
        mRecyFa?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mRlFa = findViewById(R.id.rl_fa)
        mTvRecentPlay = findViewById(R.id.mine_recent)
        mTvFavorites = findViewById(R.id.mine_favorites)
        mBadgeRl = findViewById(R.id.ls)
        mTvBadgeStr = findViewById(R.id.profile_tv_mybadges_str)
        mTvNoBadge = findViewById(R.id.profile_tv_nobadge)
        mRvBadge = findViewById(R.id.profile_rv_badge)
        mRvBadge?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        mTvDayPlayer = findViewById(R.id.tv_tayplayer)
        mTvMinPlayed = findViewById(R.id.tv_minplayed)

        mIvAvatr = findViewById(R.id.iv_avatar)
        mTvName = findViewById(R.id.mTvUserName)
        mTvUid = findViewById(R.id.mTvUid)
        mTvLikes = findViewById(R.id.mine_tv_likes)
        mTvFollowing = findViewById(R.id.mine_tv_following)
        mTvFollowers = findViewById(R.id.mine_tv_followers)

        loadProfileInfo()

        // Your own profile shows the edit icon and your own badge counts. Other users get the
        // follow button, the recent-play strip and their badge list instead.
        if (ToolJ.isSelfUser(mUserId)) {
            mRlFa?.visibility = View.GONE
            mIvEdit?.visibility = View.VISIBLE
            with(ViewExtension) {
                mIvEdit.onClick { AccountActivity.launch(this@DiscoverProfileActivity) }
            }
            mTvFollow?.visibility = View.GONE
            // Your own badges come from getMyBadges, other users' badges from findBadges(mUserId).
            // Their callbacks read different fields of BadgesBean (badge versus badges).
            loadMyBadge()
        } else {
            mRlFa?.visibility = View.VISIBLE
            getRecentPlay()
            mIvEdit?.visibility = View.GONE
            mTvFollow?.visibility = View.VISIBLE
            // Plain label for other users; on your own profile onMyBadgesLoadedImpl overwrites
            // this text with the acquired/total counts.
            mTvBadgeStr?.setText(R.string.badges)
            NetWorkUtils.findBadges(mUserId) { onUserBadgesLoadedImpl(it) }
        }

        // Goes through the override below, so the first page of the current tab is fetched.
        requestData(true)
        initListener()
    }

    /**
     * Lets the base list flow (refresh or load more) fetch the current tab with whatever page
     * value it holds.
     */
    override fun requestData(isRefresh: Boolean) {
        super.requestData(isRefresh)
        loadTabList()
    }

    fun getRecentPlay() {
        NetWorkUtils.getRecentPlayFavorite(mUserId) { onRecentPlayLoadedImpl(it) }
    }

    fun initListener() {
        findViewById<ImageView>(R.id.profile_iv_back).setOnClickListener { finish() }

        with(ViewExtension) {
            findViewById<View>(R.id.ll_following).onClick { openFollowingListImpl() }
            findViewById<View>(R.id.ll_followers).onClick { openFollowersListImpl() }
            mIvJt?.onClick { openFavoritesImpl() }

            mBadgeRl.onClick { openBadgesImpl() }
            mTvMinPlayed.onClick { openPlayTimeImpl() }

            findViewById<View>(R.id.ll_likes).onClick { onLikesClickImpl() }

            mTvFollow?.onClick { toggleFollowImpl() }
        }

        mTvRecentPlay?.setOnClickListener { selectRecentTabImpl() }

        mTvFavorites?.setOnClickListener { selectFavoritesTabImpl() }

        mTvContentTab?.setOnClickListener { selectContentTabImpl() }

        mTvLikeTab?.setOnClickListener { switchToLikesTabImpl() }
    }

    /**
     * Bus event that reloads only your own badge row.
     */
    @Subscribe(code = 4662)
    fun refreshMyBadge() {    // 自己的徽章
        loadMyBadge()
    }

    /**
     * Ensures a ComponentHolder instance exists and notifies it with this activity before the
     * request. The response then fills the header in onProfileLoadedImpl.
     */
    private fun loadProfileInfo() {
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        val holder = ComponentHolder.instance as ComponentHolder
        holder.notifyForegroundState(this)
        NetWorkUtils.profileDiscover(mUserId) { onProfileLoadedImpl(it) }
    }

    private fun loadMyBadge() {
        NetWorkUtils.getMyBadges { onMyBadgesLoadedImpl(it) }
    }

    /**
     * Bus event that reloads both the header and the post list from the current tab state.
     */
    @Subscribe(code = 4661)
    fun refreshProfile() {
        loadProfileInfo()
        requestData(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusHolder.BUS.unregister(this)
    }

    var mXTabAdapter = TabAdapter()

    /**
     * Under an hour it returns minutes; otherwise it rounds up to whole hours. For example 59
     * gives "59  min", 60 gives (60+59)/60 = 1 h, 61 gives 120/60 = 2 h and 150 gives 209/60 = 3
     * h.
     */
    fun convertMinutes(minutes: Int): String {
        return if (minutes < 60) {
            "$minutes  min"
        } else {
            "${(minutes + 59) / 60} h"
        }
    }

    /**
     * Sends the current user, main tab, sub-tab type and page. Callers reset page and mTabType
     * first when the tab changes.
     */
    private fun loadTabList() {
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        val holder = ComponentHolder.instance as ComponentHolder
        holder.notifyForegroundState(this)
        NetWorkUtils.profileArticleList(
            mUserId, mTab, mTabType, page
        ) { onTabListLoadedImpl(it) }
    }

    private fun onTabListLoadedImpl(bean: ExploreBean?) {
        // Labels are rebuilt only while All is selected, with counts from the response totals (0
        // when the bean is null). In this branch mTabType is always empty, so only the All entry
        // is built checked.
        if (mTabType == "") {
            mXTabAdapter.setNewData(ArrayList<ProfileTabBean>().apply {
                add(
                    ProfileTabBean(
                        "All ${
                            ToolJ.formatNumberCustom(
                                bean?.total ?: 0
                            )
                        }",
                        "",
                        mTabType == ""
                    )
                )
                add(
                    ProfileTabBean(
                        "Posts ${
                            ToolJ.formatNumberCustom(
                                bean?.posts ?: 0
                            )
                        }",
                        "2",
                        mTabType == "2"
                    )
                )
                add(
                    ProfileTabBean(
                        "Videos ${
                            ToolJ.formatNumberCustom(bean?.videos ?: 0)
                        }", "3", mTabType == "3"
                    )
                )
                add(
                    ProfileTabBean(
                        "Articles ${
                            ToolJ.formatNumberCustom(
                                bean?.articles ?: 0
                            )
                        }",
                        "1",
                        mTabType == "1"
                    )
                )
                // The News sub-tab exists only on the Likes tab.
                if (mTab != "content") {
                    add(
                        ProfileTabBean(
                            "News ${
                                ToolJ.formatNumberCustom(
                                    bean?.news ?: 0
                                )
                            }",
                            "4",
                            mTabType == "4"
                        )
                    )
                }
            })
        }

        // Only an empty first page shows the no-data text. A null bean or null data list makes
        // this comparison false and goes to the else branch.
        if (bean?.data?.size == 0 && page == 1) {
            smartRefresh?.setEnableRefresh(false)
            smartRefresh?.setEnableLoadMore(false)
            mTvNoData?.visibility = View.VISIBLE
            mRvBottom?.visibility = View.GONE
        } else {
            smartRefresh?.setEnableRefresh(false)
            smartRefresh?.setEnableLoadMore(true)
            mTvNoData?.visibility = View.GONE
            mRvBottom?.visibility = View.VISIBLE

            // The adapter is created once, attached to the bottom list and reused for later pages
            // and tab switches.
            if (mExAdapter == null) {
                mExAdapter = ExploreListAdapter(mRootView, true).apply {
                    mRvBottom?.adapter = this
                }
            }
            // Recomputed on every response because mTab can change; edit controls appear only on
            // your own Content tab.
            mExAdapter?.isShowEdit = ToolJ.isSelfUser(mUserId) && mTab == "content"
            setData(mExAdapter, bean?.data)
        }
    }

    private fun onProfileLoadedImpl(bean: ProfileDiscoverBean?) {
        // A missing profile or avatar passes an empty string to GlideUtil.
        GlideUtil.loadImage(
            this@DiscoverProfileActivity,
            if (bean?.profile == null || bean.profile?.avatar == null) "" else bean.profile?.avatar
                ?: "", mIvAvatr
        )
        mTvName?.text = (if (bean == null || bean.profile == null) null else bean.profile?.name)
        // The uid is formatted into the string resource; a null id is passed through as the format
        // argument.
        mTvUid?.text = getString(R.string.text_user_uid, bean?.profile?.id)
        mTvLikes?.text = ToolJ.formatNumberCustom(bean?.likes ?: 0)
        mTvFollowers?.text = ToolJ.formatNumberCustom(bean?.followers ?: 0)
        mTvFollowing?.text = ToolJ.formatNumberCustom(bean?.following ?: 0)
        mTvDayPlayer?.text = getString(
            R.string.day_player_format,
            bean?.profile?.register_days ?: 0
        )
        // total_playtime arrives as a string of minutes. A null value becomes "0", so the label
        // shows "0  min".
        mTvMinPlayed?.text = getString(
            R.string.played_time_format,
            convertMinutes(
                Integer.parseInt(
                    if (bean?.total_playtime == null) "0" else bean.total_playtime ?: "0"
                )
            )
        )

        // Waits for the next layout pass so the right edges of the name and uid views are
        // measured. The listener removes itself, so the badge is placed once per profile load.
        val viewTreeObserver = mTvName?.viewTreeObserver
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mTvName?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                setTargetViewAfterBoth(mTvName, mTvUid, mIvBadge)
            }
        })

        // A null response shows the not-following style.
        setFollowStyle(if (bean == null) false else bean.is_following)   // 关注状态处理
        // 徽章处理
        if (bean?.profile?.badge?.image.isNullOrEmpty()) {
            mIvBadge?.visibility = View.GONE
        } else {
            mIvBadge?.visibility = View.VISIBLE
            GlideUtil.loadImage(
                this@DiscoverProfileActivity, if (bean == null
                    || bean.profile == null
                    || bean.profile?.badge == null
                    || bean.profile?.badge?.image == null
                ) "" else bean.profile?.badge?.image
                    ?: "", mIvBadge
            )
        }

    }

    /**
     * The label shows acquired and total counts (0 when absent).
     */
    private fun onMyBadgesLoadedImpl(bean: BadgesBean?) {
        mTvBadgeStr?.text =
            getString(
                R.string.my_badges_format,
                bean?.acquired ?: 0,
                bean?.total ?: 0
            )
        val tempList: List<Badge>? =
            if (bean == null || bean.badge == null) {
                null
            } else {
                // Keeps badges whose acquire_status is null or non-zero, so only status 0 is
                // dropped.
                bean.badge?.filter { badge: Badge -> badge.acquire_status == null || badge.acquire_status != 0 }
            }
        // An empty filtered list shows the no-badge text. A null list goes to the else branch and
        // a null list reaches the adapter.
        if (tempList?.size == 0) { // 无徽章
            mTvNoBadge?.visibility = View.VISIBLE
            mRvBadge?.visibility = View.GONE
        } else {
            mTvNoBadge?.visibility = View.GONE
            mRvBadge?.visibility = View.VISIBLE
            mRvBadge?.adapter = ProfileBadgeAdapter(tempList, mUserId, mUserName)
        }
    }

    /**
     * For other users an empty list hides the whole badge row instead of showing the no-badge
     * text; this reads the badges field.
     */
    private fun onUserBadgesLoadedImpl(bean: BadgesBean?) {
        val tempList: List<Badge>? =
            if (bean == null || bean.badges == null) {
                null
            } else {
                bean.badges?.filter { badge: Badge -> badge.acquire_status == null || badge.acquire_status != 0 }
            }

        if (tempList?.size==0) { // 无徽章
            mBadgeRl?.visibility = View.GONE
        } else {
            mBadgeRl?.visibility = View.VISIBLE
            mTvNoBadge?.visibility = View.GONE
            mRvBadge?.visibility = View.VISIBLE
            mRvBadge?.adapter = ProfileBadgeAdapter(tempList, mUserId, mUserName)
        }
    }

    private fun onRecentPlayLoadedImpl(bean: FavoritesRecentPlayBean?) {
        // The strip is hidden when the bean is null or when both lists are non-null and empty.
        if (bean == null
            || bean.favorites != null && bean.favorites?.size == 0
            && bean.recentPlay != null && bean.recentPlay?.size == 0
        ) {
            mRlFa?.visibility = View.GONE
            return
        }

        mRlFa?.visibility = View.VISIBLE
        mRecyFa?.adapter = mMineFaAdapter
        // Each list's label appears when that list is non-empty. The Favorites label uses
        // INVISIBLE, keeping its space, while Recent uses GONE.
        if (bean.favorites != null && bean.favorites?.size != 0) {
            mFaData = bean.favorites!!
            mTvFavorites?.visibility = View.VISIBLE
        } else {
            mTvFavorites?.visibility = View.INVISIBLE
        }

        if (bean.recentPlay != null && bean.recentPlay?.size != 0) {
            mRecentData = bean.recentPlay!!
            mTvRecentPlay?.visibility = View.VISIBLE
        } else {
            mTvRecentPlay?.visibility = View.GONE
        }

        // Recent play is selected by default whenever its label is visible; otherwise Favorites is
        // shown.
        if (mTvRecentPlay != null && mTvRecentPlay?.visibility == View.VISIBLE) {
            mFaType = 0
            mTvRecentPlay?.setBackgroundResource(R.drawable.fa_border)
            mTvRecentPlay?.setTextColor(Color.parseColor("#ffffff"))
            mTvFavorites?.setBackgroundResource(0)
            mTvFavorites?.setTextColor(Color.parseColor("#999999"))
            mMineFaAdapter.type = mFaType
            mMineFaAdapter.setData(mRecentData)
        } else {
            mFaType = 1
            mTvFavorites?.setBackgroundResource(R.drawable.fa_border)
            mTvFavorites?.setTextColor(Color.parseColor("#ffffff"))
            mMineFaAdapter.type = mFaType
            mMineFaAdapter.setData(mFaData)
        }
    }

    // Places the target to the right of whichever of the two text views ends further right
    fun setTargetViewAfterBoth(
        textView1: TextView?,
        textView2: TextView?,
        targetView: ImageView?
    ) {
        // Returns without change if any view is null. The cast needs the target's parent to be a
        // RelativeLayout. Ties go to textView2; for example, rights of 300 and 250 anchor to
        // textView1, and 250 and 250 anchor to textView2.
        textView1 ?: return;textView2 ?: return;targetView ?: return
        val params = targetView.layoutParams as RelativeLayout.LayoutParams
        // Clears any earlier RIGHT_OF anchor before adding the new one.
        params.removeRule(RelativeLayout.RIGHT_OF)
        val anchorId =
            if (textView1.right > textView2.right) textView1.id else textView2.id
        params.addRule(RelativeLayout.RIGHT_OF, anchorId)
        targetView.layoutParams = params
    }

    /**
     * Stores the flag and restyles the button: Following uses white text on the unchecked
     * background, and Follow uses black text on the checked background.
     */
    private fun setFollowStyle(following: Boolean) {
        isFollowing = following
        if (following) {
            mTvFollow?.setText(R.string.following)
            mTvFollow?.setTextColor(resources.getColor(R.color.white))
            mTvFollow?.setBackgroundResource(R.drawable.follow_item_tv_btn_unchecked)
        } else {
            mTvFollow?.setText(R.string.follow)
            mTvFollow?.setTextColor(resources.getColor(R.color.black))
            mTvFollow?.setBackgroundResource(R.drawable.follow_item_tv_btn_checked)
        }
    }

    private fun openFollowingListImpl() {
        // Opens the follow list web page in a WebView. The base comes from Contact.isH5Env(), with
        // index=0 and the uid; the followers handler below uses index=1.
        WebViewActivity.launch(
            this,
            "${Contact.isH5Env()}following?showNav=false&linkSource=h5&index=0&uid=${mUserId}",
            "Following List"
        )
    }

    private fun openFollowersListImpl() {
        WebViewActivity.launch(
            this,
            "${Contact.isH5Env()}following?showNav=false&linkSource=h5&index=1&uid=${mUserId}",
            "Following List"
        )
    }

    /**
     * After the request's callback runs, the style follows from which request was sent, not from
     * the returned Boolean.
     */
    private fun toggleFollowImpl() {
        if (isFollowing) {
            NetWorkUtils.cancelFollow(mUserId) { onUnfollowedImpl(it) }
        } else {
            NetWorkUtils.follow(mUserId) { onFollowedImpl(it) }
        }
    }

    private fun onFollowedImpl(data: Boolean?) {
        setFollowStyle(true)
    }

    private fun onUnfollowedImpl(data: Boolean?) {
        setFollowStyle(false)
    }

    /**
     * Only swaps the cached list and the highlight; no request is made.
     */
    private fun selectRecentTabImpl() {
        mFaType = 0
        mMineFaAdapter.type = mFaType
        mMineFaAdapter.setData(mRecentData)
        mTvRecentPlay?.setBackgroundResource(R.drawable.fa_border)
        mTvRecentPlay?.setTextColor(Color.parseColor("#ffffff"))
        mTvFavorites?.setBackgroundResource(0)
        mTvFavorites?.setTextColor(Color.parseColor("#999999"))
    }

    private fun selectFavoritesTabImpl() {
        mFaType = 1
        mMineFaAdapter.type = mFaType
        mMineFaAdapter.setData(mFaData)
        mTvFavorites?.setBackgroundResource(R.drawable.fa_border)
        mTvFavorites?.setTextColor(Color.parseColor("#ffffff"))
        mTvRecentPlay?.setBackgroundResource(0)
        mTvRecentPlay?.setTextColor(Color.parseColor("#999999"))
    }

    /**
     * Switching the main tab resets to All and page 1, so the response also rebuilds the sub-tab
     * labels and counts.
     */
    private fun selectContentTabImpl() {
        mTab = "content"
        mTvContentTab?.setBackgroundResource(R.drawable.fa_border)
        mTvContentTab?.setTextColor(Color.parseColor("#ffffff"))
        mTvLikeTab?.setBackgroundResource(0)
        mTvLikeTab?.setTextColor(Color.parseColor("#999999"))
        mTabType = ""
        page = 1
        loadTabList()
    }

    private fun switchToLikesTabImpl() {
        mTab = "likes"
        mTvLikeTab?.setBackgroundResource(R.drawable.fa_border)
        mTvLikeTab?.setTextColor(Color.parseColor("#ffffff"))
        mTvContentTab?.setBackgroundResource(0)
        mTvContentTab?.setTextColor(Color.parseColor("#999999"))
        mTabType = ""
        page = 1
        loadTabList()
    }

    /**
     * Same holder setup as the other loaders, then it shows the likes popup from the response.
     */
    private fun onLikesClickImpl() {
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        val holder = ComponentHolder.instance as ComponentHolder
        holder.notifyForegroundState(this)
        NetWorkUtils.likes(mUserId) { showLikeWindowImpl(it) }
    }

    private fun showLikeWindowImpl(bean: LikeBean?) {
        // The popup is anchored to the root layout.
        LikeWindow(this).setData(bean).show(mRootView)
    }

    private fun openPlayTimeImpl() {
        PlayTimeActivity.launch(this, mUserId)
    }

    private fun openBadgesImpl() {
        BadgesActivity.launch(this, mUserId, mUserName)
    }

    /**
     * Passes the currently shown list type under "key_type", so the favorites screen opens on the
     * same list.
     */
    private fun openFavoritesImpl() {
        val intent = Intent(mContext, FavoritesActivity::class.java)
        intent.putExtra("key_type", mFaType)
        intent.putExtra("userId", mUserId)
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun launch(mContext: Context, userId: String, userName: String) {
            val intent = Intent(mContext, DiscoverProfileActivity::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("userName", userName)
            mContext.startActivity(intent)
        }
    }
}
