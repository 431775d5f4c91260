/*
 * Appends the eight default home-page menu entries to a caller's list. Each entry pairs an icon
 * resource, a localized label and a numeric id, matched by array index. The LinearLayout supplies
 * the Context used to resolve the strings.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.bean;

import android.content.Context;
import android.widget.LinearLayout;

import com.lornelia.pelritec.core.R;

import java.util.List;

public class DefaultCHPItems extends LinearLayout {


    /**
     * Rewritten with the same eight icons on every fillItems call, in the same order as the texts
     * and ids arrays.
     */
    public final Integer[] icons = new Integer[8];

    public DefaultCHPItems(Context context) {
        super(context);
    }

    public final void fillItems(List<HomePageItem> list) {
        icons[0] = R.mipmap.dl_menu_operation_gamekeyboard;
        icons[1] = R.mipmap.dl_menu_operation_textkeyboard;
        icons[2] = R.mipmap.dl_menu_function_gamerecovery;
        icons[3] = R.mipmap.dl_menu_operation_pointmode;
        icons[4] = R.mipmap.dl_menu_shortcutkey_windowswitch;
        icons[5] = R.mipmap.dl_menu_operation_mousespeed;
        icons[6] = R.mipmap.dl_menu_frame_picturequality_selection;
        icons[7] = R.mipmap.dl_menu_function_realtime_monitor;

        String[] texts = {getContext().getString(R.string.dl_menu_game_keyboard)
                , getContext().getString(R.string.dl_menu_text_keyboard)
                , getContext().getString(R.string.dl_menu_game_recovery)
                , getContext().getString(R.string.dl_menu_point_mode)
                , getContext().getString(R.string.dl_menu_window_switch)
                , getContext().getString(R.string.dl_menu_mouse_speed)
                , getContext().getString(R.string.dl_menu_picturequality_selection)
                , getContext().getString(R.string.dl_menu_realtime_monitor)
        };
        // These arrays run in parallel, so index i of icons, texts and ids describes one entry.
        // For example, index 2 pairs the game-recovery icon and label with id 41.
        int[] ids = {21, 22, 41, 23, 11, 25, 31, 44};
        // The bound 8 must match the length of all three arrays. Adding an entry means growing
        // icons, texts and ids together, or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 8; i++) {
            HomePageItem item = new HomePageItem();
            item.setResId(icons[i]);
            item.setString(texts[i]);
            item.setId(ids[i]);
            // The list is appended to and never cleared, so calling fillItems twice on the same
            // list gives sixteen entries.
            list.add(item);
        }

    }
}
