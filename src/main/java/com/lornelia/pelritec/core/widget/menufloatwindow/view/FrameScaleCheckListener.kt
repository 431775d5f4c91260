/*
 * Handles the user toggling the screen-stretch switch. When FrameScaleView has a settings
 * listener, the new value is saved to key_frame_scale and mirrored into ConstantData, and the
 * settings menu is closed. When turning the switch off, the input helper recentres the cursors
 * (doStretchVideo). The control-panel event is recorded on every pressed toggle, whether or not anything
 * was saved.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view

import android.widget.CompoundButton
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions
import com.lornelia.pelritec.core.utils.TrackUtil

/**
 *
 * 当用户点击了Switch状态改变的时候，触发该监听器
 *
 */
class FrameScaleCheckListener(private val listener: MenuEventListener) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, checked: Boolean) {
        // Only user presses count: setChecked called from FrameScaleView.setFrom leaves isPressed
        // false, so loading saved state never writes it back or records an event.
        if (!buttonView.isPressed) return
        // The listener must be the FrameScaleView itself, or a ClassCastException is thrown.
        val frameScaleView = listener as FrameScaleView

        // Without a settings listener nothing is saved or applied, but the tracking call at the
        // end still runs.
        if (frameScaleView.settingMenuListener != null) {
            SPController.getInstance().setBooleanValue("key_frame_scale", checked)
            ConstantData.IS_ENABLE_FRAME_SCALE = checked

            // The getter used here cannot throw, because of the null check above, but the listener
            // must be a SettingMenuActions.
            val gameView = (frameScaleView.onSettingMenuListener as SettingMenuActions).controller

            //隐藏设置菜单
            gameView.gameView.closeSettingMenu()

            val ctrl = gameView.streamController
            // The stream action is posted only when switching off and a controller exists; a null
            // streamContainer skips the post.
            if (ctrl != null && !checked) {
                val stretchVideo = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false)
                ctrl.doStretchVideo(stretchVideo)
            }
        }
        //统计
        TrackUtil.trackControlPannel(frameScaleView.mFrom, frameScaleView.resources.getString(if (checked) R.string.dl_menu_statistics_open else R.string.dl_menu_statistics_close), "127")
    }
}
