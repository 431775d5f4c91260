/*
 * Shows a centred dialog that plays the "loading.svga" animation. show() starts parsing the asset
 * with an SVGAParser built from mContext and then shows the dialog. On success, the parsed
 * SVGAVideoEntity is given to the SVGAImageView and startAnimation is called on it. On failure, the
 * error is only logged. The view reference stays null until initView runs, so a result that
 * arrives earlier is dropped.
 */
package com.quariza.cloudgames.community.floatview.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import app.screen.UiUtils
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import dialog2.BaseChargeHintDialog

class SpeedHintDialog(context: Context) : BaseChargeHintDialog(context,R.layout.dialog_speed_float) {
    private var svga_img: SVGAImageView? = null

    override fun initView(window: Window) {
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
        // Uses the same sizing as the queue dialog: about 70% of the screen's shorter side, for
        // example 756 px when that side is 1080.
        window.setLayout(UiUtils.screenWidth / 75 * 54, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        // Back cancels it, but outside touches do not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        svga_img = findViewById(R.id.svga_img) as SVGAImageView?
    }

    override fun show() {
        //加载动画
        val parser = SVGAParser(mContext)
        parser.decodeFromAssets(
            "loading.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // This is skipped when initView has not yet found the view.
                    svga_img?.let {
                        it.setVideoItem(videoItem)
                        it.startAnimation()
                    }
                }

                override fun onError() {
                    LogUtil.d("svga加载错误")
                }
            })
        super.show()
    }
}
