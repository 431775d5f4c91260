/*
 * Shows a user's games in one list: a "key_type" extra of 0 means recently played, and any other
 * value means favorites. initView reads the extras and builds the adapter before the first
 * requestData. Both fetch paths end in setFavorites, which hands the list to the base class's
 * setData.
 */
package com.quariza.cloudgames.community.activity.favorites

import androidx.recyclerview.widget.RecyclerView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.list.BaseListActivity
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.fragment.games.sub.GameSubAdapter
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.weiget.AppTitleBar

/**
 * 喜欢的游戏/最近游玩
 */
class FavoritesActivity : BaseListActivity<FavoritesPresenter>(), IFavoritesView {
    private var mRecyclerFavorites: RecyclerView? = null
    private var mAdapter: GameSubAdapter? = null
    /**
     * 0 selects recent play, and it is also the value used when the extra is missing. Any other
     * value selects favorites.
     */
    var mType = 0
    var mUserId = ""

    override fun getLayoutId() = R.layout.activity_favorites

    override fun initView() {
        mType = intent?.getIntExtra("key_type", 0) ?: 0
        mUserId = intent?.getStringExtra("userId") ?: ""
        findViewById<AppTitleBar>(R.id.appTitleBar).setTitle(
            getString(
                if (mType == 0) {
                    R.string.recent_play
                } else {
                    R.string.favorites
                }
            )
        )
        mRecyclerFavorites = findViewById(R.id.mRecyclerFavorites)
        mRecyclerFavorites?.apply {
            mAdapter = GameSubAdapter(mContext, mType)
            adapter = mAdapter
        }

        requestData(true)
    }

    override fun requestData(isRefresh: Boolean) {
        super.requestData(isRefresh)

        if (mType == 0) {
            // Recent play is requested without page or size, so page plays no part on this
            // path.
            NetWorkUtils.getRecentPlay(mUserId) { setFavorites(it) }
        } else {
            // Favorites load 10 items per page, and the page number comes from the base list
            // class.
            mPresenter?.getFavorites(mUserId, page, 10)
        }
    }

    override fun setFavorites(list: ArrayList<GameInfo>?) {
        setData(mAdapter, list)
    }

}
