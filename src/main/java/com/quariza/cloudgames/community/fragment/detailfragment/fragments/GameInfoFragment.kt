/*
 * Shows one game's detail page as a scrolling list: it builds rows from a GameInfo in a fixed
 * order, hands them to GameInfoAdapter, and passes the adapter's clicks on to the host. The host
 * activity supplies the game id when the fragment attaches. When the fragment first becomes
 * visible, it wires up the list and starts collecting the activity-wide detail flow, rebuilding
 * rows only for emissions whose id matches. Each matching emission also requests the advert. If
 * the game allows same-game recommendations and none have arrived yet, it also asks the fragment's
 * own view model for them, and they are appended as one extra row. Play and download taps log a
 * Firebase event and then either start the game session or open the module link; advert ids reach
 * the host through ItemOnClickInterface.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments

import android.content.Context
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.activity.serviceinfo.GameInfoAdapter
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoPresenter
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoViewModel
import com.quariza.cloudgames.community.bean.AdvertBean
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.bean.GameInfoIntroduce
import com.quariza.cloudgames.community.bean.GameInfoSubData
import com.quariza.cloudgames.community.bean.GameRecommendInfo
import com.quariza.cloudgames.community.bean.GameVideoData
import com.quariza.cloudgames.community.fragment.detailfragment.base.BaseLazyFragment
import com.quariza.cloudgames.community.fragment.detailfragment.utils.launchAppDetail
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 游戏详情-游戏信息
 */
class GameInfoFragment : BaseLazyFragment<ServiceInfoPresenter>(), GameInfoAdapter.ItemOnClickInterface {
    companion object {
        private const val TAG = "GameInfoFragment"
    }

    /**
     * Fragment-scoped model that loads and holds same-game recommendations; its LiveData is reset
     * to null in onDestroy.
     */
    private val mViewModel: GameInfoViewModel by viewModels()
    /**
     * Shared with the host activity; supplies the game detail flow and the advert LiveData.
     */
    val mGameInfoViewModel:ServiceInfoViewModel by activityViewModels()
    private var mGameInfo: GameInfo? = null
    /**
     * Sets the row order for initView: only 1 (release info plus ad request), 2 (media) and 4
     * (description) produce rows, and the other values are passed over, so reordering this list
     * reorders the rows.
     */
    private val sortList: MutableList<Int> = mutableListOf(0, 1, 2, 3, 4, 5)
    /**
     * Reused across rebuilds: initView clears it first and then hands it to the adapter.
     */
    private val mDataList: MutableList<Any> = mutableListOf()
    private val mAdapter = GameInfoAdapter(MyApp.inst)
    private var itemOnClickInterface: ItemOnClickInterface? = null
    /**
     * Filled from the host activity in onAttach; detail emissions with a different id are ignored.
     */
    var mGameId: Int = 0
    /**
     * Collector job for the detail flow, cancelled in onDestroy.
     */
    var launch: Job? = null

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_game_info
    }

    private var gameInfoRecycle: FixRecyclerView? = null
    /**
     * Stays true until a recommendation list arrives, so repeated detail emissions do not request
     * recommendations again.
     */
    var isFirst: Boolean = true
    private var mRecommendInfo: GameRecommendInfo? = null

    /**
     * With null data, rows 1 and 2 are skipped, but the description row is still added with an
     * empty string. For example, a game with a video, two nonblank images and a description gives
     * the rows GameInfoSubData, GameVideoData with 3 entries, and GameInfoIntroduce.
     */
    fun initView(data: GameInfo?, advertBean: AdvertBean?) {
        this.mGameInfo = data

        mDataList.clear()

        sortList.forEach {
            when (it) {
                1 -> {
                    //游戏发行信息
                    data?.let {
                        val info = GameInfoSubData(
                            mGameInfo?.release_time ?: "",
                            mGameInfo?.developer ?: "", mGameInfo?.publisher ?: ""
                        )
                        mDataList.add(info)
                    }

                    // An ad is requested here only when the stored subscription flag is false and
                    // the bean has a nonempty advert id; the flow collector passes null, so in
                    // that path adverts come only through handleAdvert.
                    if (SPUtilsUser.getUser("is_subscription", false) == false) {
                        //非订阅用户-展示Advert
                        if (advertBean != null) {
                            if (!advertBean.config?.advert_id.isNullOrEmpty()) {
                                itemOnClickInterface?.onGoogleAdCallback(advertBean.config?.advert_id!!)
                            }
                        }
                    }
                }

                2 -> {
                    //播放视频数据
                    data?.let {
                        val videoList: MutableList<String> = mutableListOf()
                        if (!mGameInfo?.video_url.isNullOrEmpty()) {
                            // The video url and its cover are joined with a comma into one entry,
                            // which is placed before the images.
                            videoList.add(mGameInfo?.video_url + "," + mGameInfo?.video_cover)
                        }
                        mGameInfo?.describe_image?.forEach {
                            if (!it.isNullOrEmpty()) {
                                videoList.add(it)
                            }
                        }
                        // A media row is added only when at least one video or image entry exists.
                        if (videoList.isNotEmpty()) {
                            val videoData = GameVideoData(videoList)
                            mDataList.add(videoData)
                        }
                    }
                }

                4 -> {
                    //游戏详情
                    val info = GameInfoIntroduce(mGameInfo?.describe ?: "")
                    mDataList.add(info)
                }

                else -> {

                }
            }

        }

        // Recommendation rows added later through addData come after these rows.
        mRecommendInfo?.let { mDataList.add(it) }
        mAdapter.setData(mDataList)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Assumes the host is ServiceInfoActivity; any other host throws ClassCastException here.
        val activity: ServiceInfoActivity = context as ServiceInfoActivity
        mGameId = activity.getGameId()
    }

    /**
     * All list and observer wiring happens here, so before this runs the list has no adapter and
     * no detail flow is collected.
     */
    override fun onFirstVisibleToUser() {
        gameInfoRecycle = view?.findViewById(R.id.game_info_recycle)
        val manager = LinearLayoutManager(context)
        gameInfoRecycle?.layoutManager = manager
        gameInfoRecycle?.adapter = mAdapter
        mAdapter.setItemOnClickInterface(this)

        mGameInfoViewModel.advertData.observe(viewLifecycleOwner, ::handleAdvert)

        launch = viewLifecycleOwner.lifecycleScope.launch {
            mGameInfoViewModel.mutableSharedFlow.collect {
                // The flow is shared through the activity, so it can carry other games' details;
                // only this fragment's id is rendered.
                if (it.id == mGameId) {
                    initView(it, null)
                    // Tells the activity the content is ready just before the next frame of the
                    // rebuilt list is drawn.
                    gameInfoRecycle?.doOnPreDraw {
                        (activity as? ServiceInfoActivity)?.onDetailContentReady(mGameId)
                    }
                    // The result comes back through advertData to handleAdvert.
                    mGameInfoViewModel.getAdvert()
                    if (it.is_open_same == 1) {
                        if (isFirst) {
                            getSameRecommend()
                        }
                    }
                }

            }
        }

    }

    override fun onVisibleToUser() {

    }

    override fun onInvisibleToUser() {

    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    /**
     * Clears the host listener before teardown so no advert or click callbacks reach the host, and
     * nulls the recommendation LiveData so a later observer does not get the old list.
     */
    override fun onDestroy() {
        //设置为null
        itemOnClickInterface = null
        launch?.cancel()
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
        mAdapter.dataList.clear()
        mViewModel.sameRecommendLiveData.value = null
    }

    override fun onBuyGame(view: View) {

    }

    // Start Game
    override fun onPlayGame(view: View) {
        // An empty or missing token means the user is not logged in, so the login screen opens
        // instead.
        if (!SPUtilsUser.getToken().isNullOrEmpty()) {
            GSYVideoManager.onPause()
            mGameInfo?.let {
                //***Firebase打点***
                val params = HashMap<String, String>()
                params["button_text"] = it.config_module?.module_two?.name ?: ""
                params["game_name"] = it.game_name
                FirebaseTools.logEvent("game_button_module_2", params)
            }

            mGameInfo?.let {
                // Uses the localized icon when it is nonblank and otherwise falls back to
                // game_icon; a missing product code is passed as an empty string.
                ConnectGame.verifyInit(
                    it.product_code ?: "",
                    mGameId,
                    it.trial_duration,
                    it.game_name,
                    it.game_language_ext?.game_icon?.takeIf { it.isNotBlank() } ?: it.game_icon,
                    it.free_open
                )
                GoogleAdUtils.playOnclick = false
            }
        } else {
            LoginActivity.launch(mContext)
        }

    }

    // Download Game
    override fun onDownloadGame(view: View) {
        mGameInfo?.let {
            //***Firebase打点***
            val params = HashMap<String, String>()
            params["button_text"] = it.config_module?.module_one?.name ?: ""
            params["game_name"] = it.game_name
            FirebaseTools.logEvent("game_button_module_1", params)
            // If module_one is missing, empty strings are passed for the url and the description.
            launchAppDetail().upload(
                it.config_module?.module_one?.url ?: "", this.context,
                it.config_module?.module_one?.description ?: ""
            )
        }

    }

    /**
     * The host registers here to receive advert ids and item clicks; the reference is cleared in
     * onDestroy.
     */
    fun setItemOnClickInterface(itemOnClickInterface: ItemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface
    }

    override fun onItemClick(view: View, position: Int) {
        itemOnClickInterface?.onItemClick(view, position)
    }

    /**
     * Starts the request, then observes with the fragment's lifecycle; the first non-null list is
     * appended and turns isFirst off.
     */
    fun getSameRecommend() {
        mViewModel.getSameRecommend(mGameId)
        mViewModel.sameRecommendLiveData.observe(this) { it ->
            it?.let {
                setRecommendData(it)
                isFirst = false
            }
        }
    }

    /**
     * Appends a single GameRecommendInfo row holding the whole list.
     */
    private fun setRecommendData(sameGameList: List<GameInfo>) {
        if (sameGameList != null && mRecommendInfo == null) {
            isFirst = false
            val recommendInfo = GameRecommendInfo(sameGameList)
            mRecommendInfo = recommendInfo
            mAdapter.addData(recommendInfo)
        }

    }

    /**
     * Returns early when the advert id is missing or blank, and otherwise forwards the id only for
     * non-subscribers; a whitespace-only id is rejected here, unlike the isNullOrEmpty check in
     * initView.
     */
    private fun handleAdvert(advertBean: AdvertBean?) {
        // 非订阅用户且AdvId有效，展示 Google 广告
        val isNonSubscription = SPUtilsUser.getUser("is_subscription", false) == false
        val advertId = advertBean?.config?.advert_id?.takeIf { it.isNotBlank() } ?: return

        if (isNonSubscription) {
            itemOnClickInterface?.onGoogleAdCallback(advertId)
        }
    }

    /**
     * Implemented by the host to show Google ads and handle row clicks.
     */
    interface ItemOnClickInterface {
        fun onGoogleAdCallback(advertId: String)

        fun onItemClick(view: View, position: Int)
    }

}
