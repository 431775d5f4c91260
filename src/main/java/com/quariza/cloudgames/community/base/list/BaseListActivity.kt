/*
 * Base activity for paged list screens. onCreate installs a layout factory, locks portrait, makes
 * the system bars transparent, inflates the subclass layout, creates and attaches the presenter,
 * wires the optional smart_refresh layout to this activity and finally calls initView.
 * Pull-to-refresh and load-more callbacks both go through requestData, which only moves the page
 * counter and records the request kind. The subclass fetches data and hands it to setData, which
 * ends the refresh or load-more state and replaces or appends adapter items. Progress dialog calls
 * all go to the shared ProgressHelper instance, created on first use.
 */
package com.quariza.cloudgames.community.base.list

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog

import com.core.network.callback.IListView
import com.core.network.callback.IView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.utils.InstanceUtil
import com.quariza.cloudgames.community.weiget.AppTitleBar
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

import app.screen.UiUtils

import app.util.ToastHelper

import me.jessyan.autosize.utils.ScreenUtils

import com.core.lib.weiget.ProgressHelper

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * P is the presenter type; the instance itself comes from InstanceUtil.getInstance in onCreate.
 */
abstract class BaseListActivity<P : IPresenter<*>> : AppCompatActivity(), IView, IListView, OnRefreshListener, OnLoadMoreListener {
    lateinit var mContext: Context
    /**
     * Null until onCreate, and stays null if InstanceUtil returns none; every use goes through ?.
     * so a missing presenter is skipped.
     */
    var mPresenter: P? = null
    var smartRefresh: SmartRefreshLayout? = null
    /**
     * Kind of the last request; setData reads it to choose between ending a refresh and ending a
     * load-more, so setData must answer the latest requestData call.
     */
    var isRefresh: Boolean = false
    /**
     * One-based page number: a refresh sets it to 1 and each load-more adds 1, so after a refresh
     * and two load-mores it is 3.
     */
    var page: Int = 1

    abstract fun getLayoutId(): Int
    abstract fun initView()
    open fun onNetChange(netMobile: Int) {}

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate: AppCompatActivity installs its own inflater factory
        // there, and LayoutInflater accepts a factory only once and throws if one is already set.
        setLayoutFactory()
        // 强制竖向
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // 透明状态栏/导航栏（沉浸式体验）
        transportStatus(this)

        // Content view is set before the title bar and refresh layout are looked up, since both
        // lookups need the inflated layout.
        setContentView(getLayoutId())
        mContext = this
        mPresenter = InstanceUtil.getInstance(this, 0)
        mPresenter?.attachView(this)


        initTitleBar()
        // The layout is optional; without a smart_refresh view, requestData and setData only
        // update page and isRefresh.
        smartRefresh = findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        smartRefresh?.let {
            it.setOnRefreshListener(this)
            it.setOnLoadMoreListener(this)
        }
        // Runs last so subclasses already see mContext, mPresenter, the padded title bar and
        // smartRefresh.
        initView()
    }

    override fun onDestroy() {
        mPresenter?.detachView()
        super.onDestroy()
        // Same lazy creation as in the other progress methods, so the helper always exists before
        // it is used here.
        if (ProgressHelper.instance == null) {
            ProgressHelper.instance = ProgressHelper(15)
        }
        val helper = ProgressHelper.instance as ProgressHelper
        helper.bind(null)
    }

    override fun onStop() {
        super.onStop()
    }

    private fun setLayoutFactory(){
        layoutInflater.setFactory2(object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
                // Only tags written with this exact fully qualified name are swapped for
                // FixRecyclerView; every other tag is passed on to the delegate's createView, keeping AppCompat's
                // own view inflation.
                if ("androidx.recyclerview.widget.RecyclerView" == name) {
                    // 替换为自定义的 FixRecyclerView
                    return FixRecyclerView(context, attrs)
                }
                return delegate.createView(parent, name, context, attrs)
            }
            override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
                // The parentless overload forwards with a null parent, so both inflater entry
                // points share the same replacement rule.
                return onCreateView(null, name, context, attrs)
            }
        })
    }
    /**
     * 透明状态栏/导航栏（沉浸式体验）
     */
    private fun transportStatus(activity: Activity) {
        // The LAYOUT_FULLSCREEN and LAYOUT_STABLE flags let content draw under the status bar,
        // which is why initTitleBar pushes the title bar down by the status bar height.
        val window = activity.window
        val decorView = window.decorView
        //        2. 获取当前窗口 window 的顶级布局 (其实这个布局就是 setContentView 对应的布局，通过源码可以看出，setContentView 其
        //        实是将布局填充到 id 为 ID_ANDROID_CONTENT 的 FrameLayout 当中，而这个 FrameLayout 是 DecorView 的子 View)
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        //        3. 给窗口 window 添加 Flag
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //        4. 设置 WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION 后，上面的状态栏和导航栏都是透明无色的，如果想
        //        要为状态栏或导航栏添加颜色，那需要额外添加 Flag 即 FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.setStatusBarColor(Color.TRANSPARENT)
        // Only the status bar stays transparent; the navigation bar gets a solid black background.
        this.window.setNavigationBarColor(Color.BLACK)
    }
    private fun initTitleBar() {
        // Layouts without an appTitleBar skip padding and back handling.
        val titleBar = findViewById<AppTitleBar>(R.id.appTitleBar)
        titleBar?.let {
            val statusBarHeight = ScreenUtils.getStatusBarHeight()
            // Top padding is the reported status bar height, or 30dp converted to pixels when the
            // reported height is 0 or less.
            titleBar.setPaddingRelative(
                0, if (statusBarHeight > 0) statusBarHeight else UiUtils.dpToPx(30f), 0, 0
            )
            titleBar.setOnBackClickListener(View.OnClickListener {
                finish()
            })
        }
    }
    /**
     * 点击后将进度条消失
     */
    fun isProgressTouch(isDismiss: Boolean) {
        if (ProgressHelper.instance == null) {
            ProgressHelper.instance = ProgressHelper(15)
        }
        val helper = ProgressHelper.instance as ProgressHelper
        // When the helper holds no secondary dialog, the flag is not applied anywhere.
        val dialog: Dialog? = helper.secondary as AppCompatDialog?
        dialog?.setCanceledOnTouchOutside(isDismiss)
    }
    //    点击back是否消失
    fun isProgressCancelable(flag: Boolean) {
        if (ProgressHelper.instance == null) {
            ProgressHelper.instance = ProgressHelper(15)
        }
        val helper = ProgressHelper.instance as ProgressHelper
        val dialog: Dialog? = helper.secondary as AppCompatDialog?
        dialog?.setCancelable(flag)
    }
    /**
     * Load-more and refresh both go to requestData, differing only in the flag.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requestData(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestData(true)
    }

    /**
     * Fetches nothing itself; it advances page, records the request kind and, for a refresh,
     * schedules the layout's refresh animation.
     */
    override fun requestData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page += 1
        }
        this.isRefresh = isRefresh
        if (isRefresh) {
            val smartRefresh = this.smartRefresh
            if (smartRefresh != null) {
                // 延迟 200ms 自动触发下拉刷新
                // Scheduled only while the layout is idle and refresh is enabled; in any other
                // state a refresh request only resets page.
                smartRefresh.autoRefresh(200)
            }
        }
    }
    /**
     * 展示/刷新/关闭 数据
     * @param mAdapter 适配器
     * @param data 数据实体
     */
    fun <T> setData(
        mAdapter: BaseAdapter<T>?,
        data: Collection<T>?,
    ) {
        // Null data ends the pending refresh or load-more without success and leaves the adapter
        // untouched.
        if (data == null) {
            if (isRefresh) {
                smartRefresh?.finishRefresh(0, false, null)
            } else {
                smartRefresh?.finishLoadMore(false)
                // A failed load-more steps page back so the next load-more asks for the same page.
                page -= 1
            }
            return
        }

        if (mAdapter != null) {
            if (isRefresh) {
                // The third argument is true when the refresh returned fewer than 10 items, for
                // example 7 items give true and 10 give false; the adapter's items are then
                // replaced.
                smartRefresh?.finishRefresh(5, true, data.size < 10)
                mAdapter.setData(data)
            } else {
                // For load-more, the third argument is true only when the batch is empty; new
                // items are appended after the existing ones.
                smartRefresh?.finishLoadMore(5, true, data.isEmpty())
                mAdapter.addData(data)
            }
        }
    }

    override fun showProgress() {
        if (ProgressHelper.instance == null) {
            ProgressHelper.instance = ProgressHelper(15)
        }
        val helper = ProgressHelper.instance as ProgressHelper
        // Shows the shared progress indicator through the helper, using this activity's context.
        helper.notifyForegroundState(mContext)
    }

    override fun stopProgress() {
        if (ProgressHelper.instance == null) {
            ProgressHelper.instance = ProgressHelper(15)
        }
        val helper = ProgressHelper.instance as ProgressHelper
        helper.sendDismissMessage()
    }

    override fun toastMsg(msg: String) {
        ToastHelper.showToast(this,msg)
    }
}
