/*
 * Builds a games screen where a tab row of platforms drives a non-swipeable pager of per-platform
 * child fragments, plus a filter-tag drawer laid over the activity content. initView asks the
 * presenter for platforms and tags. A cached platform list, applied on the next idle of the main
 * queue, or the network result rebuilds the tabs and child fragments, but the pager adapter is
 * created only once. Selected tag ids are kept in mFilterTagIds and pushed to every child through
 * ISortKeyEvent.tagSetting. A draggable handle opens and closes the drawer by animating its
 * translationX, and isType records whether it is open.
 */
package com.quariza.cloudgames.community.fragment.games

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.screen.UiUtils
import com.google.android.material.tabs.TabLayout
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseFragment
import com.quariza.cloudgames.community.bean.GamePlatInfo
import com.quariza.cloudgames.community.bean.GameSearchTag
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.fragment.games.parent.GamesParentFragment
import com.quariza.cloudgames.community.fragment.games.sub.ISortKeyEvent
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.DataCacheUtil
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension.getViewInfo
import com.quariza.cloudgames.community.utils.ViewExtension.isShow
import com.quariza.cloudgames.community.utils.ViewExtension.show
import com.quariza.cloudgames.community.weiget.FlowLayout
import com.quariza.cloudgames.community.weiget.NoScrollViewPager
import me.jessyan.autosize.utils.ScreenUtils
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class GamesFragment: BaseFragment<GamesPresenter>(), IGamesView {
    private val TAG = "GamesFragment"
    private var mViewPager : NoScrollViewPager? = null
    private val flowList : MutableList<String> = mutableListOf()
    private var mTabLayout : TabLayout? = null //选项tab
    private var lastX = 0
    private var lastY = 0
    /**
     * isDraged becomes true once the pointer has moved during the current gesture. isDrag is the
     * value the touch listener returns, so a drag swallows the touch and the handle's click does
     * not fire.
     */
    private var isDraged = false
    private var isDrag = false
    private var viewTag: View? = null //侧边栏
    /**
     * True while the drawer is slid in; checkTagView flips it after each animation starts.
     */
    private var isType = false
    /**
     * Once true, setOnTag stops reassigning the overlay click listener. The listener already set
     * on viewTag stays attached.
     */
    private var isClickTag = false
    private var mIvDrawer: ImageView? = null
    private var mRlDrawer: RelativeLayout? = null
    private var mRlRootDrawer: RelativeLayout? = null
    private var mFlowView: FlowLayout? = null
    private var resetTab: TextView? = null

    val mFragmentList = mutableListOf<Fragment>()
    /**
     * Holds the same instances as mFragmentList, typed as ISortKeyEvent, so tag changes reach each
     * child. Every child receives the same mFilterTagIds list object.
     */
    private val mTabSubEventList = mutableListOf<ISortKeyEvent>()
    private var mPlatformList: MutableList<GamePlatInfo> = mutableListOf()
    private val mCommonKey = arrayOf("Hot games", "recommoned", "new releases")
    private var currCommonKey = "hot"
    private val mFilterTagIds = mutableListOf<Int>()
    /**
     * Tab selection moves the pager, and the pager's onPageSelected selects the tab, which keeps
     * both in step in either direction.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.customView?.let { tabTxt(true,it) }
            mViewPager?.currentItem = tab!!.position
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.customView?.let { tabTxt(false,it) }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    /**
     * Runs during construction, before widthX below is initialised, because init blocks and
     * property initialisers run in declaration order. It fills UiUtils' screen size only when it
     * is still zero, swapping so width is the short side; 2400x1080 becomes width 1080, height
     * 2400.
     */
    init {
        UiUtils.run {
            if (screenWidth == 0) {
                this.mContext.resources.displayMetrics.also {
                    screenWidth = it.widthPixels
                    screenHeight = it.heightPixels
                    if (screenWidth > screenHeight) {
                        screenHeight = screenWidth.also {
                            screenWidth = screenHeight
                        }
                    }
                    density = it.density
                }
            }
        }
    }
    /**
     * Drawer width as 67.2% of the short side, e.g. 1080 * 0.672 = 725.76, truncated to 725 px in
     * viewBlur.
     */
    private var widthX = UiUtils.screenWidth * 0.672f

    override fun getLayoutId(): Int = R.layout.fragment_games

    /**
     * Labels are added in the same order as tags, so a FlowLayout position indexes straight into
     * tags.
     */
    private fun addGameSearchTagData(tags: List<GameSearchTag>) {
        flowList.clear()
        tags.forEach {
            flowList.add(it.tag)
        }
        // With nothing selected it only shows a toast. Otherwise it deselects every label, empties
        // the id list and sends the empty list to all children.
        resetTab?.setOnClickListener {
            if (mFilterTagIds.size == 0) {
                ToastUtils.show(MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.not_check), MyApp.inst)
                return@setOnClickListener
            }
            mFlowView?.run {
                val childCount = this.childCount
                for (i in 0 until childCount) {
                    this.getChildAt(i).isSelected = false
                    mFilterTagIds.removeAll(mFilterTagIds)
                }
            }
            mTabSubEventList.forEach {
                it.tagSetting(mFilterTagIds)
            }
        }
        this.mFlowView?.run flowView@ {
            this.setItemBackground(R.drawable.sel_flow_tag)
            this.setLables(flowList)
            // Toggles the label's selected state, adds or removes its tag id, then resends the
            // whole current id list to every child.
            this.setOnItemClickListener { _, position ->
                val childAt = this@flowView.getChildAt(position)
                childAt.isSelected = childAt.isSelected.not()
                val tag = tags[position]
                if (childAt.isSelected) {
                    mFilterTagIds.add(tag.id)
                } else {
                    mFilterTagIds.remove(tag.id)
                }
                mTabSubEventList.forEach {
                    it.tagSetting(mFilterTagIds)
                }
            }
        }
    }

    /**
     * Selected tabs get white bold text with the blur image visible. Unselected tabs get dimmed
     * text, and the blur becomes INVISIBLE rather than GONE, so tab size does not change.
     */
    private fun tabTxt(isAssign: Boolean, view: View) {
        val tabTxt = view.findViewById<TextView>(R.id.tab_txt)
        val ivBlur = view.findViewById<ImageView>(R.id.iv_blur)
        val tabTxtPaint = tabTxt.paint
        view.getViewInfo{
            if (isAssign) {
                tabTxt.setTextColor(mContext.getColor(R.color.white))
                tabTxtPaint.isFakeBoldText = true
                ivBlur.visibility = View.VISIBLE
            } else {
                tabTxt.setTextColor(mContext.getColor(R.color.white50))
                tabTxtPaint.isFakeBoldText = false
                ivBlur.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Four or fewer platforms show names, and each tab wraps its content with a 90dp blur. With
     * five or more only icons show, and each tab is a fifth of the short side, e.g. 1080 / 5 = 216
     * px, with a 40dp blur.
     */
    private fun addTabItem(dataList: MutableList<GamePlatInfo>) {
        val defWidth = dataList.size <= 4
        val tabW = UiUtils.dpToPx(40f)
        val centerTabW = if (defWidth) {
            UiUtils.dpToPx(90f)
        } else {
            UiUtils.dpToPx(40f)
        }
        val screenW = UiUtils.getScreenShortSide()
        mTabLayout?.removeAllTabs()
        mTabSubEventList.clear()
        mFragmentList.clear()
        dataList.forEachIndexed { index, info ->
            val tabItem = mTabLayout?.newTab()
            val itemView = View.inflate(mContext, R.layout.tab_item_view, null)
            val flLayout = itemView.findViewById<FrameLayout>(R.id.fl_tab_layout)
            val tabImg = itemView.findViewById<ImageView>(R.id.tab_img)
            val tabTxt = itemView.findViewById<TextView>(R.id.tab_txt)
            val ivBlur = itemView.findViewById<View>(R.id.iv_blur)

            tabTxt?.text = info.platform_name
            tabTxt.show(defWidth)

            val imgUrl = Contact.splicing(info.icon)
            GlideUtil.loadImage(mContext, imgUrl, tabImg, 18, 18)
            val ivBlurLayoutParams = (ivBlur.layoutParams as ConstraintLayout.LayoutParams)
            ivBlurLayoutParams.width = if (defWidth) centerTabW else tabW
            ivBlurLayoutParams.height = tabW
            val layoutParams = ViewGroup.LayoutParams(0, 0)
            layoutParams.width = if (defWidth) ViewGroup.LayoutParams.WRAP_CONTENT else (screenW / 5)
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            flLayout.layoutParams = layoutParams
            tabItem?.setCustomView(itemView)

            tabItem?.let {
                // Only the first tab added is selected, because tabCount is still zero then.
                mTabLayout?.addTab(it, mTabLayout?.tabCount == 0)
            }

            //默认选中第一个
            val itemType =  GamesParentFragment.newInstance(info.id)
            mTabSubEventList.add(itemType)
            mFragmentList.add(itemType)
            // The first tab is styled by hand because tabListener is attached only after this
            // loop, so its selection never reaches onTabSelected.
            if (index == 0) {
                tabTxt(true, itemView)
            }
        }
        mTabLayout?.addOnTabSelectedListener(tabListener)
    }

    /**
     * The adapter is built once; later calls refresh it so its pages follow mFragmentList.
     */
    private fun initViewPager(size: Int) {
        if (mViewPager?.adapter == null) {
            // behavior 1: only the current fragment is resumed
            mViewPager?.adapter = object : FragmentPagerAdapter(childFragmentManager, 1) {
                override fun getItem(position: Int): Fragment {
                    return mFragmentList[position]
                }

                override fun getCount(): Int {
                    return mFragmentList.size
                }

                override fun getItemId(position: Int): Long {
                    return System.identityHashCode(mFragmentList[position]).toLong()
                }

                override fun getItemPosition(`object`: Any): Int {
                    val index = mFragmentList.indexOf(`object`)
                    return if (index >= 0) index else PagerAdapter.POSITION_NONE
                }
            }
            mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    mTabLayout?.getTabAt(position)?.select()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // Keeps every page alive next to the current one, so children are not destroyed and
            // keep receiving tag updates.
            mViewPager?.offscreenPageLimit = size
        } else {
            mViewPager?.adapter?.notifyDataSetChanged()
            mViewPager?.offscreenPageLimit = size
        }
    }

    //位置在statusbar下方
    private fun reckonBar() {
        // Pushes the tab row below the status bar. When the reported height is zero or negative,
        // it falls back to 30dp.
        val layoutParams = mTabLayout?.layoutParams as RelativeLayout.LayoutParams
        val barHeight = ScreenUtils.getStatusBarHeight().takeIf {
            it > 0
        } ?: UiUtils.dpToPx(30f)
        layoutParams.topMargin = barHeight
        mTabLayout?.layoutParams = layoutParams
    }

    /**
     * Views must be found before reckonBar and viewBlur use them.
     */
    override fun initView() {
        mRlDrawer = view?.findViewById(R.id.mRlDrawer)
        mTabLayout = view?.findViewById(R.id.tab_layout)
        mViewPager = view?.findViewById(R.id.view_pager)
        mViewPager?.setScrollable(false)

        reckonBar()
        requestData()
        viewBlur()
        val gameTabList = DataCacheUtil.getGameTabList() //缓存有数据就加载，没有判断即时数据是否有数据
        gameTabList?.let { cacheList ->
            Looper.myQueue().addIdleHandler {
                mPlatformList.clear()
                mPlatformList.addAll(cacheList)
                addTabItem(mPlatformList)
                initViewPager(mPlatformList.size)
                false
            }
        }
    }

    private fun requestData() {
        mPresenter?.let {
            it.getPlatformData()
            it.getGameTags()
        }
    }

    /**
     * Inflates the drawer overlay and adds it to the activity content, so it sits over the whole
     * screen and not inside this fragment.
     */
    private fun viewBlur() {
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        viewTag = layoutInflater.inflate(R.layout.view_layout, null)
        mFlowView = viewTag?.findViewById(R.id.flow_view)
        resetTab = viewTag?.findViewById(R.id.resetTab)
        mIvDrawer = viewTag?.findViewById(R.id.iv_drawer)
        mRlRootDrawer = viewTag?.findViewById(R.id.rl_root_drawer)
        resetTab?.text = MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.reset)
        val layoutParam = mRlRootDrawer?.layoutParams as RelativeLayout.LayoutParams
        layoutParam.width = widthX.toInt()
        // A negative right margin equal to the width parks the panel just past the right edge.
        // Translating by -widthX then slides it fully into view.
        layoutParam.rightMargin = -layoutParam.width
        layoutParam.marginEnd = layoutParam.rightMargin
        mRlRootDrawer?.layoutParams = layoutParam
        activity?.addContentView(viewTag, layoutParams)
        // While the drawer is closed the overlay is not clickable, so taps fall through to the
        // screen below.
        viewTag?.isClickable = false
        mRlDrawer?.setOnClickListener { checkTagView() }
        mRlDrawer?.setOnTouchListener(dragTouchListener)
    }

    /**
     * 添加移动监听
     */
    private val dragTouchListener: View.OnTouchListener = View.OnTouchListener { view, event ->
        val height = (view.parent as ViewGroup).height
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isDrag = false
                isDraged = false
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx: Int = event.rawX.toInt() - lastX
                val dy: Int = event.rawY.toInt() - lastY

                if (isDraged) {
                    isDrag = true
                } else {
                    isDraged = when {
                        dx == 0 && dy == 0 -> false
                        else -> {
                            isDrag = true
                            true
                        }
                    }
                }
                // Only the vertical position changes; left and right keep the handle's current
                // values.
                var b = view.bottom + dy
                var t = view.top + dy
                if (t < 0) {
                    t = 0
                    b = view.height
                }
                if (b > height) {
                    b = height
                    t = height - view.height
                }
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
                view.layout(view.left, t, view.right, b)
                view.postInvalidate()
            }
        }
        // On ACTION_UP this still holds the gesture's state, so a moved handle consumes the touch
        // instead of opening the drawer.
        isDrag
    }

    override fun getGameTagsResult(tags: List<GameSearchTag>) {
        addGameSearchTagData(tags)
    }

    /**
     * Network data replaces the current list and is written to the cache for the next launch.
     */
    override fun getPlatformDataResult(platforms: List<GamePlatInfo>) {
        this.mPlatformList.clear()
        this.mPlatformList.addAll(platforms)
        DataCacheUtil.putGameTabList(platforms)
        addTabItem(mPlatformList)
        initViewPager(mPlatformList.size)
    }

    /**
     * When open, it slides the panel back out and makes the overlay pass touches through. When
     * closed, it slides the panel in, makes the overlay clickable and sets up tap-to-close.
     */
    private fun checkTagView() {
        if (isType) {
            viewTag?.isClickable = false
            animatorView(mRlRootDrawer!!, -widthX, 0f, 500)
        } else {
            animatorView(mRlRootDrawer!!, 0f, -widthX, 500)
            viewTag?.isClickable = true
            setOnTag()
        }
        isType = isType.not()
    }

    /**
     * In right-to-left layouts both offsets become positive, so the panel moves toward the
     * opposite edge.
     */
    private fun animatorView(view: View, start: Float, end: Float, time: Long) {
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(view, "translationX",
            if(MultiLanguageUtils.isRtl()) abs(start) else start, if(MultiLanguageUtils.isRtl()) abs(end) else end)
        val set = AnimatorSet()
        set.play(animator)
        set.duration = time
        set.interpolator = DecelerateInterpolator()
        set.start()
        // Opening hides the handle at once. Closing finds the handle already invisible and shows
        // it again after the animation's duration.
        if (mRlRootDrawer?.isShown == true && mRlDrawer.isShow()) {
            mRlDrawer?.visibility = View.INVISIBLE
        } else {
            mRlDrawer?.postDelayed({ mRlDrawer?.visibility = View.VISIBLE }, time)
        }
    }

    /**
     * A tap on the overlay area closes the drawer through the same toggle.
     */
    private fun setOnTag() {
        if (isClickTag.not()) {
            viewTag?.setOnClickListener {
                isClickTag = true
                checkTagView()
            }
        }
    }
    /**
     * The overlay lives in the activity's content rather than this fragment's views, so it has to
     * be hidden and shown by hand along with the fragment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            viewTag?.let { it.visibility = View.GONE }
        } else{
            viewTag?.let { it.visibility = View.VISIBLE }
        }
    }

}
