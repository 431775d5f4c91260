/*
 * Transaction screen that shows the user's remaining play time and hosts a subscriptions page and
 * a recharge page in a tabbed pager. Each onResume asks the presenter for account data, which
 * returns through onAccountsResult to fill the hour and minute labels and the description icon.
 * Both the title bar back button and the system back key run the same chain of checks. When
 * ConnectGame.isServiceInfo is set, ConnectGame.free_open is nonzero, rechargeCompelet is false
 * and the mission center switch is on, they show a dialog that leads to the task center instead of
 * simply leaving. The static rechargeCompelet is reset in onCreate, and ConnectGame.isServiceInfo
 * is cleared in onDestroy.
 */
package com.quariza.cloudgames.community.activity.transaction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.bus.BusHolder
import com.core.lib.weiget.ProgressHelper
import com.google.android.material.tabs.TabLayout
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.sub.DurationDescPopupWindow
import com.quariza.cloudgames.community.activity.transaction.recharge.RechargeFragment
import com.quariza.cloudgames.community.activity.transaction.subscriptions.SubscriptionsFragment
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.base.adapter.CommonFragmentPagerAdapter
import com.quariza.cloudgames.community.bean.AccountDuration
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.dialog.CommonConfirmDialog
import com.quariza.cloudgames.community.dialog.NewHintDialog
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.utils.DeviceUtils
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.weiget.NoScrollViewPager
import com.quariza.cloudgames.community.weiget.system.CircleImageView
import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode

class TransactionActivity : BaseActivity<TransactionPresenter>(), ITransactionView {

    companion object {
        private val TAG = TransactionActivity::class.java.simpleName
        private const val IS_SUB = "is_sub"
        private const val PAGE_INDEX = "page_index"

        /**
         * Shared across instances because it lives in the companion; while it is true, back
         * navigation skips the task center dialog.
         */
        var rechargeCompelet = false

        /**
         * Does nothing when mContext is null. arg selects the starting page: 0 for subscriptions,
         * 1 for recharge, following the order in which initView adds the fragments.
         */
        fun launch(mContext: Context?,launchIn: Boolean = true, arg: Int = 0, isIfSub: Int = 0) {
            mContext?.let {
                val intent = Intent (it, TransactionActivity::class.java)
                intent.putExtra(PAGE_INDEX, arg)
                intent.putExtra(IS_SUB,isIfSub)
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, so
                // callers outside an activity pass launchIn = false.
                if(!launchIn) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.startActivity(intent)
            }
        }
    }

    /**
     * Null until the first onAccountsResult, and until then the description icon's click does
     * nothing.
     */
    private var accDuration: AccountDuration? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_transaction
    }

    override fun initView() {
        appTitleBar = findViewById(R.id.appTitleBar)
        // Mirrors onBackPressed, except that every leaving branch finishes whatever ActivityMgr
        // reports as the last activity instead of calling super.onBackPressed.
        appTitleBar?.setOnBackClickListener(View.OnClickListener {
            val missionCenterSwitch= DeviceUtils.getMissionCenterSwitch()
            LogUtil.d("missionCenterSwitch  ===================================== $missionCenterSwitch      rechargeCompelet    $rechargeCompelet   ")
            if (ConnectGame.isServiceInfo){
                if( ConnectGame.free_open!=0){//免费开
                    if (!rechargeCompelet) {//未支付
                        if (missionCenterSwitch){//每日任务开关 开
                            ActivityMgr.INST.lastActivity?.let { it1 ->
                                NewHintDialog(it1)
                                    .setText(
                                        "",
                                        MultiLanguageUtils.attachBaseContext(mContext)
                                            .getString(R.string.daily_tasks),
                                        MultiLanguageUtils.attachBaseContext(mContext)
                                            .getString(R.string.e_cancel),
                                        MultiLanguageUtils.attachBaseContext(mContext)
                                            .getString(R.string.task_center)
                                    )
                                    .setOnBtnClickListener(object : NewHintDialog.BtnClickListener{
                                        // Closing the dialog with its icon takes no action here.
                                        override fun onIvClose() {
                                        }

                                        override fun onCancel() {
                                            ActivityMgr.INST.lastActivity?.finish()
                                        }

                                        // Creates the shared ProgressHelper on first use and shows
                                        // it on the dialog's host activity. It then finishes the
                                        // last activity and opens the mission center page from
                                        // whichever activity ActivityMgr reports after that finish
                                        // call.
                                        override fun onConfirm() {
                                            if (ProgressHelper.instance == null) {
                                                ProgressHelper.instance = ProgressHelper()
                                            }
                                            (ProgressHelper.instance as ProgressHelper).showProgress(it1)

                                            ActivityMgr.INST.lastActivity?.finish()
                                            ActivityMgr.INST.lastActivity?.let {
                                                WebViewActivity.launch(
                                                    it,
                                                    Contact.missionCenterUrl(),
                                                    it.getString(R.string.mission_center)
                                                )
                                            }
                                        }

                                    })
                                    .show()
                            }
                        }else{
                            ActivityMgr.INST.lastActivity?.finish()
                        }

                    }else{//支付完成
                        ActivityMgr.INST.lastActivity?.finish()
                    }
                }else{//免费关
                    ActivityMgr.INST.lastActivity?.finish()
                }

            }else{
                ActivityMgr.INST.lastActivity?.finish()
            }

        })

        ivAvatar = findViewById(R.id.iv_avatar)
        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tab_layout)
        ivDurationDesc = findViewById(R.id.iv_duration_desc)
        tvDurationHour = findViewById(R.id.tv_duration_hour)
        tvDurationMinute = findViewById(R.id.tv_duration_minute)

        // The avatar is a local resource chosen by user id, so it needs no network load.
        ivAvatar!!.setImageResource(GlideUtil.getRandomAvatarByUserId(SPUtilsUser.getUserId()))

        val pageIndex = intent.getIntExtra(PAGE_INDEX, 0)

        // Fragment order fixes the page indices: 0 is subscriptions and 1 is recharge, which the
        // tab titles and launch's arg both rely on.
        val fragments: ArrayList<Fragment> = ArrayList()
        mSubscriptionsFragment = SubscriptionsFragment.newInstance()
        fragments.add(mSubscriptionsFragment!!)
        mRechargeFragment = RechargeFragment.newInstance()
        fragments.add(mRechargeFragment!!)

        viewPager?.adapter =
            CommonFragmentPagerAdapter(supportFragmentManager, fragments)

        viewPager?.currentItem = pageIndex
        viewPager?.setScrollable(true)
        // setupWithViewPager builds the tabs from the adapter, so the titles can only be set on
        // the tabs after this call.
        tabLayout?.setupWithViewPager(viewPager)
        tabLayout?.getTabAt(0)?.setText(getString(R.string.subscriptions))
        tabLayout?.getTabAt(1)?.setText(getString(R.string.recharge))
        // This listener moves the pager when a tab is picked, and the page change listener below
        // moves the tab highlight on swipes, which keeps the two in step in both directions. A
        // null tab falls back to page 0.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewPager?.currentItem = tab?.position ?: 0
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        viewPager?.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                tabLayout
            )
        )

        // Shows the popup anchored to fr_main with the last loaded durations.
        ivDurationDesc?.setOnClickListener {
            accDuration?.let {
                DurationDescPopupWindow(this).setData(it).show(findViewById(R.id.fr_main))
            }

        }
    }

    /**
     * Reloading on every resume refreshes the shown time when the user returns from a purchase or
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        getAccounts()
    }

    fun getAccounts() {
        mPresenter?.getAccounts()
    }

    override fun onAccountsResult(accDuration: AccountDuration) {
        // The presenter's reply can arrive after the activity has begun finishing, so it returns
        // early before touching any views.
        if (isDestroy()) return
        val remainingDuration = accDuration.remaining_duration

        // INVISIBLE rather than GONE keeps the layout stable. For example, a remaining_duration of
        // 0 hides the icon but keeps its space.
        if (remainingDuration > 0) {
            ivDurationDesc?.visibility = View.VISIBLE// 总时长大于0才显示说明
        } else {
            ivDurationDesc?.visibility = View.INVISIBLE
        }
        this.accDuration = accDuration
        val subscriptionD = accDuration.subscription_duration

        var bNeedNotice = false
        // A notice is needed when the subscription's expire_time falls between 1 and 259200
        // inclusive. For example, 259200 triggers it, while 0 and 259201 do not.
        if (subscriptionD.expire_time in 1..259200) {
            bNeedNotice = true
        }
        if (!bNeedNotice) {
            // The activity durations are checked only when the subscription did not already
            // trigger a notice. A null or empty list adds nothing, and the loop stops at the first
            // match.
            accDuration.activity_durations?.let {
                if (it.isNotEmpty()) {
                    for (d in it) {
                        if (d.expire_time in 1..259200) {
                            bNeedNotice = true
                            break
                        }
                    }
                }
            }
        }

        // The icon is only ever switched to R.mipmap.gt here. A later call without a notice does
        // not switch it back.
        if (bNeedNotice) {
            ivDurationDesc?.setImageResource(R.mipmap.gt)
        }

        // Integer division and remainder split the total. For example, 135 gives 2 and 15, and 59
        // gives 0 and 59.
        val hour = remainingDuration / 60;//剩余的小时数  tv_duration_hour
        val minute = remainingDuration % 60; //剩余的分钟数  tv_duration_minute
        tvDurationHour?.text = hour.toString()
        tvDurationMinute?.text = minute.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is static, so each new instance resets it to start from an unpaid state; the
        // bus registration follows super.onCreate.
        rechargeCompelet=false
        BusHolder.BUS.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag after this screen goes away, so the task center check no longer applies
        // once it is gone.
        ConnectGame.isServiceInfo=false
        BusHolder.BUS.unregister(this);
    }

    /**
     * When all four conditions hold, the back key does not close the screen; the dialog's buttons
     * decide instead. Any failed condition falls through to the normal back behaviour.
     */
    override fun onBackPressed() {

        val missionCenterSwitch= DeviceUtils.getMissionCenterSwitch()
        LogUtil.d("missionCenterSwitch  ===================================== $missionCenterSwitch      rechargeCompelet    $rechargeCompelet   ")
        if (ConnectGame.isServiceInfo){
            if( ConnectGame.free_open!=0){//免费开放
                if (!rechargeCompelet) {//未支付
                    if (missionCenterSwitch){//每日任务开关 开
                        ActivityMgr.INST.lastActivity?.let { it1 ->
                            NewHintDialog(it1)
                                .setText(
                                    "",
                                    MultiLanguageUtils.attachBaseContext(mContext)
                                        .getString(R.string.daily_tasks),
                                    MultiLanguageUtils.attachBaseContext(mContext)
                                        .getString(R.string.e_cancel),
                                    MultiLanguageUtils.attachBaseContext(mContext)
                                        .getString(R.string.task_center)
                                )
                                .setOnBtnClickListener(object : NewHintDialog.BtnClickListener{
                                    override fun onIvClose() {
                                    }

                                    override fun onCancel() {
                                        ActivityMgr.INST.lastActivity?.finish()
                                    }

                                    override fun onConfirm() {
                                        if (ProgressHelper.instance == null) {
                                            ProgressHelper.instance = ProgressHelper()
                                        }
                                        (ProgressHelper.instance as ProgressHelper).showProgress(it1)

                                        ActivityMgr.INST.lastActivity?.finish()
                                        ActivityMgr.INST.lastActivity?.let {
                                            WebViewActivity.launch(
                                                it,
                                                Contact.missionCenterUrl(),
                                                it.getString(R.string.mission_center)
                                            )
                                        }
                                    }

                                })
                                .show()
                        }
                    }else{
                        super.onBackPressed()
                    }

                }else{//支付完成
                    super.onBackPressed()
                }
            }else{//免费关
                super.onBackPressed()
            }

        }else{
            super.onBackPressed()
        }

    }

    /**
     * These views are filled in initView and stay null before it runs, hence the safe calls
     * elsewhere.
     */
    private var ivAvatar: CircleImageView? = null
    private var viewPager: NoScrollViewPager? = null
    private var tabLayout: TabLayout? = null
    private var ivDurationDesc: ImageView? = null
    private var tvDurationHour: TextView? = null
    private var tvDurationMinute: TextView? = null
    private var mSubscriptionsFragment: SubscriptionsFragment? = null
    private var mRechargeFragment: RechargeFragment? = null

    @Subscribe(code = 910, threadMode = ThreadMode.MAIN)
    fun problemEncounteredPayment(currency: String) {
    }
    /**
     * Bus events with code 912 carry a message that is shown as a long toast using the application
     * context, so the toast does not depend on this activity's lifecycle.
     */
    @Subscribe(code = 912, threadMode = ThreadMode.MAIN)
    fun placeAnOrderErrorToast(msg: String) {

        ToastUtils.showLong(msg, MyApp.inst.applicationContext)
    }

    /**
     * Builds an informational dialog with the app name as title and one "got it" button. It hides
     * the right button and whatever setVlVisible controls.
     */
    fun googlePlayVersionLow() {
        val commonConfirmDialog =
            CommonConfirmDialog(mContext)
        commonConfirmDialog.title = commonConfirmDialog.getString(R.string.app_name)
        commonConfirmDialog.message = commonConfirmDialog.getString(R.string.google_play_version_low)
        commonConfirmDialog.leftTxt = commonConfirmDialog.getString(R.string.got_it)
        commonConfirmDialog.vlVisible = View.GONE
        commonConfirmDialog.rightTvVisible = View.GONE
        commonConfirmDialog.show()
    }

    /**
     * Treats a finishing activity the same as a destroyed one, so late callbacks skip view updates
     * during teardown too.
     */
    private fun isDestroy(): Boolean {
        return isDestroyed || isFinishing
    }

}
