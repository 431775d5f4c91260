/*
 * Full-screen transparent popup with block, report and delete actions for one item. Each action
 * dismisses the window first and then passes the item id to the OnEditListener. setData attaches
 * the handlers and shows delete only when the stored user id matches the item's owner uid. The
 * listener is read at click time, so setOnEditListener and setData, which both return the window
 * for chaining, can be called in either order before a tap.
 */
package com.quariza.cloudgames.community.weiget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.net.SPUtilsUser

class DiscoverEditWindow(val mContext: Context) : PopupWindow(mContext) {
    /**
     * When this is null, a tap on an action still dismisses the window but triggers nothing else.
     */
    var mOnEditListener: OnEditListener? = null

    init {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.window_discover_edit, null)
        setContentView(contentView)
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0x00000000)) //透明背景
    }

    fun setData(id: String, uid: String): DiscoverEditWindow {
        contentView.findViewById<TextView>(R.id.tv_block).setOnClickListener {
            this.dismiss()
            mOnEditListener?.onBlock(id)
        }

        contentView.findViewById<RelativeLayout>(R.id.rl_main).setOnClickListener {
            this.dismiss()
        }

        contentView.findViewById<TextView>(R.id.tv_report).setOnClickListener {
            this.dismiss()
            mOnEditListener?.onReport(id)
        }

        val delTv = contentView.findViewById<TextView>(R.id.tv_del)
        val imageView = contentView.findViewById<ImageView>(R.id.iv_line2)
        // Delete and its divider line are shown only when the stored userId equals uid. For any
        // other owner, both are set to GONE and no delete handler is attached.
        if (SPUtilsUser.getUser("userId", "").toString() == uid) {
            delTv.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
            delTv.setOnClickListener {
                this.dismiss()
                mOnEditListener?.onDel(id)
            }
        } else {
            delTv.visibility = View.GONE
            imageView.visibility = View.GONE
        }

        return this
    }

    fun setOnEditListener(listener: OnEditListener): DiscoverEditWindow {
        mOnEditListener = listener
        return this
    }

    /**
     * A null anchor makes this a no-op; otherwise the popup is placed at the bottom centre of the
     * anchor's window.
     */
    fun show(anchorView: View?) {
        if (anchorView == null) return
        showAtLocation(anchorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * Callbacks that receive the id given to setData; each one runs after the window has been
     * dismissed.
     */
    interface OnEditListener {
        fun onBlock(id: String)
        fun onReport(id: String)
        fun onDel(id: String)
    }
}
