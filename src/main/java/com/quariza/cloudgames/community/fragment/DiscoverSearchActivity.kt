/*
 * Hosts a three-tab search screen (Explore, News, People), each tab an ExploreFollowFragmentNew
 * built with the activity's root layout and its own type string. initView reads the incoming
 * keyword, binds views and click handlers, then calls initFragment. initFragment builds the pages,
 * attaches a TabLayoutMediator, and styles the tabs through getViewAt and tabSelect. The sort
 * toggle and the search button update the public fields mSortType or mKeyWord, then call lazyInit
 * on the fragment of the current page. The activity registers on the bus (BusHolder.BUS) in
 * initView and unregisters in onDestroy.
 */
package com.quariza.cloudgames.community.fragment

import android.graphics.Typeface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.bus.BusHolder
import com.core.network.callback.IView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.messagecenter.MsgFragmentAdapter
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.fragment.discover.ExploreFollowFragmentNew
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode

class DiscoverSearchActivity : BaseActivity<IPresenter<IView>>() {
    var mTvSort: TextView? = null
    var mIvSearch: TextView? = null
    /**
     * Holds one of two sort states that toggleSort flips: 2 pairs with the hot label and 1 with
     * the new_label text.
     */
    var mSortType: Int = 1
    var mRootView: ConstraintLayout? = null
    private var mTabLayout:TabLayout?=null
    private var mViewpager:ViewPager2?=null
    var mEd:EditText?=null
    lateinit var mExploreFr: ExploreFollowFragmentNew
    lateinit var mNewsFr: ExploreFollowFragmentNew
    lateinit var mPeopleFr: ExploreFollowFragmentNew
    /**
     * Starts as the "keyword" intent extra, or empty when the extra is absent, and is replaced by
     * the edit text contents on each search submit.
     */
    var mKeyWord: String = ""
    private var fragmentList = arrayListOf<Fragment>()
    private var tabNameList = arrayListOf<String>()



    override fun getLayoutId(): Int = R.layout.activity_discover_search
    override fun initView() {
        mKeyWord = intent?.getStringExtra("keyword") ?: ""
        BusHolder.BUS.register(this)
        mTvSort = findViewById(R.id.mTvSort)
        mIvSearch = findViewById(R.id.tv_search)
        mRootView = findViewById(R.id.discover_main)
        mTabLayout = findViewById(R.id.mTabLayout)
        mViewpager = findViewById(R.id.mViewpager)

        mEd = findViewById(R.id.et_search)
        mEd?.setText(mKeyWord)
        // Swiping is turned off, so pages change only through tab taps.
        mViewpager?.isUserInputEnabled = false
        mTvSort?.onClick { toggleSort() }
        mIvSearch?.onClick { onSearchSubmitted() }
        findViewById<View>(R.id.discover_search_iv_back).onClick { onBackClicked() }
        // initFragment reads mRootView, mTabLayout and mViewpager, so it must run after the
        // findViewById calls above.
        initFragment()

    }

    private fun initFragment() {
        // The three fragment adds and the three tab names must stay in the same order, because the
        // page at position i is titled tabNameList[i] and onTabReselected maps titles back to
        // fragments.
        mExploreFr = ExploreFollowFragmentNew.newInstance(mRootView, "type_search_explore")
        mNewsFr = ExploreFollowFragmentNew.newInstance(mRootView, "type_search_news")
        mPeopleFr = ExploreFollowFragmentNew.newInstance(mRootView, "people")
        fragmentList.add(mExploreFr)
        fragmentList.add(mNewsFr)
        fragmentList.add(mPeopleFr)
        tabNameList.add("Explore")
        tabNameList.add("News")
        tabNameList.add("People")
        // The fragments and names are still added when either view is missing, but no adapter or
        // tabs are set up in that case.
        if (mTabLayout == null || mViewpager == null){
            return
        }
        val mAdapter = MsgFragmentAdapter(fragmentList, this@DiscoverSearchActivity)
        mViewpager?.adapter = mAdapter
        // Each tab gets its custom view from getViewAt, which lets tabSelect and onTabReselected
        // find mTvTitle and mIvBlur inside tab.view.
        TabLayoutMediator(mTabLayout!!, mViewpager!!) { tab, position ->
            tab.setCustomView(getViewAt(position))
        }.attach()
        mViewpager?.setCurrentItem(0)
        // A limit equal to the list size keeps all three pages created while they are off screen.
        mViewpager?.offscreenPageLimit = fragmentList.size

        mTabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            private var lastClickTime: Long = 0
            private val DOUBLE_CLICK_TIME_DELTA: Long = 300

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tabSelect(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tabSelect(tab)
            }

            // A quick second tap on the current tab scrolls its list back to the top
            override fun onTabReselected(tab: TabLayout.Tab?) {
                val clickTime = System.currentTimeMillis()
                // For example, reselect taps at 1000 ms and 1200 ms differ by 200, which is under
                // 300, so the second tap scrolls to top, while a tap at 1600 ms does not.
                // lastClickTime updates on every reselect, so a quick third tap also triggers.
                if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                    val v = tab?.view
                    val mTvTitle = v?.findViewById<TextView>(R.id.mTvTitle)
                    // The title text picks the fragment to scroll; an empty string matches no
                    // branch.
                    val mChoose = if (null==tab || null==v || null==mTvTitle){
                        ""
                    } else (mTvTitle.text)
                    when (mChoose) {
                        "People" -> {
                            mPeopleFr.smoothScrollToTop()
                        }
                        "Explore" -> {
                            mExploreFr.smoothScrollToTop()
                        }
                        "News" -> {
                            mNewsFr.smoothScrollToTop()
                        }
                    }
                }
                lastClickTime = clickTime
            }
        })
    }

    /**
     * Builds a tab's custom view with a 14sp title. Only position 0 starts with the blur image and
     * white text, which matches current item 0 set after attach; the other positions get no image
     * and grey text. If the layout lacks mIvBlur, the title keeps its default colour.
     */
    fun getViewAt(pos:Int):View{
        val inflate = layoutInflater.inflate(R.layout.service_game_tab, null, false)
        val mTvTitle = inflate.findViewById<TextView>(R.id.mTvTitle)
        mTvTitle.text = tabNameList[pos]
        mTvTitle.textSize = 14f
        val mIvBackGround = inflate.findViewById<ImageView>(R.id.mIvBlur)
        if (mIvBackGround != null) {
            if (pos == 0){
                mIvBackGround.setImageResource(R.mipmap.ic_img_vague)
                mTvTitle.setTextColor(mIvBackGround.resources.getColor(R.color.white))
            }else{
                mIvBackGround.setImageResource(0)
                mTvTitle.setTextColor(mIvBackGround.resources.getColor(R.color.cl_b3b3b7))
            }
        }

        return inflate
    }


    /**
     * Runs for both select and unselect and restyles from tab.isSelected(). A selected tab gets
     * the blur image and white bold text. Any other tab gets no image and grey normal text, and
     * both states use 14sp.
     */
    private fun tabSelect(tab: TabLayout.Tab?) {
        val mIvBackGround = tab?.view?.findViewById<ImageView>(R.id.mIvBlur)
        if (mIvBackGround != null) {
            if (tab?.isSelected() == true){
                mIvBackGround.setImageResource(R.mipmap.ic_img_vague)
            }else{
                mIvBackGround.setImageResource(0)
            }
        }
        val mTvTitle = tab?.view?.findViewById<TextView>(R.id.mTvTitle)
        if (mTvTitle != null) {
            if (tab?.isSelected() == true){
                mTvTitle.textSize =14f
                mTvTitle.setTextColor(mTvTitle.resources.getColor(R.color.white))
                // Style 1 is Typeface.BOLD, the counterpart of NORMAL below.
                mTvTitle.setTypeface(null,1)
            }else{
                mTvTitle.textSize =14f
                mTvTitle.setTextColor(mTvTitle.resources.getColor(R.color.cl_b3b3b7))
                mTvTitle.setTypeface(null,Typeface.NORMAL)
            }
        }

    }

    /**
     * Only the page at the current ViewPager position is reloaded; the position falls back to 0
     * when the pager is null.
     */
    fun toggleSort() {
        if (mSortType == 1) {
            mSortType = 2
            mTvSort?.setText(R.string.hot)
        } else {
            mTvSort?.setText(R.string.new_label)
            mSortType = 1
        }
        // The cast holds because every entry added to fragmentList is an ExploreFollowFragmentNew.
        val f = fragmentList[mViewpager?.currentItem ?: 0] as ExploreFollowFragmentNew
        f.lazyInit()
    }

    fun onSearchSubmitted() {
        // Stores the edit text before reloading the visible page, in the same way toggleSort does.
        mKeyWord = mEd?.text.toString()
        val f = fragmentList[mViewpager?.currentItem?:0] as ExploreFollowFragmentNew
        f.lazyInit()
    }

    fun onBackClicked() {
        finish()
    }

    /**
     * Receives bus events with code 4655 on the main thread while the activity is subscribed,
     * which is between initView and onDestroy.
     */
    @Subscribe(code = 4655, threadMode = ThreadMode.MAIN)
    fun refreshDiscover() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the subscribe in initView, so the bus stops referencing this activity.
        BusHolder.BUS.unregister(this)
    }
}
