/*
 * Base fragment that turns lifecycle callbacks into visibility hooks and connects a presenter to
 * the view. onCreateView creates the presenter, attaches this fragment as its view and inflates
 * the subclass layout, and onDestroy detaches it. initPrepare runs from both onActivityCreated and
 * the first onResume, and only the second of those two calls fires onFirstVisibleToUser. Every
 * later onResume fires onVisibleToUser and every onPause fires onInvisibleToUser. Progress and
 * toast requests coming from the presenter are passed on to ComponentHolder and ViewLogger.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.support.ComponentHolder
import app.util.ToastHelper
import com.core.network.callback.IView
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.utils.InstanceUtil
import net.prirarel.ViewLogger

import me.jessyan.autosize.AutoSizeConfig

abstract class BaseLazyFragment<P : IPresenter<*>> : Fragment(), IView {
    var mPresenter: P? = null
    lateinit var mContext: Context
    /**
     * Cleared after the first onResume, so that resume goes to initPrepare and not to
     * onVisibleToUser.
     */
    private var isFirstVisible = true
    abstract fun getContentViewLayoutID(): Int
    abstract fun onFirstVisibleToUser()
    abstract fun onVisibleToUser()
    abstract fun onInvisibleToUser()
    private var isPrepared: Boolean = false
    open fun onNetChange(netMobile: Int) {
    }

    /**
     * 第一次onResume中调用onFirstVisibleToUser方法
     */
    @Synchronized
    private fun initPrepare() {
        if (isPrepared) {
            onFirstVisibleToUser()
        } else {
            isPrepared = true
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initPrepare()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isPrepared = false
        isFirstVisible = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AutoSizeConfig.getInstance().restart()
        // mContext is assigned only here, so calling showProgress before the view is created
        // throws for an uninitialized lateinit property.
        mContext = requireContext()
        mPresenter = InstanceUtil.getInstance(this, 0)
        mPresenter?.attachView(this)
        // A layout ID of 0 falls back to Fragment's own onCreateView.
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), container, false)
        } else {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onDestroy() {
        ToastHelper.cancelToast()
        ComponentHolder.getsInstance().dismissDialog(null)
        mPresenter?.detachView()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        if (isFirstVisible) {
            initPrepare()
            isFirstVisible = false
        } else {
            onVisibleToUser()
        }
    }

    override fun onPause() {
        super.onPause()
        onInvisibleToUser()
    }

    override fun showProgress() {
        ComponentHolder.getsInstance().notifyForegroundState(mContext)
    }

    override fun stopProgress() {
        ComponentHolder.getsInstance().sendDismissMessage()
    }

    override fun toastMsg(msg: String) {
        ViewLogger.checkMessage(this, msg)
    }
}
