/*
 * Centered badge prompt with an optional image, title, description and two buttons, built with
 * chained setters that only store values. initView reads those values once, so setters called
 * after it has run do not change the views. Cancel only closes the dialog; confirm closes it and
 * then notifies the ConfirmCallback.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.callback.ConfirmCallback
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension
import dialog2.BaseDialog

class BadgeDialog : BaseDialog {

    private var pic: String? = null
    private var title: String? = null
    private var des: String? = null
    private var mIsShowLeft = true
    private var mIsShowRight = true
    private var ivPic: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvDes: TextView? = null
    private var btnCancel: TextView? = null
    private var btnConfirm: TextView? = null
    private var confirmCallback: ConfirmCallback? = null


    constructor(context: Context) : super(context, R.layout.dialog_badge_hint)

    override fun initView(window: Window) {
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        this.setCancelable(true)
        // The back key can dismiss the dialog, but touches outside it cannot.
        this.setCanceledOnTouchOutside(false)

        ivPic = findViewById(R.id.ivPic)
        tvTitle = findViewById(R.id.tvTitle)
        tvDes = findViewById(R.id.tvDes)
        btnCancel = findViewById(R.id.tvClear)
        btnConfirm = findViewById(R.id.tvUnlock)


        // A null title, description or picture leaves the layout's own content in place.
        title?.let {
            tvTitle?.text = it
        }
        des?.let {
            tvDes?.text = it
        }
        pic?.let {
            GlideUtil.loadImage(mContext, it, ivPic)
        }

        // A hidden button is set to GONE, so it takes no space in the layout.
        btnCancel?.visibility = if (mIsShowLeft) View.VISIBLE else View.GONE
        btnConfirm?.visibility = if (mIsShowRight) View.VISIBLE else View.GONE

        with(ViewExtension) {
            btnCancel.onClick {
                dismiss()
            }
            btnConfirm.onClick {
                // The dialog is dismissed before the callback is invoked.
                dismiss()
                confirmCallback?.onConfirm("")
            }
        }
    }

    fun setPic(msg: String?): BadgeDialog {
        this.pic = msg
        return this
    }

    fun setTitle(title: String?): BadgeDialog {
        this.title = title
        return this
    }

    fun setDes(hint: String?): BadgeDialog {
        this.des = hint
        return this
    }

    /**
     * 隐藏左右按钮
     */
    fun setLeftRightShow(showLeft: Boolean, showRight: Boolean): BadgeDialog {
        // Both flags default to true and take effect only when initView applies them.
        mIsShowLeft = showLeft
        mIsShowRight = showRight
        return this
    }

    fun setOnConfirmCallback(confirmCallback: ConfirmCallback): BadgeDialog {
        // Only one callback is held; a later call replaces the earlier one.
        this.confirmCallback = confirmCallback
        return this
    }

}
