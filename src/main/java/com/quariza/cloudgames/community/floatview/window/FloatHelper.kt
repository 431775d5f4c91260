/*
 * Manages one process-wide floating ball that appears while the user waits in a queue. All state
 * lives in the companion: the cached FloatBallManager, the app-status listener and the permission
 * manager. setFloatBallVisible is the entry point. It moves to the main thread and refuses to show
 * when there is no queue or the parsed rank is below 1. Otherwise it builds the ball lazily
 * through getInstance, attaches permission and click callbacks, and registers the status listener
 * so that background and foreground changes call it again. A hide with remove set also unregisters
 * that listener and drops the instance.
 */
package com.quariza.cloudgames.community.floatview.window

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.screen.UiUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.lornelia.pelritec.core.utils.QueueFlowLog
import com.core.lib.utils.SPUtils
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.VirtualQueue
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.ext.isAppInBackground
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.quariza.cloudgames.community.utils.ToolJ

open class FloatHelper {
    companion object {
        /**
         * The cached ball is created lazily by getInstance and set back to null whenever the ball
         * is removed, so the next show rebuilds it with current queue values.
         */
        private var instance: FloatBallManager? = null
        /**
         * Kept so setAppStatueListener can unregister the previous listener before it registers a
         * new one.
         */
        private var onAppStatusChangedListener: Utils.OnAppStatusChangedListener? = null
        /**
         * Created lazily by checkAndRequestFloatPermission or setFloatPermission;
         * getFloatPermissionManager returns null until one of them has run.
         */
        private var mFloatPermissionManager: FloatPermissionManager? = null

        @JvmStatic
        fun getFloatPermissionManager(): FloatPermissionManager? {
            return mFloatPermissionManager
        }

        @JvmStatic
        fun checkAndRequestFloatPermission(activity: Activity) {
            // Creates the shared manager on first use so later permission callbacks reuse the same
            // object.
            if (mFloatPermissionManager == null)
                mFloatPermissionManager = FloatPermissionManager()
            val hasPermission =
                mFloatPermissionManager!!.checkPermission(activity)
            // Prompts only when the check fails; if permission is already granted, the activity is
            // left alone.
            if(!hasPermission){
                mFloatPermissionManager!!.applyPermission(activity)
            }
        }

        @JvmStatic
        fun getInstance(context: Context, queueIcon:String, queueNum: String): FloatBallManager? {
            // Builds the ball only on the first call. Later calls ignore queueIcon and queueNum
            // and return the cached ball, so instance must be nulled to pick up new values.
            if (instance == null) {
                val dp2px = UiUtils.dpToPxInt(65)
                val cfg = FloatBallCfg(dp2px, Utils.getApp().getDrawable(
                    R.drawable.float_bound_border
                ), FloatBallCfg.Gravity.RIGHT_CENTER, 100)
                cfg.setHideHalfLater(false)
                instance = FloatBallManager(context, cfg, queueIcon, queueNum)
            }
            return instance
        }

        private fun isValidQueueRank(): Boolean {
            // 检查排队名次是否有效
            return try {
                // The value's string form must parse as an Int of at least 1: for example "3"
                // gives true, while "0" or "abc" gives false.
                val queueNum = SPUtils.getQueueNum().toString().toInt()
                queueNum >= 1
            } catch (_: Exception) {
                false
            }
        }
        @JvmStatic fun hasValidQueueRank(): Boolean = isValidQueueRank()

        @JvmStatic
        fun setAppStatueListener(){
            // Unregisters any earlier listener first, so repeated calls (one per show) leave
            // exactly one registered.
            if(onAppStatusChangedListener != null){
                AppUtils.unregisterAppStatusChangedListener(onAppStatusChangedListener!!)
            }
            onAppStatusChangedListener = object : Utils.OnAppStatusChangedListener {
                // Moving to the background while queued asks for the ball, so it floats over other
                // apps.
                override fun onBackground(activity: Activity?) {
                    if(QueueNumService.isQueue){
                        setFloatBallVisible(true, false)
                    }
                }
                override fun onForeground(activity: Activity?) {
                    // Returns early when there is no queue, the rank is below 1 or a ball is
                    // already showing, so returning to the app never starts a second show.
                    if(!QueueNumService.isQueue || !hasValidQueueRank() || FloatBallManager.isShowing) {
                        return
                    }
                    val isShowFloatBall = SPUtils.getFloatBall() == true
                    // Shows only when the "float_ball" preference is true (false if unset) and
                    // MyApp.isQueueFloat is false.
                    if (isShowFloatBall && !MyApp.isQueueFloat) {
                        setFloatBallVisible(true, false)
                    }
                }
            }
            AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener!!)
        }

        @JvmStatic
        fun setFloatBallVisible(visible: Boolean,remove:Boolean) {
            // Off the main thread, the same call is re-posted to the main looper and this one
            // returns, so all window changes happen on the UI thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        setFloatBallVisible(visible, remove)
                    }
                })
                return
            }
            // Logs the request and the current state before any branch, so skipped requests are
            // recorded too.
            QueueFlowLog.event(
                "FLOAT_VISIBILITY_REQUEST",
                "visible=$visible remove=$remove instance=${instance != null} showing=${FloatBallManager.isShowing} queue=${QueueNumService.isQueue} overlayAllowed=${
                    Settings.canDrawOverlays(
                        MyApp.inst
                    )
                }"
            )
            if (visible) {
                // A parse failure gives -1, which the next check treats like having no rank.
                val queueNum = try {
                    SPUtils.getQueueNum().toString().toInt()
                } catch (_: Exception) {
                    -1
                }
                // A show request with no active queue or a rank below 1 becomes a full teardown:
                // the ball is hidden and the cached instance dropped.
                if (!QueueNumService.isQueue || queueNum < 1) {
                    SPUtils.putFloatBall(false)
                    instance?.hide()
                    instance = null
                    return
                }
            }
            if (!visible) {
                val isBackground = MyApp.inst.isAppInBackground()
                val isQueue = QueueNumService.isQueue
                // While queued in the background, keep a ball that is already on screen
                val shouldSkipVisibleQueueHide =
                    isBackground && isQueue && FloatBallManager.isShowing && Settings.canDrawOverlays(MyApp.inst)
                // Returning here skips both the hide and the remove, including unregistering the
                // listener.
                if (shouldSkipVisibleQueueHide) return
            }
            // Nothing to hide. This resets FloatBallManager.isShowing so later foreground checks
            // are not blocked, and unregisters the listener only when remove is set.
            if(!visible && instance == null){
                SPUtils.putFloatBall(false)
                FloatBallManager.isShowing = false
                QueueFlowLog.event("FLOAT_HIDE_SKIPPED", "reason=no_instance")
                if(remove){
                    onAppStatusChangedListener?.let { AppUtils.unregisterAppStatusChangedListener(it) }
                }
                return
            }
            // A hide with no instance has already returned, so instance can only be null here on a
            // show, and the ball is built for it.
            if (instance == null) {
                instance = getInstance(MyApp.inst,SPUtils.getQueueIcon().toString(),SPUtils.getQueueNum().toString())
            }

            if (!visible) {
                SPUtils.putFloatBall(false)
                // With remove, the listener is detached and the instance discarded; otherwise
                // hideBound is called and the instance is kept for the next show.
                if (remove) {
                    onAppStatusChangedListener?.let { AppUtils.unregisterAppStatusChangedListener(it) }
                    instance!!.hide()
                    instance = null
                    QueueFlowLog.event("FLOAT_REMOVED")
                } else {
                    instance!!.hideBound()
                }
            } else {
                // Registers the status listener again on every show, replacing the previous one.
                setAppStatueListener()
                val qUdialog = QueueNumService.showQueueDialog
                val isDialogShowing =
                    qUdialog != null && qUdialog.isShowing

                val isBackground = MyApp.inst.isAppInBackground()
                val isOpen: Boolean = MyApp.isOpen
                // The ball shows unless the queue dialog is visible in the foreground; in the
                // background it shows even while the dialog is open.
                if (!isDialogShowing || isBackground) {
                    setFloatPermission()
                    instance!!.show()
                    // isShowing is checked again after show(), so the click listener is attached
                    // only when the ball actually appeared.
                    if (FloatBallManager.isShowing) {
                        SPUtils.putFloatBall(true)
                        instance!!.setOnFloatBallClickListener(
                            object :
                                FloatBallManager.OnFloatBallClickListener {
                                override fun onFloatBallClick() {
                                    if(QueueNumService.isQueue){
                                        // Loads the stored "queue_bean" VirtualQueue, sets
                                        // floatDlgClicked and restarts QueueNumService polling
                                        // with it; a missing bean is passed on as null.
                                        val virtualQueue = ToolJ.getObject(
                                            MyApp.inst,
                                            "queue_bean",
                                            VirtualQueue::class.java
                                        )
                                        virtualQueue?.isFloatDlgClicked = true
                                        PollingUtil.startPollingService(
                                            MyApp.inst,
                                            QueueNumService::class.java,
                                            null,
                                            null,
                                            virtualQueue,
                                            true
                                        )
                                    }
                                    LogUtil.d("onFloatBallClick is running")
                                }
                            }
                        )
                    }
                }
            }
        }
        /**
         * Installs the permission callbacks on the ball, first creating the permission manager and
         * the ball if needed so the non-null assertions below hold.
         */
        private fun setFloatPermission() {
            MyApp.isBoundPermission
            if (mFloatPermissionManager == null) {
                mFloatPermissionManager = FloatPermissionManager()
            }
            if (instance == null) {
                instance = getInstance(
                    MyApp.inst,
                    SPUtils.getQueueIcon().toString(),
                    SPUtils.getQueueNum().toString()
                )
            }
            instance!!.setPermission(object : FloatBallManager.IFloatBallPermission {
                override fun onRequestFloatBallPermission(): Boolean {
                    val activity = ActivityMgr.INST.lastActivity
                    val isBackground: Boolean = MyApp.inst.isAppInBackground()
                    // Without a live foreground activity no permission dialog can be shown, so the
                    // request is declined.
                    if ((isBackground || activity == null || activity.isFinishing || activity.isDestroyed)) {
                        return false
                    }
                    if (Contact.isShowFloatPermissionDlg) {
                        //在打开悬浮球失败的状态下，一个进程里面只执行一次申请，拒绝后不会多次提示
                        requestFloatBallPermission(activity)
                        Contact.isShowFloatPermissionDlg = false
                    }
                    // Returns false even after prompting, so the caller never treats this request
                    // as granted.
                    return false
                }

                override fun hasFloatBallPermission(context: Context): Boolean {
                    // 根据具体情况判断是否有权限
                    return if (Settings.canDrawOverlays(context.applicationContext)) true else false
                }

                override fun requestFloatBallPermission(activity: Activity) {
                    // Relies on setFloatPermission having created the manager before it installed
                    // this callback.
                    getFloatPermissionManager()!!.applyPermission(activity)
                }
            })
        }

        @JvmStatic
        fun setFloatPermission1(){
            setFloatBallVisible(true, false)
        }
    }

    private fun FloatBallManager() {}
}
