/*
 * Click handler for a relay menu. A tap on the game keyboard or the text keyboard is forwarded to
 * the listener, which is cast to SettingMenuActions.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;

public class Fans1RelayMenu extends FrameLayout implements View.OnClickListener {

    /**
     * Stored by setOnSettingMenuListener; the keyboard branches cast it to SettingMenuActions, so
     * it must be one of those and must be set first.
     */
    public SettingMenuListener listener;
    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.relay_leave) {
            throw null;
        }
        // Returns right after forwarding, so none of the later id checks run for this tap.
        if (id == R.id.game_keyboard) {
            ((SettingMenuActions) listener).showMainKeyboard();
            return;
        }
        if (id == R.id.text_keyboard) {
            ((SettingMenuActions) listener).showWordKeyboard();
            return;
        }
        if (id == R.id.point_mode) {
            throw null;
        }
        if (id == R.id.picturequality_selection) {
            throw null;
        }
        if (id == R.id.fullscreen_display) {
            throw null;
        }
        if (id == R.id.game_touch_lf) {
            throw null;
        }
        if (id == R.id.realtime_monitor) {
            throw null;
        }
    }

    protected Fans1RelayMenu() {
        super(null);
    }
}
