/*
 * Handles a choice in the switch-keyboards dialog. It marks the shared KeyConfig as opened from
 * "7", stores the candidate keyboards, saves the config under "dl_key_board_switch" through
 * Tool.setObject, and then asks VKeyboardHelper to open the chosen keyboard on the presenter's
 * game view.
 */
package com.lornelia.pelritec.core.ui.gameview

import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.utils.helper.VKeyboardHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SwitchKeyboardsDlg

/**
 * 切换键盘弹窗的条目点击回调
 */
class SwitchKeyboardItemClickListener(
    private val keyConfig: KeyConfig,
    private val presenter: GameViewP
) : SwitchKeyboardsDlg.OnKeyBoardItemClickListener {
    override fun switchKeyboardItemClick(keyBoardId: Int, switchKeyboards: List<SwitchKeyboard>) {
        keyConfig.openFrom = "7" //要从哪个界面打开
        // An empty incoming list is replaced by a new ArrayList instead of being stored as is.
        keyConfig.switchKeyboards = if (switchKeyboards.isEmpty()) ArrayList() else switchKeyboards
        // The config is saved before the open call below, and the same KeyConfig instance is
        // changed on every click.
        Tool.setObject(presenter.mActivity, "dl_key_board_switch",
            keyConfig
        );
        VKeyboardHelper.getInstance().startAppointKeyboard(
            7, keyBoardId.toString() + "",
            "7",
            presenter.mIGamesView, false
        )
    }
}
