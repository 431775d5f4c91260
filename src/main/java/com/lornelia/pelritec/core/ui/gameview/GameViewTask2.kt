/*
 * Runs one of three deferred UI actions for a GameViewManager, chosen by type. Type 0 shows the ad
 * dialog for the manager's adBean and may post itself again through showAdDialog. Type 1 asks the
 * presenter to send paste keys, and any other value shows the guide dialog when IS_ZSWK is set.
 * The manager owns all shared state: adDialog and zswkDialog are created here on first use and
 * then reused, and adShowCount is raised here to cap repeats.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.loader.DLImageLoader
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.GSLog
import com.util.JsonUtil
import guide.GuideDialog
import app.session.dialog.AdDialog

class GameViewTask2(
    val controller: GameViewManager,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val activity = controller.activity
                if (activity.isFinishing) {
                    return
                }
                if (controller.adDialog == null) {
                    val productCode = controller.app.productCode
                    controller.adDialog = AdDialog(controller.activity, productCode)
                }
                GSLog.info("adadad showAdDialog1 = " + JsonUtil.toJson(controller.adBean))
                val dialog = controller.adDialog!!
                val adBean = controller.adBean
                // The dialog is filled and shown only while its activity is neither finishing nor
                // destroyed and the bean
                // has a non-empty banner_image; otherwise this run still counts toward adShowCount
                // below.
                if (!dialog.activity.isFinishing && !dialog.activity.isDestroyed && adBean != null && adBean.info != null
                    && !TextUtils.isEmpty(adBean.info.banner_image)
                ) {
                    GSLog.info("adadad showAd = " + JsonUtil.toJson(adBean))
                    dialog.adBean = adBean
                    // Any exception from showing or sizing is caught and dropped, so the count
                    // step below still runs.
                    try {
                        dialog.show()
                        DLImageLoader.getInstance().displayImage(dialog.adImage, adBean.info.banner_image)
                        // The window is resized only after show(), to 438 by 252 dp converted to
                        // pixels for this context.
                        val attributes: WindowManager.LayoutParams = dialog.window!!.attributes
                        attributes.width = CommonUtils.dip2px(dialog.context, 438.0f)
                        attributes.height = CommonUtils.dip2px(dialog.context, 252.0f)
                        dialog.window!!.setGravity(Gravity.CENTER)
                        dialog.window!!.attributes = attributes
                    } catch (e: Exception) {
                    }
                }
                // The ad is rescheduled only while fewer than two runs have happened
                controller.adShowCount++
                if (controller.adShowCount < 2) {
                    GSLog.info("adadad showAdDialog2 = " + JsonUtil.toJson(controller.adBean))
                    // With adShowCount at 0, the first run makes it 1 and posts a new task four
                    // minutes later; that run makes it 2 and stops.
                    controller.showAdDialog(controller.adBean)
                }
            }

            1 -> {
                controller.presenter.sendPasteKeys()
            }

            else -> {

                val activity = controller.activity
                if (activity.isFinishing) {
                    return
                }
                if (ConstantData.IS_ZSWK) {
                    if (controller.zswkDialog == null) {
                        // Created once; listener type 2 takes the default branch in
                        // GameViewClickListener, which turns on mouse mode.
                        controller.zswkDialog = GuideDialog(1, activity, GameViewClickListener(controller, 2))
                    }
                    if (!controller.zswkDialog!!.isShowing) {
                        controller.zswkDialog!!.show()
                    }
                }

            }
        }
    }


}
