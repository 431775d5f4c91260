/*
 * Hosts the discover screen: a title bar with avatar, search and a draggable add button over a
 * three-page ViewPager2 with tabs for Follow, Explore and News. onViewCreated binds the views,
 * offsets the title below the status bar and requests personal info. Only when that info arrives
 * does initFragment build the pages and tabs, so the lateinit page fields and the tab list exist
 * only after that callback. Bus events refresh the avatar and bring the Explore page back, and
 * onResume drives the notification prompt and permission upload, keyed on isFirst.
 */
package com.quariza.cloudgames.community.fragment.discover

import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.core.network.callback.IView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.discoverprofile.DiscoverProfileActivity
import com.quariza.cloudgames.community.activity.messagecenter.MsgFragmentAdapter
import com.quariza.cloudgames.community.activity.search.SearchActivity
import com.quariza.cloudgames.community.base.BaseFragment
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.dialog.NotificationDialog
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.NotificationUtils
import com.quariza.cloudgames.community.weiget.DiscoverAddWindow
import com.quariza.cloudgames.community.weiget.ViewDragHelper

import app.bus.BusHolder
import app.screen.UiUtils

import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode

import java.util.ArrayList

import me.jessyan.autosize.utils.ScreenUtils

/**
 * Registers with the bus in initView and unregisters in onDestroy, so the two subscriber methods
 * below receive events only between those calls.
 */
class DiscoverFragment : BaseFragment<IPresenter<IView>>() {

    /**
     * Index-aligned with fragmentList: position n in the pager shows fragmentList[n] under tab
     * title tabNameList[n].
     */
    private val tabNameList = ArrayList<String>()
    private val fragmentList = ArrayList<Fragment>()
    lateinit var mExploreFr: ExploreFollowFragmentNew
    lateinit var mFollowFr: ExploreFollowFragmentNew
    lateinit var mNewsFr: ExploreFollowFragmentNew

    private var mTabLayout: TabLayout? = null

    private var mViewpager: ViewPager2? = null

    //搜索按钮
    var mIvSearch: ImageView? = null

    //个人头像
    var mIvAvatar: ImageView? = null

    //标题栏
    var mTitle: RelativeLayout? = null

    /**
     * Time of the last accepted tap on the add button, used to drop taps that arrive within 500 ms
     * of it.
     */
    var mClickedTime = 0L

    var mRootView: ConstraintLayout? = null

    /**
     * Stays 0 until the user confirms the notification dialog, after which onResume uploads the
     * permission state on every resume instead of asking again.
     */
    var isFirst = 0


    /**
     * Runs from the personal-info callback, so pages, tabs and the lateinit fragment fields appear
     * only after that response.
     */
    private fun initFragment() {
        mFollowFr = ExploreFollowFragmentNew.newInstance(mRootView, "follow")
        mExploreFr = ExploreFollowFragmentNew.newInstance(mRootView, "explore")
        // Pages are created in this order, so tab 0 is Follow, tab 1 Explore and tab 2 News.
        mNewsFr = ExploreFollowFragmentNew.newInstance(mRootView, "4")
        fragmentList.add(mFollowFr)
        fragmentList.add(mExploreFr)
        fragmentList.add(mNewsFr)
        tabNameList.add("Follow")
        tabNameList.add("Explore")
        tabNameList.add("News")

        mTabLayout?.let { tabLayout ->
            mViewpager?.let { viewPager ->
                viewPager.adapter = activity?.let {
                    MsgFragmentAdapter(fragmentList, it)
                }
                // Each tab's custom view comes from getViewAt(position), which supplies the title
                // and blur image that tabSelect later reads back.
                TabLayoutMediator(
                    tabLayout, viewPager
                ) { tab, position ->
                    tab.setCustomView(getViewAt(position))
                }.attach()
                // Opens on Explore without animation; getViewAt pre-marks position 1 with the blur
                // image to match.
                viewPager.setCurrentItem(1, false)
                // A limit equal to the page count keeps all three pages alive, so switching tabs
                // does not rebuild them.
                viewPager.offscreenPageLimit = fragmentList.size

                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {


                    private var lastClickTime: Long = 0
                    private val DOUBLE_CLICK_TIME_DELTA: Long = 300//双击间隔判定时间

                    // Counts as a double tap when two reselections are under 300 ms apart:
                    // reselecting at 1000 ms and again at 1200 ms gives 200 < 300, so that page
                    // scrolls to top.
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                        val clickTime = System.currentTimeMillis()
                        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                            //这里处理双击操作
                            when (tab?.customView?.findViewById<TextView>(R.id.mTvTitle)?.text) {
                                "Follow" -> {
                                    mFollowFr.smoothScrollToTop()
                                }

                                "Explore" -> {
                                    mExploreFr.smoothScrollToTop()
                                }

                                "News" -> {
                                    mNewsFr.smoothScrollToTop()
                                }
                            }
                        }
                        // Updated on every reselection, so a third quick tap is measured against
                        // the second.
                        lastClickTime = clickTime
                    }

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tabSelect(tab)
                    }

                    // Both selection and unselection go through tabSelect, which reads
                    // tab.isSelected to decide the styling.
                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tabSelect(tab)
                    }

                })


            }
        }
    }

    /**
     * Confirming sets isFirst, asks for the notification permission and opens the app's
     * notification settings; cancelling only uploads the action string.
     */
    private fun showNotificationRequest() {
        context?.let {
            NotificationDialog(it).setOnConfirmCallback(
                object : NotificationDialog.ConfirmCallback {
                    override fun onConfirm(content : String) {
                        isFirst = 1
                        NotificationUtils.requestNotificationPermission(activity)
                        NotificationUtils.openAppNotificationSettings(it)
                    }

                    override fun onCancel() {
                        //通知权限上报
                        val action = "denied"
                        NetWorkUtils.notificationPermissionRequestUpLoad(action) { }
                    }
                }).showDlg()
        }
    }

    /**
     * Selected tabs get the blur image and a bold title; unselected ones clear the image with
     * resource 0 and return to normal weight. A tab without a custom view is left untouched.
     */
    private fun tabSelect(tab: TabLayout.Tab?) {
        tab?.customView?.let {
            val tvBlur = it.findViewById<ImageView>(R.id.mIvBlur)
            tvBlur?.let { tvBlur ->
                if (tab.isSelected) {
                    tvBlur.setImageResource(R.mipmap.ic_img_vague)
                } else {
                    tvBlur.setImageResource(0)
                }
            }
        }
        tab?.customView?.let {
            val mTitle = it.findViewById<TextView>(R.id.mTvTitle)
            mTitle?.let { mTv ->
                if (tab.isSelected) {
                    mTv.setTypeface(null, Typeface.BOLD)
                } else {
                    mTv.setTypeface(null, Typeface.NORMAL)
                }
            }
        }
    }

    /**
     * Bus event 4659 reloads the avatar with the posted URL; a null URL is passed on as an empty
     * string.
     */
    @Subscribe(code = 4659, threadMode = ThreadMode.MAIN)
    fun F5Photo(url : String?) {
        mIvAvatar?.let { GlideUtil.loadImage(ActivityMgr.INST.lastActivity,url?:"",it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_discover
    }

    /**
     * Inflated without a parent; only position 1 starts with the blur image, matching the initial
     * page set in initFragment.
     */
    fun getViewAt(pos: Int): View {
        val view = layoutInflater.inflate(R.layout.service_game_tab, null, false)
        view.findViewById<TextView>(R.id.mTvTitle).text = tabNameList[pos]
        val tvBlur = view.findViewById<ImageView>(R.id.mIvBlur)
        tvBlur?.let {
            if (pos == 1) {
                tvBlur.setImageResource(R.mipmap.ic_img_vague)
            } else {
                tvBlur.setImageResource(0)
            }

        }
        return view
    }

    override fun initView() {
        BusHolder.BUS.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusHolder.BUS.unregister(this)
    }

    /**
     * Only request code 1001 is examined; empty grantResults are treated the same as a denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1001) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已被授予，可以发送通知
                println("fffffff1")
            } else {
                // 权限被拒绝，不能发送通知
                println("fffffff2")
            }
        }
    }

    /**
     * With notifications off and isFirst still 0, the server decides through the callback whether
     * to show the dialog. Once isFirst is set, each resume uploads "denied" or "granted" according
     * to the current system setting.
     */
    override fun onResume() {
        super.onResume()
        val enabled = NotificationUtils.isAppNotificationEnabled(context)
        if (!enabled) {
            if (isFirst == 0) {
                //获取通知权限1.发现页首先查询系统通知权限是否开启，未开启则弹窗在进行后续操作
                NetWorkUtils.notificationPermissionRequest { show ->
                    if (show) {
                        showNotificationRequest()
                    }
                }
            } else if (isFirst != 0) {
                //通知权限上报 未允许
                val action = "denied"
                NetWorkUtils.notificationPermissionRequestUpLoad(action) { }
            }
        } else {
            if (isFirst != 0) {
                //通知权限上报 允许
                val action = "granted"
                NetWorkUtils.notificationPermissionRequestUpLoad(action) { }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //search
        mIvSearch = view.findViewById(R.id.discover_iv_search)
        mRootView = view.findViewById(R.id.discover_main)
        //viewPager
        mTabLayout = view.findViewById(R.id.mTabLayout)
        mIvAvatar = view.findViewById(R.id.discover_iv_avatar)
        mViewpager = view.findViewById(R.id.mViewpager)
        // Swiping is disabled, so pages change only through tab taps or setCurrentItem.
        mViewpager?.isUserInputEnabled = false
        mTitle = view.findViewById(R.id.rl_title)
        val ivAdd = view.findViewById<ImageView>(R.id.discover_iv_add)
        // The threshold is 18 dp in pixels divided by four with integer division, for example 54
        // px at density 3 gives 13.
        val moveX = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            18f,
            resources.displayMetrics
        ).toInt() / 4
        ivAdd.setOnTouchListener(
            ViewDragHelper(
                getContext(),
                ivAdd,
                moveX,
                object : ViewDragHelper.OnViewClickedListener {
                    override fun onClicked() {
                        // Taps within 500 ms of the last accepted one are ignored, so quick
                        // repeats do not open several windows.
                        if (System.currentTimeMillis() - mClickedTime < 500) {
                            return
                        }
                        mClickedTime = System.currentTimeMillis()
                        getContext()?.let { DiscoverAddWindow(it).setData().show(mRootView) }
                    }
                })
        )
        //处理状态栏高度
        reckonBar()
        //获取个人信息
        NetWorkUtils.getPersonInfo { info ->
            mIvAvatar?.let {
                GlideUtil.loadImage(ActivityMgr.INST.lastActivity, info?.avatar ?: "", it)
            }
            // Runs whatever info comes back, including null, which loads the avatar with an empty
            // string.
            initFragment()
        }

        //个人头像点击
        mIvAvatar?.let {
            it.setOnClickListener {
                ActivityMgr.INST.lastActivity?.let { lastActivity ->
                    DiscoverProfileActivity.launch(lastActivity, SPUtilsUser.getUserId(), "")
                }
            }
        }

        //search点击
        mIvSearch?.let { it.setOnClickListener { SearchActivity.launch(context, true) } }
    }


    /**
     * Pushes the title bar below the status bar by its height, falling back to 30 dp when the
     * reported height is 0 or less. It needs mTitle already bound, as the cast to
     * ConstraintLayout.LayoutParams expects a non-null value.
     */
    private fun reckonBar() {
        var barHeight = ScreenUtils.getStatusBarHeight()
        if (barHeight <= 0) {
            barHeight = UiUtils.dpToPx(30f)
        }
        val layoutParams = mTitle?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = barHeight
        mTitle?.layoutParams = layoutParams
    }

    /**
     * Bus event 4655 switches to the Explore page if another is showing and then calls lazyInit on
     * it. This relies on initFragment having run, because mExploreFr is lateinit.
     */
    @Subscribe(code = 4655, threadMode = ThreadMode.MAIN)
    fun refreshDiscover() {
        if(mViewpager?.currentItem != 1){
            mViewpager?.setCurrentItem(1)
        }
        mExploreFr.lazyInit()
    }


}
