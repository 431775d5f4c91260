/*
 * Shows a game's video guides in a vertically scrolling list, fetched through VideoViewModel and
 * re-sorted on demand. The game id comes from the hosting ServiceInfoActivity in onAttach. The
 * first time the page becomes visible, the views are bound, the list is requested and a LiveData
 * observer pushes each result into GameVideoListAdapter. Playback follows visibility and
 * lifecycle: leaving view or pausing pauses it, while rows leaving the window and destruction
 * release every player. Like and unlike actions from the list go through the presenter and need a
 * stored login token.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.activity.serviceinfo.GameVideoListAdapter
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoPresenter
import com.quariza.cloudgames.community.bean.Guides
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.fragment.detailfragment.base.BaseLazyFragment
import com.quariza.cloudgames.community.fragment.detailfragment.gameinfo.IVideoService
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.ToolJ
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.weiget.layoutmanager.FixLinearManager
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView

class VideoFragment : BaseLazyFragment<ServiceInfoPresenter>(), IVideoService {
    private var video_frag_recycle: FixRecyclerView? = null
    /**
     * Stays 1 in this code, so every result handed to setData replaces the list rather than
     * appending to it.
     */
    private var mVideoPage = 1
    private val mAdapter = GameVideoListAdapter()
    private var mGameId=0
    var tvSort: TextView? = null
    private val mViewModel: VideoViewModel by viewModels()
    /**
     * Either 1 or 2; toggled by the sort label and read when a result arrives to choose the
     * label's text.
     */
    var mSortType = 1
    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_video
    }
    override fun onFirstVisibleToUser() {

        video_frag_recycle = view?.findViewById(R.id.video_frag_recycle)
        tvSort = view?.findViewById(R.id.mTvSort)
        tvSort?.onClick {
            // Flips between the two sort orders and refetches; the label only changes once the
            // observer in getVideos receives the new list.
            if (mSortType == 1) mSortType = 2 else mSortType=1
            showProgress()
            mViewModel.getVideo(mGameId, mVideoPage, mSortType)

        }
        // 初始化rv
        video_frag_recycle?.run {
            layoutManager = FixLinearManager(this@VideoFragment.context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            adapter = mAdapter
        }
        getVideos(mVideoPage);

        //子项移出窗口时释放播放器
        video_frag_recycle?.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {}
            // Any row leaving the window releases all players, not just the one in that row.
            override fun onChildViewDetachedFromWindow(view: View) {
                GSYVideoManager.releaseAllVideos()
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun getVideos(page: Int) {
        if (!isAdded ) return
        mViewModel.getVideo(mGameId, page)
        // Every emission, whether from a fetch or from a like in the view model, stops the
        // progress indicator and resets the label; for example, sort 2 shows the hot text.
        mViewModel.videoLiveData.observe(this, Observer {
            stopProgress()
            if (mSortType==1){
                tvSort?.setText(R.string.new_label)
            }else{
                tvSort?.setText(R.string.hot)
            }
            setData(it!!, mVideoPage)
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host is ServiceInfoActivity; mGameId must be set
        // here before the first fetch.
        val serviceInfoActivity=context as ServiceInfoActivity
        mGameId=serviceInfoActivity.getGameId()

    }
    // 加载视频列表
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: MutableList<Guides>, page: Int = 1) {
        ActivityLog.videoDiscover()
        // Returns before setData or addData, so the adapter's list is not replaced on an empty
        // result.
        if (list.isEmpty()) {
            mAdapter.showEmptyView(true)
            return
        }
        mAdapter.showEmptyView(false)
        if (page == 1) {
            mAdapter.setData(list)
        } else {
            mAdapter.addData(list)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }
    override fun onInvisibleToUser() {
        GSYVideoManager.onPause()
    }
    override fun onVisibleToUser() {

    }

    override fun videoOperate(commentId: String, support: Boolean, block: () -> Unit) {
        if (getToken()) {
            // The block runs only when the presenter reports success; with no presenter, nothing
            // happens.
            mPresenter?.videoOperate(commentId, support) { success ->
                if (success) block()
            }
        } else {
            LoginActivity.launch(ActivityMgr.INST.lastActivity)
        }
    }
    fun notifyItemChanged(id: String, type: Int = 0) {
        mAdapter.notifyItemChanged1(id, type) { position ->
            video_frag_recycle?.postDelayed({
                ToolJ.smoothScrollToPositionCenter(video_frag_recycle, position)
            },1000)
        }
    }

    private fun getToken(): Boolean {
        val token = SPUtilsUser.getToken()
        return if (TextUtils.isEmpty(token)) false else true
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Notifies the current player listener, if there is one, that the page has resumed.
        if (GSYVideoManager.instance().listener()!=null) GSYVideoManager.instance().listener().onVideoResume()
    }

    override fun onNetChange(netMobile: Int) {}
}
