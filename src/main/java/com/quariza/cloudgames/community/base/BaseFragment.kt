/*
 * Base for fragments that pair with a presenter and share one app-wide ProgressHelper for loading
 * dialogs. onCreateView gets the presenter from InstanceUtil and attaches this fragment as its
 * view before inflating the layout. onStart then calls initView once. onDestroyView dismisses the
 * dialog, detaches the presenter and cancels mainScope's coroutines. Every progress method creates
 * ProgressHelper.instance on demand, so none of them relies on another having run first.
 */
package com.quariza.cloudgames.community.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.os.Trace
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.core.lib.weiget.ProgressHelper
import com.core.network.callback.IView
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.utils.InstanceUtil

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren

import me.jessyan.autosize.AutoSizeConfig

import net.prirarel.ViewLogger
import app.util.ToastHelper

/**
 * @Description BaseFragment<P>
 */
abstract class BaseFragment<P : IPresenter<*>> : Fragment(), IView {
    lateinit var mContext: Context
    var mPresenter: P? = null

    /**
     * isLazy is reset in onDestroyView, so initView runs on the first onStart after each view is
     * created.
     */
    private var isLazy = false
    /**
     * Its coroutines are cancelled in onDestroyView; the scope stays usable for the next view.
     */
    val mainScope = MainScope()
    var rootView: View? = null

    abstract fun getLayoutId(): Int
    abstract fun initView()

    /**
     * Takes effect only when the helper already holds a secondary dialog. Otherwise nothing
     * changes.
     */
    fun isProgressTouch(isDismiss: Boolean) {
        if (ProgressHelper.instance == null) {
            ProgressHelper.instance = ProgressHelper(15)
        }
        val helper = ProgressHelper.instance as ProgressHelper
        helper.secondary?.let {
            (it as Dialog).setCanceledOnTouchOutside(
                isDismiss)
        }
    }

    fun isProgressCancelable(flag: Boolean) {
        if (ProgressHelper.instance == null) {
            ProgressHelper.instance = ProgressHelper(15)
        }
        val helper = ProgressHelper.instance as ProgressHelper
        helper.secondary?.let { (it as Dialog).setCancelable(flag) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        AutoSizeConfig.getInstance().restart()
        // context!! throws if the fragment is not attached when the view is created.
        mContext = context!!
        mPresenter = InstanceUtil.getInstance<P?>(this, 0) as P?
        if (mPresenter != null) {
            mPresenter!!.attachView(this)
        }
        // A rootView kept from an earlier call is removed from its old parent, and then a fresh
        // view replaces it.
        if (rootView != null) {
            if (rootView!!.parent != null) {
                (rootView!!.parent as ViewGroup).removeView(rootView)
            }
        }
        val layoutId = getLayoutId()
        SystemClock.elapsedRealtime()
        // Trace section names are limited to 127 characters
        Trace.beginSection("Fragment.inflate:${javaClass.getSimpleName()}".take(127))
        // The finally block keeps endSection paired with beginSection even when inflation throws.
        try {
            rootView = inflater.inflate(layoutId, container, false)
        } finally {
            Trace.endSection()
            SystemClock.elapsedRealtime()
        }

        return rootView
    }

    override fun onStart() {
        super.onStart()
        if (!isLazy) {
            initView()
            isLazy = true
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
        ViewLogger.showMessage(this, msg)
    }

    /**
     * The presenter is detached before super.onDestroyView runs, and mainScope is cancelled last.
     */
    override fun onDestroyView() {
        ToastHelper.cancelToast()
        if (ProgressHelper.instance == null) {
            ProgressHelper.instance = ProgressHelper(15)
        }
        val helper = ProgressHelper.instance as ProgressHelper
        helper.dismissDialog(null)
        if (mPresenter != null) {
            mPresenter!!.detachView()
        }
        isLazy = false
        super.onDestroyView()
        mainScope.coroutineContext.cancelChildren()
    }

}
