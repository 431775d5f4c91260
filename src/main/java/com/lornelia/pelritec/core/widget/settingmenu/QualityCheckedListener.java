/*
 * Maps the checked quality radio button's view id to a level from 0 to 4, then stores that level
 * and an auto flag in SPController. It then pushes the bitrate SPController reports back through
 * SettingMenuActions.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.widget.CompoundButton;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;

public final class QualityCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingMenuAdapter menu;

    public QualityCheckedListener(SettingMenuAdapter menu) {
        this.menu = menu;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking is ignored, so each change in the group stores the level once.
        if (isChecked) {
            int quality;
            if (compoundButton.getId() == R.id.rbtn_low_quality) {
                quality = 0;
            } else if (compoundButton.getId() == R.id.rbtn_normal_quality) {
                quality = 1;
            } else if (compoundButton.getId() == R.id.rbtn_high_quality) {
                quality = 2;
            } else if (compoundButton.getId() == R.id.rbtn_ultra_clear_quality) {
                quality = 3;
            } else if (compoundButton.getId() == R.id.rbtn_auto_quality) {
                quality = 4;
            } else {
                // An unknown button falls back to level 1, the same as normal quality.
                quality = 1;
            }
            // Only the auto button gives level 4: checking rbtn_auto_quality stores auto true with
            // quality 4, and any other button stores auto false.
            boolean auto = quality == 4;
            SPController.getInstance().setBooleanValue("key_is_auto_quality", auto);
            SPController.getInstance().setQuality(quality);
            if (this.menu.settingListener != null) {
                // The bitrate is read after setQuality, so any value SPController derives from the
                // stored level sees the new one.
                int bitrate = SPController.getInstance().getBitrate();
                ((SettingMenuActions) this.menu.settingListener).setBitrate(bitrate);
            }
        }
    }
}
