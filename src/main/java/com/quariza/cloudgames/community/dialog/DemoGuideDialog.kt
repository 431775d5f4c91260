/*
 * Shows a guide image with a close button, sizing the image from a screen size cached in shared
 * UiUtils fields. The cache is filled once, on the first call that finds screenWidth at zero, and
 * is reused by later dialogs. The image width is 69% of the shorter screen side, and its height
 * keeps a 1.33 ratio to that width.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import dialog2.BaseDialog

class DemoGuideDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_demo_guide) {

    private var iv_guide_img: ImageView? = null
    private var iv_close: ImageView? = null

    override fun initView(window: Window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)

        iv_guide_img = findViewById(R.id.iv_guide_img)
        iv_close = findViewById(R.id.iv_close)

        // The cast requires the image's parent in dialog_demo_guide to be a LinearLayout.
        val params: LinearLayout.LayoutParams =
            iv_guide_img?.layoutParams as LinearLayout.LayoutParams

        // Cache the screen size once, with the width as the shorter side
        if (app.screen.UiUtils.screenWidth == 0) {
            val dm: DisplayMetrics = app.screen.UiUtils.mContext.resources.displayMetrics
            app.screen.UiUtils.screenWidth = dm.widthPixels
            app.screen.UiUtils.screenHeight = dm.heightPixels

            // Swaps the two values so width holds the shorter side whatever the orientation; for
            // example, 1920x1080 is stored as width 1080 and height 1920.
            if (app.screen.UiUtils.screenWidth > app.screen.UiUtils.screenHeight) {
                app.screen.UiUtils.screenHeight =
                    app.screen.UiUtils.screenWidth.also { app.screen.UiUtils.screenWidth = app.screen.UiUtils.screenHeight }
            }

            app.screen.UiUtils.density = dm.density
        }

        // With a width of 1080: 1080 * 0.69 = 745.2, truncated to 745; then 745 * 1.33 = 990.85,
        // giving a height of 990.
        params.width = (app.screen.UiUtils.screenWidth * 0.69f).toInt()
        params.height = (params.width * 1.33f).toInt()

        iv_close.onClick {
            dismiss()
        }
    }
}
