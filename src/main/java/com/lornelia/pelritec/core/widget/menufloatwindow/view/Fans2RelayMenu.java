/*
 * Keeps a window-switch held flag shared by onClick and releaseWindowSwitch. A window-switch tap
 * sends sendAltTab with the current flag and then marks it held. Tapping any other item first
 * releases the hold, which sends one final sendAltTab(false, true) and clears the flag.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;

public class Fans2RelayMenu extends FrameLayout implements View.OnClickListener {

    public SettingMenuListener listener;
    /**
     * Becomes true after the first window-switch tap. It is cleared only by releaseWindowSwitch or
     * by the setter.
     */
    public boolean isWindowSwitchHolded;

    /**
     * Guarded by the flag, so repeated calls send the release only once. It does nothing when no
     * listener is set.
     */
    public final void releaseWindowSwitch() {
        if (listener != null && isWindowSwitchHolded) {
            // The flag is cleared before the call, so a second call cannot send the release again.
            isWindowSwitchHolded = false;
            ((SettingMenuActions) listener).sendAltTab(false, true);
        }
    }

    public boolean getIsWindowSwitchHolded() {
        return isWindowSwitchHolded;
    }

    public void setIsWindowSwitchHolded(boolean isHolded) {
        isWindowSwitchHolded = isHolded;
    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.smart_keyboard) {
            releaseWindowSwitch();
            throw null;
        }
        if (id == R.id.voice_black) {
            releaseWindowSwitch();
            throw null;
        }
        if (id == R.id.bodyfeel_assist) {
            releaseWindowSwitch();
            throw null;
        }
        if (id == R.id.bodyfeel_sensitive) {
            releaseWindowSwitch();
            throw null;
        }
        if (id == R.id.mouse_speed) {
            releaseWindowSwitch();
            throw null;
        }
        if (id == R.id.press_vibration) {
            releaseWindowSwitch();
            throw null;
        }
        // The first tap passes false because the flag is still clear. The flag then becomes true,
        // so every later tap passes true until a release clears it.
        if (id == R.id.window_switch) {
            ((SettingMenuActions) listener).sendAltTab(isWindowSwitchHolded, false);
            isWindowSwitchHolded = true;
        }
    }

    protected Fans2RelayMenu() {
        super(null);
    }
}
