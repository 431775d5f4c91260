package com.core.lib.weiget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.core.lib.R
import com.core.lib.utils.SystemUtil

/**
 * Drives one progress dialog through messages on the main looper, so dialog calls run on the UI
 * thread whichever thread starts or stops it. The stored context is cast to Activity.
 */
class ProgressHelper {
    private var mContext: Context? = null
    private var mDialog: AlertDialog? = null
    /** The context mDialog was built for. */
    private var mDialogContext: Context? = null
    private val handler: Handler

    /** The callers' form `ProgressHelper(15)`: the same helper as the no-argument one. */
    constructor(@Suppress("UNUSED_PARAMETER") flags: Int) : this()

    constructor()

    /** The dialog currently held (null before the first start and after a stop). */
    val secondary: AlertDialog?
        get() = mDialog

    init {
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    START_DIALOG -> {
                        println("START_DIALOG()")
                        init(msg.obj as String?)
                    }
                    // A repeated start re-shows the existing hidden dialog instead of building a
                    // second one, and skips a finishing Activity. A hidden dialog built for another
                    // context is replaced by one for the current context.
                    UPDATE_DIALOG -> if (mDialog == null || (!mDialog!!.isShowing && mDialogContext !== mContext)) {
                        init(msg.obj as String?)
                    } else if (!mDialog!!.isShowing) {
                        println("UPDATE_DIALOG()")
                        if (!(mContext as Activity).isFinishing) {
                            try {
                                mDialog?.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Clears the dialog and, unless a start is queued behind this stop, the context,
                    // so the next start goes through START_DIALOG again.
                    STOP_DIALOG -> {
                        try {
                            println("STOP_DIALOG()")
                            mDialog?.dismiss()
                            mDialog = null
                            if (!hasMessages(START_DIALOG) && !hasMessages(UPDATE_DIALOG)) mContext = null
                            mDialogContext = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun init(str: String?) {
        if (mContext != null) {
            val mViewDialog = LayoutInflater.from(mContext).inflate(R.layout.matisse_base_progress, null)
            // With null or empty text the label keeps the visibility set in the layout.
            if (!TextUtils.isEmpty(str)) {
                val loadText: TextView = mViewDialog.findViewById<TextView>(R.id.tv_loading)!!
                loadText.text = str
                loadText.visibility = View.VISIBLE
            }
            mDialog = AlertDialog.Builder(mContext!!, R.style.dialog_pregress).create()
            mDialogContext = mContext
            mDialog?.setCancelable(true)
            mDialog?.setCanceledOnTouchOutside(false) //FALSE 不点击关闭进度条
            val window: Window? = mDialog?.window
            val attributes: WindowManager.LayoutParams? = window?.attributes
            attributes?.width = WindowManager.LayoutParams.WRAP_CONTENT
            attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes?.gravity = Gravity.CENTER
            window?.attributes = attributes
            // The content view is set after show(), because the dialog installs its own layout
            // when first shown and would replace a view set earlier.
            show()
            mDialog?.window?.setContentView(mViewDialog)
        }
    }

    /**
     * 开始执行请求
     *
     * @param str 进度条显示的文字
     * @param context 上下文，从 activity 传过来的
     */
    fun startLoad(context: Context?, str: String?) {
        try {
            mContext = context
            // Nothing is queued for a null context or while the app is in the background.
            if (mContext == null) return
            if (SystemUtil.isBackground(mContext!!)) return
            val msg = Message()
            if (mDialog == null) {
                msg.what = START_DIALOG // 标记为开始请求
            } else {
                msg.what = UPDATE_DIALOG // 标记为正在请求
            }
            msg.obj = str
            handler.sendMessage(msg)
        } catch (e: Exception) {

        }


    }

    fun startDelayedLoad(context: Context, str: String?) {
        try {
            mContext = context
            if (mContext == null) return
            if (SystemUtil.isBackground(mContext!!)) return
            val msg = Message()
            val msg1 = Message()
            if (mDialog == null) {
                msg.what = START_DIALOG // 标记为开始请求
                msg1.what = STOP_DIALOG // 标记为取消加载框
            } else {
                msg.what = UPDATE_DIALOG // 标记为正在请求
                msg1.what = STOP_DIALOG // 标记为取消加载框
            }
            msg.obj = str
            handler.sendMessage(msg)
            // The dialog closes itself after 5000 ms even if stopLoad() is never called.
            handler.sendMessageDelayed(msg1, 5000)
        } catch (e: Exception) {

        }
    }

    fun startLoad(context: Context?) {
        // Clearing queued messages first drops any pending delayed stop and avoids a second
        // dialog.
        recycle(context)
        startLoad(context, "")
    }

    fun startDelayedLoad(context: Context) {
        startDelayedLoad(context, "")
    }

    fun openCancelable(flag: Boolean) {
        mDialog?.setCancelable(flag)
    }

    fun isTouchDismiss(isDismiss: Boolean) {
        mDialog?.setCanceledOnTouchOutside(isDismiss)
    }

    /**
     * 停止Dialog
     */
    fun stopLoad() {
        val msg = Message()
        msg.what = STOP_DIALOG // 标记为停止请求
        handler.sendMessage(msg)
    }

    /**
     * A context that is not an Activity fails the cast and is handled as a stop request.
     */
    private fun show() {
        try {
            if ((mContext as Activity).isFinishing) return
            if ((mContext as Activity).isDestroyed) return
            try {
                mDialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            handler.sendEmptyMessage(STOP_DIALOG)
        }
    }

    /**
     * 回收，调用此方法时，如果反复调用Activity也要先调用此方法，防止两次弹框
     */
    fun recycle(context: Context? = null) {
        try {
            if (context != null) {
                mContext = context
            }
            // For a finishing Activity queued messages still run; its own dialog is dismissed and
            // dropped together with the Activity.
            if ((mContext as Activity).isFinishing) {
                if (mDialogContext === mContext) {
                    mDialog?.dismiss()
                    mDialog = null
                    mDialogContext = null
                    mContext = null
                }
                return
            }
            try {
                handler.removeCallbacksAndMessages(null)
                if (mDialog == null) return
                if (!mDialog!!.isShowing) return
                mDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            handler.sendEmptyMessage(STOP_DIALOG)
        }
    }

    /**
     * Shows the progress dialog for the given context (an Activity), like startLoad.
     */
    fun showProgress(context: Context?) {
        startLoad(context)
    }

    /**
     * Closes the progress dialog, like stopLoad.
     */
    fun dismissProgress() {
        stopLoad()
    }

    /** Shows the dialog for the given context, like startLoad. */
    fun notifyForegroundState(context: Context?) = startLoad(context)

    /** Closes the dialog, like stopLoad. */
    fun sendDismissMessage() = stopLoad()

    /** Drops queued messages and dismisses a showing dialog, like recycle. */
    fun dismissDialog(context: Context?) = recycle(context)

    /** Sets the context the next dialog is built for; null releases the screen's context. */
    fun bind(context: Context?) {
        mContext = context
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var sInstance: ProgressHelper? = null
        private const val START_DIALOG = 0
        private const val UPDATE_DIALOG = 1
        private const val STOP_DIALOG = 2

        @JvmStatic
        fun instance(): ProgressHelper {
            if (sInstance == null) sInstance = ProgressHelper()
            return sInstance as ProgressHelper
        }

        /**
         * The shared helper as a property: read gives the one instance() returns, and an
         * assignment replaces it.
         */
        @JvmStatic
        var instance: ProgressHelper
            get() = instance()
            set(value) {
                sInstance = value
            }

        /** The shared helper as created so far (null until first created or assigned). */
        @JvmStatic
        var cachedInstance: ProgressHelper?
            get() = sInstance
            set(value) {
                sInstance = value
            }
    }
}
