/*
 * Shows a full-screen popup with a transparent background. It offers two choices, each passing the
 * activity to ToolJ.portraitClicked with different flags and then dismissing. Tapping the backdrop
 * only dismisses. Call setData, which returns the window for chaining, before show, or the choices
 * have no listeners.
 */
package com.quariza.cloudgames.community.weiget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.utils.ToolJ

class PhotoPopupWindow(val mContext: Activity) : PopupWindow(mContext) {

    init {
        val view = LayoutInflater.from(mContext).inflate(R.layout.window_photo, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun getDays(time: String?): String {
        if (time != null) {
            // Whole days until the parsed time, truncated by integer division, wrapped in a
            // coloured font tag; a null time gives an empty string.
            return "（<font color='#FFE600'>Expires in " +
                    (TimeUtils.string2Millis(time) - System.currentTimeMillis()) / (24 * 60 * 60 * 1000) + " days" + "</font>）"
        } else {
            return ""
        }
    }

    private fun getHM(duration: Long): String {
        // Treats duration as minutes: 135 gives 2h15m.
        return "" + (duration / 60) + "h" + (duration % 60) + "m";
    }

    fun setData(): PhotoPopupWindow {
        // Both choices pass 1, 1 and differ only in the last two flags.
        contentView.findViewById<TextView>(R.id.tv_photo).setOnClickListener { view: View ->
            ToolJ.portraitClicked(mContext, 1, 1, false, false)
            this.dismiss()
        }
        contentView.findViewById<RelativeLayout>(R.id.rl_main).setOnClickListener { view: View ->
            this.dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_camera).setOnClickListener { view: View ->
            ToolJ.portraitClicked(mContext, 1, 1, true, true)
            this.dismiss()
        }
        return this
    }

    fun show(anchorView: View?) {
        if(null == anchorView) return
        // A null anchor shows nothing; otherwise the popup is placed bottom-centred in the
        // anchor's window.
        showAtLocation(anchorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }
}
