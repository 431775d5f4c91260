/*
 * Builds a two-button confirm dialog from public fields that are copied into the layout's views
 * only inside initView, so callers must assign them before that method runs. Null texts leave the
 * layout's own strings in place, while colors and visibilities are always applied, with defaults
 * of black and VISIBLE. Either button dismisses the dialog first and then reports which side was
 * pressed to confirmCallback.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.callback.CommonConfirmCallback
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import dialog2.BaseDialog

class CommonConfirmDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_common_confirm) {

    var title: String? = null
    var message: String? = null

    var leftTxt: String? = null
    var rightTxt: String? = null

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, passed straight to setVisibility.
     */
    var leftTvVisible: Int = View.VISIBLE
    var rightTvVisible: Int = View.VISIBLE

    /**
     * Visibility of the divider between the buttons, set independently of the buttons themselves.
     */
    var vlVisible: Int = View.VISIBLE

    var leftTvColor: Int = Color.BLACK
    var rightTvColor: Int = Color.BLACK

    var confirmCallback: CommonConfirmCallback? = null

    private var tv_title: TextView? = null
    private var tv_message: TextView? = null

    private var btn_left: TextView? = null
    private var btn_right: TextView? = null

    private var vertical_line: View? = null

    override fun initView(window: Window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        // The back key closes the dialog, but a tap outside does not; neither path calls
        // confirmCallback.
        setCancelable(true)
        setCanceledOnTouchOutside(false)

        tv_title = findViewById(R.id.tv_title)
        tv_message = findViewById(R.id.tv_message)

        btn_left = findViewById(R.id.btn_left)
        btn_right = findViewById(R.id.btn_right)

        vertical_line = findViewById(R.id.vertical_line)

        title?.let {
            tv_title?.text = it
        }

        message?.let {
            tv_message?.text = it
        }

        leftTxt?.let {
            btn_left?.text = it
        }

        rightTxt?.let {
            btn_right?.text = it
        }

        btn_left?.setTextColor(leftTvColor)
        btn_right?.setTextColor(rightTvColor)

        btn_left?.setVisibility(leftTvVisible)
        vertical_line?.setVisibility(vlVisible)
        btn_right?.setVisibility(rightTvVisible)

        // Dismissing before the callback means the callback can open another dialog without this
        // one still showing.
        btn_left.onClick {
            dismiss()
            confirmCallback?.onLeft()
        }

        btn_right.onClick {
            dismiss()
            confirmCallback?.onRight()
        }
    }
}
