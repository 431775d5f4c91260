/*
 * Shows either the explore feed or the followed-content feed, chosen by type, and switches
 * adapters depending on whether the presenter returns a bean. Loading runs lazyInit → requestData
 * → mPresenter.getLists → the getLists callback, which picks the adapter and hands it the data. A
 * null bean switches to a recommend-follow list under a header; a non-null bean uses one
 * ExploreListAdapter kept across pages. Bus subscriptions registered in initView and removed in
 * onDestroy apply item changes, deletions and blocks to the explore adapter. GSYVideoManager
 * playback is paused, resumed and released with the fragment lifecycle.
 */
package com.quariza.cloudgames.community.fragment.discover

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.base.list.BaseListFragment
import com.quariza.cloudgames.community.bean.ExploreBean
import com.quariza.cloudgames.community.bean.RecommendFollowBean
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager

import app.bus.BusHolder
import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode

import org.json.JSONObject

/**
 * type picks the list to request and must be TYPE_FLLOW or TYPE_EXPlORE. mRoot is passed to
 * ExploreListAdapter. newInstance also keeps type in the arguments, which onCreate reads back when
 * the system recreates the fragment through the no-argument constructor (mRoot is then null).
 */
class ExploreFragmentNew(var mRoot: View?, var type: String) :
    BaseListFragment<ExplorePresenter?>(), IExploreView {
    /**
     * Used on system recreation; type stays empty until onCreate reads the argument back.
     */
    constructor() : this(null, "")

    var mHeadView: View? = null
    private var mMsgRecycler: RecyclerView? = null
    private var mExAdapter: ExploreListAdapter? = null
    private var mFollowAdapter: FollowListAdapter? = null
    private var mSmartRefresh: SmartRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only overrides type when the argument exists, so a directly constructed instance keeps
        // its constructor value.
        arguments?.getString("type")?.let { type = it }
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView; after this no bus events reach the fragment.
        BusHolder.BUS.unregister(this)
        GSYVideoManager.releaseAllVideos()
    }

    override fun getLayoutId(): Int = R.layout.fragment_explore_new

    /**
     * Registers on the bus before the list is set up; events that arrive before any explore data
     * is loaded hit a null adapter and do nothing.
     */
    override fun initView() {
        // 注册rxbus
        BusHolder.BUS.register(this)
        mHeadView = view?.findViewById(R.id.f_head)
        // 初始化 列表
        mMsgRecycler = view?.findViewById(R.id.mMsgRecycler)
        // Keeps up to 10 off-screen item views ready for reuse without rebinding.
        mMsgRecycler?.setItemViewCacheSize(10)
        mMsgRecycler?.setHasFixedSize(true)
        mMsgRecycler?.setNestedScrollingEnabled(false)
        mSmartRefresh = view?.findViewById(R.id.smart_refresh)
        // Only the explore type records the visit; the follow type logs nothing.
        if (type == TYPE_EXPlORE) {
            ActivityLog.discoverExploreList();
        }
    }

    /**
     * 探索列表  收藏 点赞 取消点赞 取消收藏 后 刷新子项
     */
    @Subscribe(code = 4656, threadMode = ThreadMode.MAIN)
    fun refreshDiscoverList(obj: String) {
        // Payload must be JSON holding integer "id" and "user_operate_type"; a missing key or bad
        // JSON throws JSONException.
        val `object` = JSONObject(obj)
        mExAdapter?.notifyItemChanged1(`object`.getInt("id"), `object`.getInt("user_operate_type")) {
        }
    }

    @Subscribe(code = 4658, threadMode = ThreadMode.MAIN)
    fun delArticle(obj: String) {
        val `object` = JSONObject(obj)
        mExAdapter?.delArticle(`object`.getInt("id"), false)
    }


    @Subscribe(code = 4657, threadMode = ThreadMode.MAIN)
    fun blockArticle(obj: String) {
        val `object` = JSONObject(obj)
        mExAdapter?.blockArticle(`object`.getInt("id"), false)
    }

    override fun lazyInit() {
        // First load is a refresh of the first page.
        requestData(true)
    }

    override fun requestData(isRefresh: Boolean) {
        super.requestData(isRefresh)
        // The page comes from getPage() after the base class has handled isRefresh.
        mPresenter?.getLists(type, getPage())
    }


    override fun getLists(b: ExploreBean?, hintMsg: String) {
        if (b == null) {
            // 请求推荐 关注
            NetWorkUtils.recommendFollow { bean: RecommendFollowBean? ->
                mHeadView?.visibility = View.VISIBLE
                mHeadView?.findViewById<TextView>(R.id.follow_head_tv)?.text = hintMsg
                // Clearing the explore adapter makes the bus handlers no-ops while the follow list
                // shows, and forces a fresh explore adapter on the next non-null bean.
                mExAdapter = null
                mFollowAdapter = FollowListAdapter()
                mMsgRecycler?.adapter = mFollowAdapter
                setData(mFollowAdapter, bean?.data)
            }
        } else {
            mHeadView?.visibility = View.GONE
            mFollowAdapter = null
            // The existing explore adapter is reused across pages so setData works on one list
            // instead of rebinding the RecyclerView each time.
            if (mExAdapter == null) {
                mExAdapter = ExploreListAdapter(mRoot)
                mMsgRecycler?.adapter = mExAdapter
            }
            setData(mExAdapter, b.data)
        }
    }

    fun smoothScrollToTop(){
        // Posted so the scroll runs after any pending layout pass of the list.
        mMsgRecycler ?.post {
            mMsgRecycler?.smoothScrollToPosition(0)
        }

    }
    companion object {
        const val TYPE_FLLOW = "follow"//关注
        const val TYPE_EXPlORE = "explore"//发现
        /**
         * Only type goes into the arguments; the view is not kept there, so a recreated fragment
         * has a null mRoot.
         */
        fun newInstance(view: View?, type: String): ExploreFragmentNew {
            return ExploreFragmentNew(view, type).apply {
                arguments = Bundle().apply { putString("type", type) }
            }
        }
    }
}
