/*
 * Base fragment for paged list screens. onCreateView creates and attaches the presenter, inflates
 * the layout and wires the optional smart_refresh view; onStart then runs initView once per
 * created view. lazyInit runs once per view, at the first moment the fragment is both visible
 * and resumed, judged from setUserVisibleHint, onHiddenChanged or onResume. Paging works as in the
 * activity base: requestData moves the page counter, the subclass fetches, and setData or finish
 * end the refresh state. onDestroyView detaches the presenter, cancels mainScope's coroutines and clears the
 * lazy-loading flags so a recreated view gets lazyInit again.
 */
package com.quariza.cloudgames.community.base.list

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.Fragment

import com.core.network.callback.IListView
import com.core.network.callback.IView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.utils.InstanceUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.util.ToastHelper

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren

import me.jessyan.autosize.internal.CustomAdapt

import com.core.lib.weiget.ProgressHelper

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

abstract class BaseListFragment<P : IPresenter<*>>() : Fragment(), IView, IListView, OnRefreshListener, OnLoadMoreListener,
    CustomAdapt{
    var rootView: View? = null
    lateinit var mContext: Context
    var mPresenter: P? = null
    /**
     * Set when lazyInit has run and cleared in onDestroyView, giving one lazyInit per created
     * view.
     */
    var isLoaded = false
    /**
     * Guards initView; cleared in onDestroyView, so initView runs once per created view.
     */
    private var isLazy = false
    var smartRefresh: SmartRefreshLayout? = null
    var isRefresh: Boolean = false
    var page: Int = 1

    // 当前页
    var mPage:String = ""

    private var isVisibleToUser = false // Fragment是否对用户可见
    private var isCallUserVisibleHint = false // 是否调用 setUserVisibleHint方法
    private var isCallResume = false // 是否调用onResume方法
    /**
     * Its coroutines are cancelled in onDestroyView together with the view; the scope stays usable.
     */
    val mainScope = MainScope()


    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun lazyInit()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if the fragment is not attached; onCreateView is only called while it is.
        mContext = context!!
        mPresenter = InstanceUtil.getInstance(this, 0)
        mPresenter?.attachView(this)

        // Detaches a view kept from an earlier onCreateView from its old parent before a new one
        // is inflated.
        if (rootView?.parent != null) {
            (rootView?.parent as ViewGroup).removeView(rootView)
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        smartRefresh = rootView?.findViewById(R.id.smart_refresh)
        smartRefresh?.let {
            it.setOnRefreshListener(this)
            it.setOnLoadMoreListener(this)
        }

        return rootView
    }
    override fun onStart() {
        super.onStart()

        // initView runs here rather than in onCreateView, once the view has been returned and
        // attached.
        if (!isLazy) {
            initView()
            isLazy = true
        }
    }

    override fun onDestroyView() {
        ToastHelper.cancelToast()
        if (ProgressHelper.instance == null) {
            ProgressHelper.instance = ProgressHelper(15)
        }
        val helper = ProgressHelper.instance as ProgressHelper
        helper.bind(null)
        mPresenter?.detachView()
        super.onDestroyView()

        // Cancelling mainScope's children stops coroutines launched in it for this view.
        mainScope.coroutineContext.cancelChildren()
        // Resetting these flags lets initView and judgeLazyInit fire again for the next view.
        isLazy = false
        isLoaded = false
        isVisibleToUser = false
        isCallUserVisibleHint = false
        isCallResume = false
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requestData(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestData(true)
    }

    override fun requestData(isRefresh: Boolean) {
        smartRefresh?.let {
            it.setEnableRefresh(true)
        }

        // A refresh restarts both page counters; load-more advances only the numeric one.
        if (isRefresh) {
            page = 1
            mPage = ""
        } else {
            page += 1
        }

        this.isRefresh = isRefresh
        if (isRefresh) {
            smartRefresh?.setEnableLoadMore(true)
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
                // Same rule as in the activity: the third argument is true below 10 items on
                // refresh, and true only for an empty batch on load-more.
                smartRefresh?.finishRefresh(1, true, data.size < 10)
                mAdapter.setData(data)
            } else {
                smartRefresh?.finishLoadMore(1, true, data.isEmpty())
                mAdapter.addData(data)
            }
        }
    }
    /**
     * Ends the pending refresh or load-more without success, the same way setData does for null
     * data.
     */
    fun finish(){
        if (isRefresh) {
            smartRefresh?.finishRefresh(0, false, null)
        } else {
            smartRefresh?.finishLoadMore(false)
        }
    }
    override fun showProgress() {
        if (ProgressHelper.instance == null) {
            ProgressHelper.instance = ProgressHelper(15)
        }
        val helper = ProgressHelper.instance as ProgressHelper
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
        ToastHelper.showToast(context, msg)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleToUser = !hidden

        judgeLazyInit()
    }

    /**
     * Recording that this was called stops onResume from overriding visibility with !isHidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        isCallUserVisibleHint = true

        judgeLazyInit()
    }

    override fun onResume() {
        super.onResume()
        isCallResume = true

        // With no visibility hint received, visibility comes from the hidden state; pages managed
        // through BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT take this path.
        if (!isCallUserVisibleHint) {
            isVisibleToUser = !isHidden
        }

        judgeLazyInit()
    }

    private fun judgeLazyInit() {
        // All three must hold, so lazyInit waits for whichever comes last; for example a visible
        // hint arriving before onResume is acted on only when onResume runs.
        if (!isLoaded && isVisibleToUser && isCallResume) {
            isLoaded = true
            lazyInit()
        }
    }
    /**
     * AutoSize scales this fragment by screen height, against a 667dp design height.
     */
    override fun isBaseOnWidth(): Boolean = false

    override fun getSizeInDp(): Float = 667f

    /**
     * 点击后将进度条消失
     */
    fun isProgressTouch(isDismiss: Boolean) {
        if (ProgressHelper.instance == null) {
            ProgressHelper.instance = ProgressHelper(15)
        }
        val helper = ProgressHelper.instance as ProgressHelper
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
}
