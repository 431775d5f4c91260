/*
 * Sets the icon resource of each home-menu item from its numeric id, changing the items in place.
 * Ids 11 to 16 get shortcut-key icons, 21 to 26 operation icons and 31 to 33 picture-frame icons.
 * Ids 41 to 47 get function icons, and id 48 gets the feedback icon.
 */
package app.menu3

import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem

object HomeMenuIconMapper {
    /**
     * Returns at once for a null or empty list.
     */
    fun applyMenuIcons(list: List<HomePageItem>?) {
        if (list == null || list.isEmpty()) {
            return
        }

        // Items are looked up by index, and the same list objects are modified rather than copied.
        for (index in list.indices) {
            // An id with no branch below leaves that item's resId as it was.
            when (list[index].id) {
                11 -> list[index].resId =
                    R.mipmap.dl_menu_shortcutkey_windowswitch

                12 -> list[index].resId =
                    R.mipmap.dl_menu_shortcutkey_taskmanager

                13 -> list[index].resId = R.mipmap.dl_menu_shortcutkey_copying
                14 -> list[index].resId = R.mipmap.dl_menu_shortcutkey_paste
                15 -> list[index].resId =
                    R.mipmap.dl_menu_shortcutkey_selectall

                16 -> list[index].resId = R.mipmap.dl_menu_shortcutkey_close
                21 -> list[index].resId =
                    R.mipmap.dl_menu_operation_gamekeyboard

                22 -> list[index].resId =
                    R.mipmap.dl_menu_operation_textkeyboard

                23 -> list[index].resId =
                    R.mipmap.dl_menu_operation_pointmode

                24 -> list[index].resId =
                    R.mipmap.dl_menu_operation_touchleftright

                25 -> list[index].resId =
                    R.mipmap.dl_menu_operation_mousespeed

                26 -> list[index].resId =
                    R.mipmap.dl_menu_operation_pressvibration

                // Ids 31 to 33 cover picture quality, full-screen display and scaling.
                31 -> list[index].resId =
                    R.mipmap.dl_menu_frame_picturequality_selection

                32 -> list[index].resId =
                    R.mipmap.dl_menu_frame_fullscreen_display

                33 -> list[index].resId =
                    R.mipmap.dl_menu_frame_scale

                // Ids 41 to 47 cover game recovery, motion assist and sensitivity, the real-time
                // monitor, the smart keyboard, voice and sharing.
                41 -> list[index].resId =
                    R.mipmap.dl_menu_function_gamerecovery

                42 -> list[index].resId =
                    R.mipmap.dl_menu_function_bodyfeel_assist

                43 -> list[index].resId =
                    R.mipmap.dl_menu_function_bodyfeel_sensitive

                44 -> list[index].resId =
                    R.mipmap.dl_menu_function_realtime_monitor

                45 -> list[index].resId =
                    R.mipmap.dl_menu_function_smartkeykoard

                46 -> list[index].resId =
                    R.mipmap.dl_menu_function_voiceblack

                47 -> list[index].resId =
                    R.mipmap.dl_menu_function_share

                // Id 48 is the last mapped id and gets the feedback question icon.
                48 -> list[index].resId =
                    R.mipmap.dl_menu_feedback_question
            }
        }
    }
}
