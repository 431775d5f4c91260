/*
 * Relay menu whose stop-relay tap ends the game relay through the DlLiveChat singleton and then
 * posts a GameRelayStopEvent on the shared dispatcher.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.view.View;
import android.widget.FrameLayout;

import event.EventDispatcher;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.GameRelayStopEvent;
import com.lornelia.pelritec.core.task.DlLiveChat;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;

/**
 * Relay floating menu
 */
public class FansRelayMenu extends FrameLayout implements View.OnClickListener {


    /**
     * The listener argument is ignored; this menu keeps no listener.
     */
    public void setOnSettingMenuListener(SettingMenuListener listener) {
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // The singleton call runs before the event is posted, and the return skips the later id
        // checks.
        if (id == R.id.stop_relay) {
            DlLiveChat.getInstance().returnGameRelay();
            EventDispatcher.getInstance().post(new GameRelayStopEvent());
            return;
        }
        if (id == R.id.btn_left_change) {
            throw null;
        }
        if (id == R.id.btn_right_change) {
            throw null;
        }
    }

    protected FansRelayMenu() {
        super(null);
    }
}
