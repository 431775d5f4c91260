/*
 * Sends desktop key combinations to the stream through SettingMenuActions and tracks whether the
 * window-switch combination is being held. The first window-switch press sends a first step and
 * later presses send repeat steps. Any other shortcut first sends the release when the switch is
 * held. Each press is logged with the shortcut-key label and its own tracking code. Unlike the
 * other panels, it has no return button and no menu callback.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;

public class ShortcutKeyView extends LinearLayout implements View.OnClickListener {
    public final Context context;
    public SettingMenuListener settingMenu;
    /**
     * True from a window-switch press until the release. Outside code can read or overwrite it
     * through the getter and setter, and overwriting it sends nothing.
     */
    public boolean windowSwitchHeld = false;
    public ShortcutKeyView(Context context) {
        super(context);

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_shortcutkey, this, true);
        SimpleItemView windowSwitchButton = findViewById(R.id.window_switch);
        SimpleItemView taskManagerButton = findViewById(R.id.task_manager);
        SimpleItemView copyingButton = findViewById(R.id.copying);
        SimpleItemView pasteButton = findViewById(R.id.paste);
        SimpleItemView selectAllButton = findViewById(R.id.select_all);
        SimpleItemView closeButton = findViewById(R.id.close);

        windowSwitchButton.setOnClickListener(this);
        taskManagerButton.setOnClickListener(this);
        copyingButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.window_switch) {
            ((SettingMenuActions)settingMenu).sendAltTab(windowSwitchHeld, false);
            windowSwitchHeld = true;
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key), "", "104");
        } else if (v.getId() == R.id.task_manager) {
            // The release is sent before the next combination. This button calls requestRestart.
            releaseWindowSwitch();
            ((SettingMenuActions)settingMenu).requestRestart();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key), "", "108");

        } else if (v.getId() == R.id.copying) {
            releaseWindowSwitch();
            ((SettingMenuActions)settingMenu).sendCtrlC();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key), "", "109");

        } else if (v.getId() == R.id.paste) {
            releaseWindowSwitch();
            ((SettingMenuActions)settingMenu).sendCtrlV();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key), "", "110");

        } else if (v.getId() == R.id.select_all) {
            releaseWindowSwitch();
            ((SettingMenuActions)settingMenu).sendCtrlA();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key), "", "111");

        } else if (v.getId() == R.id.close) {
            releaseWindowSwitch();
            ((SettingMenuActions)settingMenu).sendAltF4();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key), "", "112");

        }
    }

    /**
     * Does nothing when no menu is attached or nothing is held. The flag is cleared before
     * sendAltTab(false, true) is sent, so a second call sends no second release.
     */
    public final void releaseWindowSwitch() {
        if (settingMenu != null && windowSwitchHeld) {
            windowSwitchHeld = false;
            ((SettingMenuActions)settingMenu).sendAltTab(false, true);
        }
    }

    public boolean getIsWindowSwitchHolded() {
        return windowSwitchHeld;
    }

    public void setIsWindowSwitchHolded(boolean isWindowSwitchHolded) {
        // Changes the flag only; setting it to false while held skips the release message.
        this.windowSwitchHeld = isWindowSwitchHolded;
    }

    public void setOnSettingMenuListener(SettingMenuListener settingMenu) {
        this.settingMenu = settingMenu;
    }

}
