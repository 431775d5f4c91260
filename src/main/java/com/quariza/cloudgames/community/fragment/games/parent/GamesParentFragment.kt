/*
 * Hosts three game list pages for one platform, sorted by hot, score and id, in a ViewPager linked
 * to a TabLayout that uses custom tab views. The platform id comes in through the arguments set by
 * newInstance and is passed to each GameSubFragment. Tab selection and page selection drive each
 * other through two listeners. Tag filters received through ISortKeyEvent are forwarded to every
 * page.
 */
package com.quariza.cloudgames.community.fragment.games.parent

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseFragment
import com.quariza.cloudgames.community.base.adapter.CommonFragmentPagerAdapter
import com.quariza.cloudgames.community.fragment.games.sub.GameSubFragment
import com.quariza.cloudgames.community.fragment.games.sub.ISortKeyEvent
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.IPresenter
import com.core.network.callback.IView
import com.google.android.material.tabs.TabLayout
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class GamesParentFragment : BaseFragment<IPresenter<IView>>(), ISortKeyEvent {

    //fragments for viewpager
    private val fragments: MutableList<Fragment> = ArrayList<Fragment>()

    /**
     * The order of the titles must match the order of the fragments, because a tab's index is used
     * directly as the page index.
     */
    private var titles: Array<String>? = null
    private var mTabLayout: TabLayout? = null
    private var mViewPager: ViewPager? = null

    /**
     * Updated only when a page is selected.
     */
    private var vpCurrIndex = 0
    /**
     * Holds the same three pages cast to GameSubFragment; any other Fragment type in fragments
     * would throw ClassCastException here.
     */
    private val mTabSubEventList = ArrayList<ISortKeyEvent>()
    private var platformId: Int = 0

    companion object {
        const val PLATFORM_ID = "platformId"
        fun newInstance(platformId: Int): GamesParentFragment {
            val fragment = GamesParentFragment()
            val bundle = Bundle()
            bundle.putInt(PLATFORM_ID, platformId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_games_parent
    }

    override fun initView() {
        mTabLayout = view?.findViewById<TabLayout>(R.id.mTabLayout)
        mViewPager = view?.findViewById<ViewPager>(R.id.mViewPager)
        titles = arrayOf(
            MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.top_games), MultiLanguageUtils.attachBaseContext(mContext).getString(
            R.string.recommended
        ),
            MultiLanguageUtils.attachBaseContext(mContext).getString(R.string.new_release)
        )
        // If there are no arguments or the key is missing, the platform id falls back to 0.
        platformId = arguments?.getInt(PLATFORM_ID) ?: 0
        // The order of these calls fixes the page indices: 0 is hot, 1 is score and 2 is id,
        // matching the titles.
        fragments.add(GameSubFragment.newInstance(platformId, Sort.HOT))
        fragments.add(GameSubFragment.newInstance(platformId, Sort.SCORE))
        fragments.add(GameSubFragment.newInstance(platformId, Sort.ID))

        fragments.forEach {
            mTabSubEventList.add(it as GameSubFragment)
        }
        titles?.forEachIndexed { index, title ->
            val tab = mTabLayout?.newTab() ?: return@forEachIndexed
            val tabView = View.inflate(mContext, R.layout.game_parent_tab_item, null)
            tabView?.findViewById<TextView>(R.id.tvTabTitle)?.text = title
            tab.customView = tabView
            // Only the first tab is added as selected. This happens before the listener is
            // registered below, so onTabSelected never fires for it; that is why selectTabItem is
            // called by hand for index 0.
            mTabLayout?.addTab(tab!!, mTabLayout?.tabCount == 0)
            if (index == 0) {
                selectTabItem(true, tabView)
            }
        }
        mTabLayout?.addOnTabSelectedListener(tabSelectedListener)

        mViewPager?.adapter = CommonFragmentPagerAdapter(childFragmentManager, fragments)
        // A limit equal to the page count keeps all three pages alive while the user swipes
        // between them.
        mViewPager?.offscreenPageLimit = fragments.size
        mViewPager?.addOnPageChangeListener(pageChangeListener)
    }

    private val pageChangeListener: ViewPager.OnPageChangeListener = object :
        ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
        }

        override fun onPageSelected(position: Int) {
            vpCurrIndex = position
            // Keeps the tab strip in step with swipes. onTabSelected then sets currentItem to this
            // same position.
            mTabLayout?.getTabAt(position)?.select()
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    override fun keySetting(common: String) {

    }

    /**
     * Every page receives the filter, not just the visible one, so the hidden pages match when the
     * user switches to them.
     */
    override fun tagSetting(mFilterTagIds: List<Int>) {
        for (fragmentPosition in fragments) {
            (fragmentPosition as GameSubFragment).tagSetting(mFilterTagIds)
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                // Toggling isSelected on tvTabTitle lets the title's selector style the active
                // tab.
                it.customView?.let { view -> selectTabItem(true, view) }
                mViewPager?.currentItem = it.position
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // A tab that has no custom view is skipped.
            tab?.let { selectTabItem(false, it.customView ?: return@let) }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    private fun selectTabItem(selected: Boolean, itemView: View?) {
        itemView?.let {
            val tvTab = it.findViewById<TextView>(R.id.tvTabTitle)
            tvTab.isSelected = selected
        }
    }

    /**
     * String sort keys passed to GameSubFragment.newInstance, one per page.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Sort {
        companion object {
            const val HOT = "hot"
            const val SCORE = "score"
            const val ID = "id"
        }
    }

}
