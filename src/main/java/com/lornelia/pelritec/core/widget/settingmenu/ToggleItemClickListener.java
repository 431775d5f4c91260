/*
 * Flips an on/off setting when its menu row is tapped. The row is selected, then the item's detail
 * id picks a stored boolean preference, and the negation of the stored value is sent to the
 * adapter's settingListener as SettingMenuActions. The row icon's selected state is set to that
 * new value so the toggle shows at once. Only ids 8 and 9 write the negated value back to
 * SPController here; for 18, 20 and 23 only the icon and listener get it, and 19 updates neither
 * icon nor storage.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.view.View;
import android.widget.ImageView;

import com.recyclerview.BaseViewHolder;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;

public final class ToggleItemClickListener extends OnNoDoubleClickListener {
    public final BaseViewHolder holder;
    public final SettingMenuAdapter menu;
    public final SettingMenuItem menuItem;
    /**
     * The row's toggle indicator; its selected state mirrors the value just sent.
     */
    public final ImageView icon;

    public ToggleItemClickListener(SettingMenuAdapter menu, BaseViewHolder holder,
                                   SettingMenuItem menuItem, ImageView icon) {

        this.menu = menu;
        this.holder = holder;
        this.menuItem = menuItem;
        this.icon = icon;
    }

    @Override
    public final void onNoDoubleClick(View view) {
        SettingMenuAdapter.selectItem(this.menu, this.holder.getAdapterPosition());
        int id = this.menuItem.menuItemDetail.id;
        boolean isSelected;
        if (id == 8) {
            // Read, negate, store, then mirror: for example, a stored false becomes true, the icon
            // turns selected and monitoring is enabled with true.
            isSelected = SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false);
            SPController.getInstance().setBooleanValue("key_enabel_reel_time_monitoring", !isSelected);
            this.icon.setSelected(!isSelected);
            if (this.menu.settingListener != null) {
                ((SettingMenuActions) this.menu.settingListener).enableMonitor(!isSelected);
            }
        } else if (id == 9) {
            isSelected = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false);
            SPController.getInstance().setBooleanValue("key_enabel_stretch_video", !isSelected);
            this.icon.setSelected(!isSelected);
            if (this.menu.settingListener != null) {
                ((SettingMenuActions) this.menu.settingListener).setFullScreen(!isSelected);
            }
        } else if (id == 18) {
            // Unlike ids 8 and 9, the negated value is not saved in this method, so a repeat tap
            // reads the same stored value unless something else has saved it.
            isSelected = SPController.getInstance().getBooleanValue("key_enable_vibrate", false);
            this.icon.setSelected(!isSelected);
            if (this.menu.settingListener != null) {
                ((SettingMenuActions) this.menu.settingListener).setVibrate(!isSelected);
            }
        } else if (id == 19) {
            // The icon is left untouched for this id; only the listener receives the negated
            // value.
            isSelected = SPController.getInstance().getBooleanValue("key_enable_audio_record", false);
            if (this.menu.settingListener != null) {
                ((SettingMenuActions) this.menu.settingListener).setAudioRecord(!isSelected);
            }
        } else if (id == 20) {
            // The default is true when nothing is stored, so a first tap with no saved value sends
            // false and deselects the icon.
            isSelected = SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true);
            this.icon.setSelected(!isSelected);
            if (this.menu.settingListener != null) {
                ((SettingMenuActions) this.menu.settingListener).setAutoKeyboard(!isSelected);
            }
        } else if (id == 23) {
            // Also defaults to true, so with no stored value the tap turns the touch left/right
            // option off.
            isSelected = SPController.getInstance().getBooleanValue("key_touch_lr_is_open", true);
            this.icon.setSelected(!isSelected);
            if (this.menu.settingListener != null) {
                ((SettingMenuActions) this.menu.settingListener).setTouchLrEnabled(!isSelected);
            }
        }
    }
}
