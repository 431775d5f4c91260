/*
 * Hosts the message center: three MsgFragment pages in a ViewPager2, each paired with a custom tab
 * view holding a label and a highlight image. initView looks up the views and then calls
 * initFragment. initFragment must fill tabNameList before the tabs are built, because getViewAt
 * indexes into it. A clear button checks for unread messages before offering to mark them all
 * read.
 */
package com.quariza.cloudgames.community.activity.messagecenter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.widget.ViewPager2

import app.bus.BusHolder

import com.core.network.callback.IView
import com.google.android.material.tabs.TabLayout
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.dialog.MsgClearDialog
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.NetWorkUtils

class MessageActivity : BaseActivity<IPresenter<IView>>() {
    private var mTvTitle: TextView? = null
    private var mLlBack: LinearLayout? = null
    private var mTabLayout: TabLayout? = null
    private var mViewpager: ViewPager2? = null
    private var fragmentList: ArrayList<Fragment> = ArrayList()
    private var tabNameList: ArrayList<String> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_message_center
    }

    /**
     * Inflates the tab view for position i and labels it from tabNameList[i]. Only position 0
     * starts with the highlight image; other positions get resource 0, which clears it. The null
     * check covers a layout without mIvBlur.
     */
    fun getViewAt(i: Int): View {
        val view = layoutInflater.inflate(R.layout.service_game_tab, null, false)
        view.findViewById<TextView>(R.id.mTvTitle).text = tabNameList[i]
        val mIvBlur = view.findViewById<ImageView>(R.id.mIvBlur)
        if (mIvBlur != null) {
            if (i == 0) {
                mIvBlur.setImageResource(R.mipmap.ic_img_vague)
            } else {
                mIvBlur.setImageResource(0)
            }
        }
        return view
    }

    override fun initView() {
        mTvTitle = findViewById(R.id.mTvTitle);
        mLlBack = findViewById(R.id.mLlBack);
        mTabLayout = findViewById(R.id.mTabLayout);
        mViewpager = findViewById(R.id.mViewpager);
        mTvTitle?.text = mContext.getString(R.string.message);

        mLlBack?.setOnClickListener { finish() }

        initFragment()
    }

    private fun initFragment() {
        // The arguments 1, 2 and 3 follow the same order as the tab names below, so each page
        // index lines up with its label.
        fragmentList.add(MsgFragment.newInstance(1))
        fragmentList.add(MsgFragment.newInstance(2))
        fragmentList.add(MsgFragment.newInstance(3))

        tabNameList.add("Comments")
        tabNameList.add("Likes & Followers")
        tabNameList.add("System")
        val tabLayout = mTabLayout
        val viewPager = mViewpager
        if (tabLayout != null && viewPager != null) {
            val mScreeningAdapter = MsgFragmentAdapter(fragmentList, this)
            viewPager.adapter = mScreeningAdapter
            // The lambda gives each tab the custom view that getViewAt builds for its position.
            TabLayoutMediator(tabLayout, viewPager) { tab, pos ->
                tab.setCustomView(getViewAt(pos))
            }.attach()
            // With the tab row hidden and swiping off, the pager stays on the page chosen here
            // unless code switches it. The limit of 3 keeps all three fragments created, and index
            // 2 opens the System page without animation.
            tabLayout.visibility = View.GONE
            viewPager.offscreenPageLimit = 3
            viewPager.setCurrentItem(2, false)
            viewPager.isUserInputEnabled = false
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    tabSelect(tab)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                // Calling tabSelect on unselect as well clears the image on the tab being left,
                // since isSelected is then false.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tabSelect(tab)
                }
            })
            findViewById<ImageView>(R.id.msg_iv_clear).setOnClickListener {
                // The dialog appears only when the status check returns true. Confirming sends a
                // mark-all-read request, and if it succeeds, an integer event is posted on
                // BusHolder.BUS. A false result shows a no-unread toast instead.
                NetWorkUtils.getMsgReadStatus { result ->
                    if (result) MsgClearDialog(this)
                        .setOnConfirmCallback {
                            NetWorkUtils.messageReadAll { cleared ->
                                if (cleared) {
                                    BusHolder.BUS.post(4654)
                                }
                            }
                        }.show() else Toast.makeText(
                        this, R.string.no_unread_messages, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    }

    private fun tabSelect(tab: TabLayout.Tab?) {
        if (tab != null) {
            val customView = tab.customView
            if (customView != null){
                val mIvBlur = customView.findViewById<ImageView>(R.id.mIvBlur)
                if (mIvBlur != null) {
                    if (tab.isSelected) {
                        mIvBlur.setImageResource(R.mipmap.ic_img_vague)
                    } else {
                        mIvBlur.setImageResource(0)
                    }
                }
            }
        }
    }
}
