/*
 * Builds the home screen: a square, looping, page-snapping background carousel paired with a
 * horizontal strip of banner items, plus a list of home sections covered by a blur layer. initView
 * finds the views, sizes the carousel, wires both recyclers, then asks the presenter for banners
 * and the home list, which come back through setBanner and setHomeList. The current selection
 * lives in bannerIndex and in each BannerModel's isSelect flag, and changItem keeps the two in
 * step. Once the list is filled, a one-shot pre-draw listener stretches the blur and overlay views
 * to the list's height.
 */
package com.quariza.cloudgames.community.fragment.home

import android.content.Intent
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.core.lib.utils.ScreenUtil
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.search.SearchActivity
import com.quariza.cloudgames.community.base.BaseFragment
import com.quariza.cloudgames.community.bean.BannerModel
import com.quariza.cloudgames.community.bean.HomeListModel
import com.quariza.cloudgames.community.callback.OnItemAdapter
import com.quariza.cloudgames.community.fragment.home.adapter.BannerAdapter
import com.quariza.cloudgames.community.fragment.home.adapter.BannerBgAdapter
import com.quariza.cloudgames.community.viewholder.HomeListTypeUtils
import com.quariza.cloudgames.community.weiget.LooperLayoutManager
import com.quariza.cloudgames.community.weiget.blurview.RealtimeBlurView
import com.quariza.cloudgames.community.weiget.layoutmanager.CustomRecyclerView
import com.quariza.cloudgames.community.weiget.layoutmanager.FixLinearManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : BaseFragment<HomePresenter>(), IHomeView {
    private var mRecyclerView: RecyclerView? = null
    private var mBgRecycle: CustomRecyclerView? = null
    private var mIvSearch: ImageView? = null
    private var mLlList: LinearLayout? = null
    /**
     * Overlay column that updateVague fills with tiled blur images; its height is set to match the
     * list.
     */
    internal var mLlVague: LinearLayout?= null
    private var mBlurView: RealtimeBlurView? = null
    private var mRefreshLayout: SwipeRefreshLayout? = null

    private var adapterHome: BannerAdapter? = null
    private var bgBannerAdapter: BannerBgAdapter? = null
    private var oldIndex = 0
    /**
     * Index into mData of the selected banner; it must match the one item whose isSelect is true.
     */
    internal var bannerIndex: Int = 0

    /**
     * Banner list from the last non-empty setBanner; null until then, and changItem requires it to
     * be set.
     */
    private var mData: MutableList<BannerModel>? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView() {
        mRecyclerView = view?.findViewById(R.id.recyclerView)
        mLlVague = view?.findViewById(R.id.ll_vague)
        mLlList = view?.findViewById(R.id.ll_list)
        mBlurView = view?.findViewById(R.id.blur_view)
        mIvSearch = view?.findViewById(R.id.iv_search)
        mBgRecycle = view?.findViewById(R.id.mBgRecycle)
        mRefreshLayout = view?.findViewById(R.id.mRefreshLayout)
        topBgResume()
        initLayout()

        // Hands the list container to typeUtils, which fills it when setHomeList delivers data.
        mLlList?.let { typeUtils.init(mContext, it) }
        mIvSearch?.setOnClickListener {
            startActivity(Intent(mContext, SearchActivity::class.java))
        }

        mainScope.launch {
            getData()
        }
    }

    /**
     * Only starts both requests; their results reach this fragment later through the presenter's
     * subscribers.
     */
    private suspend fun getData(){
        withContext(Dispatchers.IO){
            mPresenter?.getBanner()
            mPresenter?.getModelList()
        }
    }

    private fun initLayout(){
        mainScope.launch {
            bgBannerAdapter = BannerBgAdapter()
            val layoutManager  = LooperLayoutManager()
            mBgRecycle?.layoutManager = layoutManager
            mBgRecycle?.adapter = bgBannerAdapter
            val pager = PagerSnapHelper()
            pager.attachToRecyclerView(mBgRecycle)
            // Only page changes with fromPosition 0 are forwarded, and toPosition is then used
            // directly as the banner index.
            layoutManager.addOnPagerChanged(object :
                LooperLayoutManager.OnPagerChangedListener {
                override fun onChangePager(fromPosition: Int, toPosition: Int) {
                    if (fromPosition == 0) changItem(toPosition)
                }
            })
            layoutManager.setLooperEnable(true)

            adapterHome = BannerAdapter()
            mRecyclerView?.layoutManager =
                FixLinearManager(mContext, RecyclerView.HORIZONTAL, false)
            mRecyclerView?.adapter = adapterHome
            adapterHome?.setOnItemClickListener(object : OnItemAdapter {
                override fun onItemListener(position: Int) {
                    // Tapping a different strip item asks the carousel to page there; a tap on the
                    // already-selected item does nothing.
                    if (bannerIndex != position)layoutManager.setPagerChanged(position)
                }
            })

            adapterHome?.let {
            }
        }
    }

    /**
     * Moves the selection flag from bannerIndex to position and redraws just those two strip rows,
     * then scrolls the strip to the new item. For example, going from 0 to 2 clears item 0, sets
     * item 2 and leaves bannerIndex at 2. The same index is a no-op. position must be a valid
     * index in mData.
     */
    internal fun changItem(position: Int) {
        if (bannerIndex != position) {
            mData!![bannerIndex].isSelect = false
            adapterHome?.notifyItemChanged(bannerIndex)
            mData!![position].isSelect = true
            adapterHome?.notifyItemChanged(position)
            bannerIndex = position
            mRecyclerView?.smoothScrollToPosition(bannerIndex)
        }
    }

    //设置顶部图片的宽高
    private fun topBgResume() {
        // Makes the carousel a square as wide as the screen; the cast requires its parent to be a
        // ConstraintLayout.
        mainScope.launch {
            val params = mBgRecycle?.layoutParams as ConstraintLayout.LayoutParams
            params.height = ScreenUtil.getScreenW()
            params.width = ScreenUtil.getScreenW()
            mBgRecycle?.layoutParams = params
        }
    }

    /**
     * Null or empty lists are ignored, so earlier banners stay shown. Otherwise the first item is
     * preselected, and mData keeps this same list so changItem can update the flags in place.
     */
    override fun setBanner(list: MutableList<BannerModel>?) {
        if (!list.isNullOrEmpty()) {
            list[0].isSelect = true
            bannerIndex = 0
            adapterHome?.setData(list)
            bgBannerAdapter?.setData(list)
            oldIndex = 0
            mData = list
        }
    }

    private val typeUtils = HomeListTypeUtils()
    override fun setHomeList(list: MutableList<HomeListModel>) {
        // Stops the refresh spinner and clears the old sections before typeUtils rebuilds them.
        mRefreshLayout?.isRefreshing = false
        mLlList?.removeAllViews()
        mainScope.launch {
            typeUtils.updateData(list)
        }
        // Needs both views to be found in initView; it sizes the blur to the list once it is laid
        // out.
        applyBlur(mLlList!!, mBlurView!!)
    }

    /**
     * Waits for the list's next pre-draw, when its new height is known, and removes itself so it
     * runs once. It then sets the blur view and the overlay to that height and returns true so
     * drawing goes ahead.
     */
    private fun applyBlur(llView: LinearLayout, blurView: RealtimeBlurView) {
        MainScope().launch {
            llView.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    llView.viewTreeObserver.removeOnPreDrawListener(this)
                    val layoutParams = blurView.layoutParams
                    layoutParams.height = llView.height
                    blurView.layoutParams = layoutParams
                    updateVague(llView.height)

                    val vagueParam = mLlVague?.layoutParams
                    vagueParam?.height = llView.height
                    mLlVague?.layoutParams = vagueParam
                    return true
                }
            })
        }
    }

    /**
     * Adds one blur image for each 930-pixel step of height, rounding up. A height of 2000 gives 2
     * full steps plus a remainder, so 3 images; 1860 gives 2, and 0 gives none.
     */
    internal fun updateVague(height: Int) {
        val base = 930
        var count = height / base
        if (height % base != 0) count += 1
        for (i in 0 until count) {
            val imageView = ImageView(mContext)
            imageView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageView.setImageResource(R.mipmap.bg_blur)
            mLlVague?.addView(imageView)
        }
    }
}
