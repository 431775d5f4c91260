/*
 * Shows one page of games for a platform and sort order as a vertical list. It first paints any
 * cached data for this tab, then asks GameSubPresenter for fresh pages. The presenter answers
 * through getGameResult for plain pages, or through getAdvertResult for a first page that needs
 * adverts merged in. getAdvertResult caches the server list under a key made from the sort and
 * platform id before it splices the adverts in. Filter tags arrive through tagSetting and start a
 * refresh only once the page has loaded.
 */
package com.quariza.cloudgames.community.fragment.games.sub

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.list.BaseListFragment
import com.quariza.cloudgames.community.bean.AdvertBean
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.utils.DataCacheUtil
import me.jessyan.autosize.AutoSizeConfig

class GameSubFragment : BaseListFragment<GameSubPresenter>(), ISortKeyEvent, ITabSubView {

    companion object {
        private const val TAG = "GameSubFragment"
        private const val PLATFORM_ID = "platformId"
        private const val SORT = "sort"
        fun newInstance(platformId: Int, sort: String): GameSubFragment {
            val bundle = Bundle()
            val fragment = GameSubFragment()
            bundle.putInt(PLATFORM_ID, platformId)
            bundle.putString(SORT, sort)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var rvGame: RecyclerView? = null
    private var mAdapter: GameSubAdapter? = null
    private var mPlatformId: Int = 0
    /**
     * Filter tag ids sent with every request; tagSetting replaces the whole set.
     */
    private val mTagId = mutableListOf<Int>()
    private var mSort: String? = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_games_sub
    }

    override fun initView() {
        rvGame = view?.findViewById(R.id.rv_game)
        mPlatformId = arguments?.getInt(PLATFORM_ID, 0) ?: 0
        mSort = arguments?.getString(SORT, "") ?: ""
        rvGame?.layoutManager = LinearLayoutManager(context)
        mAdapter = GameSubAdapter(mContext)
        rvGame?.adapter = mAdapter
    }

    override fun lazyInit() {
        // The cache key puts the sort first and the platform id after it, so sort "hot" with
        // platform 3 gives "hot3". getAdvertResult writes under the same key.
        DataCacheUtil.getGameTabData("$mSort$mPlatformId")?.let {
            setData(mAdapter, it)
        }
        requestData(true)
    }

    override fun onDestroyView() {
        mAdapter?.onDestroy()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            AutoSizeConfig.getInstance().restart()
        }
    }

    override fun tagSetting(mFilterTagIds: List<Int>) {
        mTagId.clear()
        mTagId.addAll(mFilterTagIds)
        // Before the lazy load has run, the tags are only stored, because lazyInit will send them
        // with its own first request.
        if (isLoaded) {
            requestData(true)
        }
    }

    override fun keySetting(common: String) {
    }

    override fun requestData(isRefresh: Boolean) {
        super.requestData(isRefresh)
        mPresenter?.getGame(mPlatformId, mSort ?: "", page, mTagId)
    }

    override fun getAdvertResult(t: List<AdvertBean>, list: MutableList<GameInfo>) {
        // The cache is written before the loop below inserts any adverts.
        DataCacheUtil.putGameTabData("$mSort$mPlatformId", list)
        if (t.isNotEmpty()) {
            for (advertBean in t) {
                // An advert goes at its rank only when the rank is below size - 1. With 10 games,
                // rank 3 is inserted at index 3, while rank 9 or more is appended. Each insert
                // grows the list, so later adverts are checked against the larger size.
                if (list.size - 1 > advertBean.rank) {
                    list.add(advertBean.rank, GameInfo(advertBean.id, advertBean.name, advertBean))
                } else {
                    list.add(GameInfo(advertBean.id, advertBean.name, advertBean))
                }
            }
        }
        mAdapter?.onDestroy()
        setData(mAdapter, list)
    }

    override fun getGameResult(list: MutableList<GameInfo>?) {
        setData(mAdapter, list)
    }
}
