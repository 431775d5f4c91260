/*
 * Full-screen popup that offers three publish actions. Each action opens WebViewActivity on the
 * same H5 publish path under the base from Contact.isH5Env(), with only the type query value
 * differing (1, 2 or 5), and then dismisses the popup. setData must be called before show, because
 * the click handlers are only attached there; it returns the window so the two calls can be
 * chained.
 */
package com.quariza.cloudgames.community.weiget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.net.Contact

class DiscoverAddWindow(val mContext: Context) : PopupWindow(mContext) {

    init {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.window_discover_add, null)
        setContentView(contentView)
        // Matching the parent in both dimensions lets the tinted background cover the whole
        // screen, so the rl_main root works as a tap-to-dismiss area around the options.
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#b3000000")))
    }

    fun setData(): DiscoverAddWindow {
        contentView.findViewById<TextView>(R.id.tv_create_post).setOnClickListener {
            WebViewActivity.launch(
                mContext,
                Contact.isH5Env() + "discover/publish?linkSource=h5&isHideBack=true&type=1&redirectClient=finish&gameId=0",
                ""
            )
            this.dismiss()
        }

        // A tap on the root layout outside the option views closes the popup without launching
        // anything.
        contentView.findViewById<RelativeLayout>(R.id.rl_main).setOnClickListener {
            this.dismiss()
        }

        contentView.findViewById<TextView>(R.id.tv_upload_video).setOnClickListener {
            WebViewActivity.launch(
                mContext,
                Contact.isH5Env() + "discover/publish?linkSource=h5&isHideBack=true&type=2&redirectClient=finish&gameId=0",
                ""
            )
            this.dismiss()
        }

        contentView.findViewById<TextView>(R.id.tv_write_article).setOnClickListener {
            WebViewActivity.launch(
                mContext,
                Contact.isH5Env() + "discover/publish?linkSource=h5&isHideBack=true&type=5&redirectClient=finish&gameId=0",
                ""
            )
            this.dismiss()
        }

        return this
    }

    /**
     * A null anchor makes this a no-op; otherwise the popup is shown at the bottom centre of the
     * anchor's window with no offset.
     */
    fun show(anchorView: View?) {
        if (anchorView == null) return
        showAtLocation(anchorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

}
