/*
 * Shows one scrolling feed in the discover area, and its type string selects between the explore,
 * follow and news tabs and the keyword searches for posts, news and people. requestData picks the
 * presenter call for that type, fetching adverts first when needed. The presenter answers through
 * getLists, which builds or reuses the matching adapter on the UI thread and splices adverts into
 * the rows. Search types read keyword and sort from the hosting DiscoverSearchActivity and keep
 * them in mSort and mKeyword, so onResume can reload when either changes, while bus events update,
 * block or delete rows in the explore adapter.
 */
package com.quariza.cloudgames.community.fragment.discover

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.bus.BusHolder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.base.list.BaseListFragment
import com.quariza.cloudgames.community.bean.AdvertBean
import com.quariza.cloudgames.community.bean.DataB
import com.quariza.cloudgames.community.bean.ExploreBean
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.fragment.DiscoverSearchActivity
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode
import org.json.JSONObject

/**
 * mRoot is handed to every ExploreListAdapter this fragment creates, and type should be one of the
 * companion constants, since every branch below compares against them; newInstance also keeps type
 * in the arguments, which onCreate reads back when the system recreates the fragment through the
 * no-argument constructor (mRoot is then null).
 */
class ExploreFollowFragmentNew(mRoot: View?, type: String) : BaseListFragment<ExplorePresenter>(),
    IExploreView {
    constructor() : this(null, "")

    /**
     * Adverts not yet placed in a list; each one is removed once inserted, so it shows up at most
     * once across pages.
     */
    var mAds:ArrayList<AdvertBean>? = null
    var mRoot:View? = mRoot
    var type: String = type
    var mHeadView:View? = null
    private var mExAdapter: ExploreListAdapter? = null
    private var mFollowAdapter: FollowListAdapter? = null
    private var mFollowSearchAdapter: DiscoverSearchFollwingAdapter? = null
    var mNoData:View? = null
    private var mNewsAdapter: NewsAdapter? = null
    private var mMsgRecycler: androidx.recyclerview.widget.RecyclerView? = null

    companion object {
        const val TYPE_EXPlORE = "explore"
        const val TYPE_NEWS = "4"
        const val TYPE_FLLOW = "follow"
        const val TYPE_PEOPLE = "people"
        const val TYPE_SEARCH_NEWS = "type_search_news"
        const val TYPE_SEARCH_EXPlORE = "type_search_explore"
        fun newInstance(view: View?, type: String) = ExploreFollowFragmentNew(view, type).apply {
            arguments = Bundle().apply { putString("type", type) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("type")?.let { type = it }
    }


    override fun getLayoutId()= R.layout.fragment_explore_new

    override fun initView() {
        // Needed for the @Subscribe handlers below; paired with the unregister in onDestroy.
        BusHolder.BUS.register(this)
        mNoData= view?.findViewById(R.id.tv_nodata)
        mHeadView = view?.findViewById(R.id.f_head)
        mMsgRecycler = view?.findViewById(R.id.mMsgRecycler)
        mMsgRecycler?.setItemViewCacheSize(10)
        mMsgRecycler?.setHasFixedSize(true)
        mMsgRecycler?.isNestedScrollingEnabled = false
        // setMargins takes raw pixels, and only the three tab types get this bottom margin, while
        // search types keep the layout's own.
        if (type == TYPE_NEWS || type == TYPE_EXPlORE || type == TYPE_FLLOW){
            val lp1 = smartRefresh?.layoutParams as LinearLayout.LayoutParams
            lp1.setMargins(0, 0, 0, 70)
        }
    }

    override fun lazyInit() {
        requestData(true)
    }

    /**
     * Search types always request directly, while the tab types may first load adverts before
     * asking the presenter for the page.
     */
    override fun requestData(isRefresh: Boolean) {
        super.requestData(isRefresh)
        showProgress()
        when(type){
            TYPE_SEARCH_NEWS,TYPE_SEARCH_EXPlORE -> {
                // Keyword and sort are stored here as well as sent, so onResume can compare them
                // with the host activity's current values; the host must be
                // DiscoverSearchActivity.
                mSort = (activity as DiscoverSearchActivity).mSortType
                mKeyword = (activity as DiscoverSearchActivity).mKeyWord
                mPresenter?.getSearchList(type, mKeyword,mSort,page)
            }
            TYPE_PEOPLE ->{
                mSort = (activity as DiscoverSearchActivity).mSortType
                mKeyword = (activity as DiscoverSearchActivity).mKeyWord
                mPresenter?.getSearchPeople(type, mKeyword,mSort,page)
            }
            else -> {
                // Adverts are fetched only on a refresh of the explore or news tab when the stored
                // flag is not true. The list request waits inside the callback so mAds is set
                // before getLists inserts it, and the return prevents a second, advert-less
                // request.
                if (type != TYPE_FLLOW && isRefresh && SPUtilsUser.getUser("is_subscription", false) != true){
                    var mType = if (type == TYPE_NEWS) "discover_news" else "discover_explore"
                    NetWorkUtils.getAds(mType) {
                        mAds = it
                        mPresenter?.getLists(type,page)
                    }
                    return
                }
                mPresenter?.getLists(type,page)
            }
        }
    }


    /**
     * Work is posted to the UI thread because every branch touches views and adapters.
     */
    override fun getLists(filter: String, msgBean: ExploreBean?, hintMsg: String) {
        activity?.runOnUiThread{
            stopProgress()
            // A hint equal to this marker means the request failed: a toast is shown and the
            // refresh view is reset, leaving the adapters and their rows unchanged.
            if(hintMsg == "http error~!@"){
                Toast.makeText(ActivityMgr.INST.lastActivity,"Refresh failed, please try again",Toast.LENGTH_SHORT).show()
                smartRefresh?.finishRefresh()
                smartRefresh?.finishLoadMore(true)
                smartRefresh?.setEnableRefresh(true)
                smartRefresh?.setEnableLoadMore(true)
                return@runOnUiThread
            }
            when(filter){
                TYPE_NEWS -> {
                    mHeadView?.visibility = View.GONE
                    // The adapter is created and attached only on the first result, and later
                    // pages reuse it through setData.
                    if (mNewsAdapter == null) {
                        mNewsAdapter = NewsAdapter()
                        mMsgRecycler?.adapter = mNewsAdapter
                    }
                    setData(mNewsAdapter,msgBean?.data)
                    // Only adverts whose rank fits the current row count are placed, each inserted
                    // at index rank. With 10 rows and ranks 3 and 15, rank 3 goes in at index 3
                    // and rank 15 waits in mAds for a longer list.
                    var ads = mAds?.filter { it.rank <= (mNewsAdapter?.dataList?.size ?: 0) }
                    ads?.forEach {
                        mNewsAdapter?.dataList?.add(
                            it.rank,
                            DataB(adId = it.config?.advert_id ?: "")
                        )
                    }
                    // Removing the placed adverts keeps them from being inserted again on the next
                    // page.
                    ads?.let {
                        mAds?.removeAll(it)
                    }
                }
                TYPE_PEOPLE -> {
                    mHeadView?.visibility = View.GONE
                    // Only an empty first page hides the list, shows the no-data view and ends
                    // paging; an empty later page keeps the rows already shown.
                    if (page == 1 && (msgBean?.data?.size ?: 0) == 0){
                        mMsgRecycler?.visibility = View.GONE
                        mNoData?.visibility = View.VISIBLE
                        smartRefresh?.setEnableLoadMore(false)
                        finish()
                        return@runOnUiThread
                    }
                    smartRefresh?.setEnableLoadMore(true)
                    mMsgRecycler?.visibility = View.VISIBLE
                    mNoData?.visibility = View.GONE
                    if (mFollowSearchAdapter == null) {
                        mFollowSearchAdapter = DiscoverSearchFollwingAdapter()
                        mMsgRecycler?.adapter = mFollowSearchAdapter
                    }
                    setData(mFollowSearchAdapter,msgBean?.data)
                }
                TYPE_SEARCH_EXPlORE ->{
                    mHeadView?.visibility = View.GONE
                    // Uses the same empty first-page rule as the people search.
                    if (page == 1 && (msgBean?.data?.size ?: 0) == 0){
                        mMsgRecycler?.visibility = View.GONE
                        mNoData?.visibility = View.VISIBLE
                        smartRefresh?.setEnableLoadMore(false)
                        finish()
                        return@runOnUiThread
                    }
                    smartRefresh?.setEnableLoadMore(true)
                    mMsgRecycler?.visibility = View.VISIBLE
                    mNoData?.visibility = View.GONE
                    if (mExAdapter == null) {
                        mExAdapter = ExploreListAdapter(mRoot)
                        mMsgRecycler?.adapter = mExAdapter
                    }
                    setData(mExAdapter,msgBean?.data)
                }
                TYPE_SEARCH_NEWS ->{
                    mHeadView?.visibility = View.GONE
                    // Uses the same empty first-page rule as the other searches.
                    if (page == 1 && (msgBean?.data?.size ?: 0) == 0){
                        mMsgRecycler?.visibility = View.GONE
                        mNoData?.visibility = View.VISIBLE
                        smartRefresh?.setEnableLoadMore(false)
                        finish()
                        return@runOnUiThread
                    }
                    smartRefresh?.setEnableLoadMore(true)
                    mMsgRecycler?.visibility = View.VISIBLE
                    mNoData?.visibility = View.GONE
                    if (mNewsAdapter == null) {
                        mNewsAdapter = NewsAdapter()
                        mMsgRecycler?.adapter = mNewsAdapter
                    }
                    setData(mNewsAdapter,msgBean?.data)
                }
                else -> {
                    if (msgBean == null) {
                        // No list: show the follow header and recommended users instead
                        NetWorkUtils.recommendFollow { bean ->
                            mHeadView?.visibility = View.VISIBLE
                            mHeadView?.findViewById<TextView>(R.id.follow_head_tv)?.text = hintMsg
                            // The recycler now holds the follow adapter, so clearing mExAdapter
                            // makes the next non-empty result build and attach a fresh explore
                            // adapter.
                            mExAdapter = null
                            mFollowAdapter = FollowListAdapter()
                            mMsgRecycler?.adapter = mFollowAdapter
                            setData(mFollowAdapter,bean?.data)
                        }
                        return@runOnUiThread
                    }
                    mHeadView?.visibility = View.GONE
                    // Clearing mFollowAdapter here likewise lets a later empty result replace the
                    // explore list with recommendations again.
                    mFollowAdapter = null
                    if (mExAdapter == null) {
                        mExAdapter = ExploreListAdapter(mRoot)
                        mMsgRecycler?.adapter = mExAdapter
                    }
                    setData(mExAdapter,msgBean.data)
                    // Places adverts by rank exactly as in the news branch, then drops the placed
                    // ones from mAds.
                    var ads = mAds?.filter { it.rank <= (mExAdapter?.dataList?.size ?: 0) }
                    ads?.forEach {
                        mExAdapter?.dataList?.add(
                            it.rank,
                            DataB(adId = it.config?.advert_id ?: "")
                        )
                    }
                    ads?.let {
                        mAds?.removeAll(it)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses every video while the fragment is hidden; onResume notifies the current listener
        // again.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.instance().listener()?.onVideoResume()
        // Tab types only log the visit. Search types reload only when the activity's sort or
        // keyword differs from the last request, for example when sort is still 1 but the keyword
        // has changed.
        if(type == TYPE_NEWS || type == TYPE_EXPlORE || type == TYPE_FLLOW){
            ActivityLog.discoverExploreList()
        }else if (mSort != (activity as DiscoverSearchActivity).mSortType || mKeyword != (activity as DiscoverSearchActivity).mKeyWord){
            lazyInit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in initView, and videos are released along with the fragment.
        BusHolder.BUS.unregister(this)
        GSYVideoManager.releaseAllVideos()
    }

    @Subscribe(code = 4656, threadMode = ThreadMode.MAIN)
    fun refreshDiscoverList(json: String) {
        // The payload is a JSON string carrying "id" and "user_operate_type", and a missing key
        // makes getString or getInt throw JSONException. Nothing changes while mExAdapter is null,
        // as on the news and people lists.
        val res = JSONObject(json)
        mExAdapter?.notifyItemChanged1(
            res.getString("id"),
            res.getInt("user_operate_type")
        ) { }
    }

    @Subscribe(code = 4657, threadMode = ThreadMode.MAIN)
    fun blockArticle(json: String) {
        val res = JSONObject(json)
        // Reads only "id" from the payload and is ignored when no explore adapter exists.
        mExAdapter?.blockArticle(res.getString("id"), false)
    }

    @Subscribe(code = 4658, threadMode = ThreadMode.MAIN)
    fun delArticle(json: String) {
        val res = JSONObject(json)
        // Same payload and null rule as blockArticle.
        mExAdapter?.delArticle(res.getString("id"), false)
    }

    /**
     * Values from the last search request; they start at 1 and empty until the first search
     * request stores the activity's values.
     */
    var mSort = 1
    var mKeyword = ""


    //回到顶部
    fun smoothScrollToTop() {
        // Posting delays the scroll until pending layout has run, so it acts on the rows currently
        // bound.
        mMsgRecycler?.post { mMsgRecycler?.smoothScrollToPosition(0) }
    }

}
