/*
 * Shows a centred queue prompt that cannot be cancelled, with an optional message, countdown
 * number, and cancel and confirm buttons. The builder-style setters mostly just store text.
 * initView later copies each stored value into its view and makes that view visible, so anything
 * left unset keeps the layout's default visibility. Both buttons dismiss the dialog and then call
 * the registered QueueCallBack. On ON_DESTROY, onStateChanged passes the dialog to the lifecycle's
 * b and then dismisses it.
 */
package com.quariza.cloudgames.community.floatview.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.ProxyBillingActivity
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.utils.ViewExtension
import app.screen.UiUtils
import dialog2.BaseChargeHintDialog

class QueueHintDialog(context: Context) :
    BaseChargeHintDialog(context, R.layout.dialog_queue_float) {
    private var cancel: TextView? = null
    private var confirm: TextView? = null
    private var queue_text_context: TextView? = null
    private var queue_number: TextView? = null

    private var cancelText: String? = null
    private var confirmText: String? = null
    private var msgText: String? = null
    private var numberText : Int? = null

    /**
     * Returns early when the dialog is not showing or the last activity is a ProxyBillingActivity.
     * Exceptions thrown during dismissal are only printed.
     */
    override fun dismiss() {
        try {
            if (!isShowing || ActivityMgr.INST.lastActivity is ProxyBillingActivity) return
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(window: Window) {
        // Fills UiUtils' screen size once and swaps the values so screenWidth is always the
        // shorter side. For example, a 2400x1080 landscape screen still gives a screenWidth of
        // 1080.
        if (UiUtils.screenWidth == 0) {
            val displayMetrics = UiUtils.mContext.resources.displayMetrics
            val widthPixels = displayMetrics.widthPixels
            UiUtils.screenWidth = widthPixels
            val heightPixels = displayMetrics.heightPixels
            UiUtils.screenHeight = heightPixels
            if (widthPixels > heightPixels) {
                UiUtils.screenHeight = widthPixels
                UiUtils.screenWidth = heightPixels
            }
            UiUtils.density = displayMetrics.density
        }
        // The integer division runs first: 1080 / 75 = 14, and 14 × 54 = 756 px, about 70% of the
        // short side.
        window.setLayout(UiUtils.screenWidth / 75 * 54, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        // Neither the back key nor an outside touch closes it; only the buttons or a call to
        // dismiss do.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        confirm = findViewById(R.id.queue_btn_right)
        cancel = findViewById(R.id.queue_btn_cancel)
        queue_text_context = findViewById(R.id.queue_text_context)
        queue_number = findViewById(R.id.queue_number)
        msgText?.let {
            queue_text_context?.visibility = View.VISIBLE
            queue_text_context?.text = it
        }
        numberText?.let {
            queue_number?.visibility = View.VISIBLE
            // This line uses the application context and puts a space before the number.
            // setQueueNumber instead uses the last activity's language-wrapped context and adds no
            // space.
            queue_number?.text = MyApp.inst.applicationContext.getString(R.string.closeTimer) + " " + it
        }
        cancelText?.let {
            cancel?.visibility = View.VISIBLE
            cancel?.text = it
        }
        confirmText?.let {
            confirm?.visibility = View.VISIBLE
            confirm?.text = it
        }

        with(ViewExtension) {
            // dismiss runs before the callback, and the callback still fires when dismiss returns
            // early.
            cancel.onClick {
                dismiss()
                queueCallBack?.onCancel()
            }
            confirm.onClick {
                dismiss()
                queueCallBack?.onConfirm()
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            dismiss() // 移除悬浮窗
        }
    }

    // 取消按钮文本
    fun setCancel(cancel: String?): QueueHintDialog {
        cancelText = cancel
        return this
    }

    // 确定按钮文本
    fun setConfirm(confirm: String?): QueueHintDialog {
        confirmText = confirm
        return this
    }

    // 消息
    fun setTitle(title: String?): QueueHintDialog{
        msgText = title
        return this
    }

    //排队数量
    @SuppressLint("SetTextI18n")
    fun setQueueNumber(msg: Int): QueueHintDialog {
        // Before initView runs, queue_number is null, so only numberText is stored and shown
        // later. After initView, the view is updated at once.
        if(queue_number == null || queue_number?.visibility != View.VISIBLE){
            queue_number?.visibility = View.VISIBLE
        }
        queue_number?.text =
            MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity)
                .getString(R.string.closeTimer) + msg

        numberText = msg
        return this
    }
    /**
     * If this is left null, the buttons only dismiss the dialog.
     */
    var queueCallBack: QueueCallBack? = null
    fun setOnQueueCallBack(queueCallBack: QueueCallBack): QueueHintDialog {
        this.queueCallBack = queueCallBack
        return this
    }

    interface QueueCallBack {
        fun onCancel()

        fun onConfirm()
    }
}
