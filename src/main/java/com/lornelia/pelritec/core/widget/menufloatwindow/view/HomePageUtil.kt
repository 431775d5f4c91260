/*
 * Sets the drawable icon on floating-menu home page items by their id, changing each matching
 * item's resId in place. Nothing is returned, so the result is carried by the caller's own item
 * objects. The ids fall in groups by tens: 11–16 shortcut keys, 21–26 operation, 31–33 frame, and
 * 41–48 function and feedback.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view

import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem

/**
 * A stateless singleton, so the mapping is called without an instance.
 */
object HomePageUtil {
    // Assigns each home page item the icon matching its id
    fun saveBitmap(homePageItems: List<HomePageItem>?) {
        // A null or empty list returns at once, and the smart cast after this check lets the loop
        // index a non-null list.
        if (homePageItems.isNullOrEmpty()) {
            return
        }
        // Only resId changes, and the list's size and order stay the same. For example, an item
        // with id 13 gets the copying icon, while id 99 matches no branch and keeps whatever resId
        // it already had.
        homePageItems.indices.forEach { i ->
            when (homePageItems[i].id) {
                // Ids 11 to 16 map to the shortcut-key icons.
                11 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_shortcutkey_windowswitch
                }
                12 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_shortcutkey_taskmanager
                }
                13 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_shortcutkey_copying
                }
                14 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_shortcutkey_paste
                }
                15 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_shortcutkey_selectall
                }
                16 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_shortcutkey_close
                }
                // Ids 21 to 26 map to the operation icons for keyboards, pointer, touch, mouse
                // speed and vibration.
                21 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_operation_gamekeyboard
                }
                22 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_operation_textkeyboard
                }
                23 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_operation_pointmode
                }
                24 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_operation_touchleftright
                }
                25 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_operation_mousespeed
                }
                26 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_operation_pressvibration
                }
                // Ids 31 to 33 map to the frame icons for picture quality, fullscreen and scale.
                31 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_frame_picturequality_selection
                }
                32 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_frame_fullscreen_display
                }
                33 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_frame_scale
                }
                // Ids 41 to 47 map to the function icons.
                41 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_function_gamerecovery
                }
                42 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_function_bodyfeel_assist
                }
                43 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_function_bodyfeel_sensitive
                }
                44 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_function_realtime_monitor
                }
                45 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_function_smartkeykoard
                }
                46 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_function_voiceblack
                }
                47 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_function_share
                }
                // Id 48 uses the feedback icon, which has a different prefix from the other 4x
                // ids.
                48 -> {
                    homePageItems[i].resId = R.mipmap.dl_menu_feedback_question
                }
            }
        }
    }
}
