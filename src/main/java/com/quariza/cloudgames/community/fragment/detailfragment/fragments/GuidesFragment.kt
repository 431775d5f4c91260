/*
 * Shows a paged list of guide articles for the game of the hosting activity, with a button that
 * switches between two sort orders. On first visibility it finds its views, wires the paging and
 * sort callbacks, requests the first page through GuidesViewModel and observes the results. Each
 * result goes to setData, which replaces the adapter contents for page 1 and appends them for
 * later pages. Tapping a guide opens its detail page in the web view activity.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.activity.serviceinfo.GuidesAdapter
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoPresenter
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.bean.Guides
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.fragment.detailfragment.base.BaseLazyFragment
import com.quariza.cloudgames.community.fragment.detailfragment.gameinfo.IWalkThroughService
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.ToolJ
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class GuidesFragment : BaseLazyFragment<ServiceInfoPresenter>(), IWalkThroughService {
    private val mViewModel by viewModels<GuidesViewModel>()

    // Opens the guide's detail page in the in-app browser
    private val mAdapter = GuidesAdapter { id ->
        WebViewActivity.launch(
            ActivityMgr.INST.lastActivity,
            Contact.isH5Env() + "discover/detail?showNav=false&linkSource=h5&id=" + id,
            ""
        )
    }

    /**
     * One-based page index, sent with every request and passed to setData to choose between
     * replacing and appending.
     */
    private var page = 1
    /**
     * Toggles between 1 and 2; the label set in the observer shows new_label for 1 and hot for 2.
     */
    var mSortType = 1
    private var mGameId = 0
    private var walkFragRecycle : FixRecyclerView? = null
    var mSmartRefresh : SmartRefreshLayout? = null
    var tvSort: TextView? = null

    override fun getContentViewLayoutID(): Int = R.layout.fragment_walk_through

    override fun onFirstVisibleToUser() {
        walkFragRecycle = view?.findViewById(R.id.walk_frag_recycle)
        mSmartRefresh = view?.findViewById(R.id.smart_refresh)
        mSmartRefresh?.setOnLoadMoreListener {
            // Incremented before fetching, so page names the page being requested, for example
            // moving from 1 to 2 on the first call.
            page++
            getArticle()
        }
        tvSort = view?.findViewById(R.id.mTvSort)
        with(ViewExtension) {
            tvSort?.onClick {
                // Flips the sort order and refetches from page 1, showing progress
                // until the observer runs.
                if (mSortType == 1) {
                    mSortType = 2
                } else {
                    mSortType = 1
                }
                page = 1
                showProgress()
                getArticle()
            }
        }
        walkFragRecycle?.layoutManager = LinearLayoutManager(context)
        walkFragRecycle?.setHasFixedSize(true)
        walkFragRecycle?.adapter = mAdapter
        getArticle()

        // Runs for each result: it stops progress, relabels the sort button to match mSortType,
        // and hands the list and current page to setData. The !! throws if a null value is posted.
        mViewModel.articleLiveData.observe(this) {
            stopProgress()
            if (mSortType == 1) {
                tvSort?.setText(R.string.new_label)
            } else {
                tvSort?.setText(R.string.hot)
            }
            setData(it!!, page)
        }
    }

    fun getArticle() {
        // Returns without requesting while the fragment isn't added to an activity.
        if (!isAdded) {
            return
        }
        mViewModel.getArticle(mGameId, page, mSortType)
    }

    fun setData(list: List<Guides>, page: Int = 1) {
        ActivityLog.guidesDiscover()
        // An empty first page shows the empty view and returns early, so the refresh layout calls
        // and the adapter update are skipped.
        if (page == 1 && list.isEmpty()) {
            mAdapter.showEmptyView(true)
            return
        }
        mAdapter.showEmptyView(false)
        // The third argument is true when this page came back empty.
        mSmartRefresh?.finishLoadMore(5, true, list.isEmpty())
        mSmartRefresh?.finishRefresh()
        if (page == 1) {
            mAdapter.setData(list)
        } else {
            mAdapter.addData(list)
        }
    }

    override fun getArticleInfo(articleId: Int, successBlock: ((Guides) -> Unit)) {
        // successBlock is only invoked for a non-null result, so callers get no callback when the
        // presenter returns null.
        mPresenter?.getArticleInfo(articleId) { guides ->
            if (guides != null) {
                successBlock(guides)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a ServiceInfoActivity, or this cast throws ClassCastException. The game
        // id is read once, at attach time.
        mGameId = (context as ServiceInfoActivity).getGameId()
    }

    override fun onInvisibleToUser() {

    }

    override fun onVisibleToUser() {

    }
    override fun onNetChange(netMobile: Int) {

    }

    fun notifyItemChanged(id: String, originType: Int = 0) {
        // The callback receives the changed item's position, which is scrolled to the centre after
        // a 1000 ms delay.
        mAdapter.notifyItemChanged1(id, originType) { position ->
            // Wait for the list to settle before centering the changed item
            walkFragRecycle?.postDelayed({
                ToolJ.smoothScrollToPositionCenter(walkFragRecycle, position)
            }, 1000L)
        }
    }
}
