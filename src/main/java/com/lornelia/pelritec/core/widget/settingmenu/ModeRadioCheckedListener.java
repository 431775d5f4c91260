/*
 * Reacts to one of three radio buttons in a mode row becoming checked, telling them apart by
 * equality with the three fields. The first sets mouse mode on through SettingMenuActions and
 * refreshes the whole menu through the SettingMenuLayout owned by the CallbackAdapter. The
 * second sets mouse mode off, builds a switch-type item with id 23 whose title and tip come from
 * the layout's context, and inserts it in the slot after the holder's row. The third closes the setting
 * menu, shows the mouse-mode layer and records the choice with TrackUtil.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.recyclerview.BaseViewHolder;
import app.adapter.CallbackAdapter;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController;
import com.lornelia.pelritec.core.utils.TrackUtil;

public final class ModeRadioCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final RadioButton thirdRadio;
    public final BaseViewHolder holder;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final SettingMenuAdapter menu;

    public ModeRadioCheckedListener(SettingMenuAdapter menu, RadioButton firstRadio, RadioButton secondRadio,
                                    BaseViewHolder holder, RadioButton thirdRadio) {
        this.menu = menu;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.holder = holder;
        this.thirdRadio = thirdRadio;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A radio group fires this for both the button losing the check and the one gaining it;
        // only the gaining call acts, so each change runs once.
        if (isChecked) {
            if (compoundButton.equals(this.firstRadio)) {
                if (this.menu.settingListener != null) {
                    ((SettingMenuActions) this.menu.settingListener).setMouseMode(true);
                }

                if (this.menu.clickedItemListener != null) {
                    CallbackAdapter handler = (CallbackAdapter) this.menu.clickedItemListener;
                    // The handler's target is cast to SettingMenuLayout to reach its adapter; the
                    // cast holds only while the owner is that layout.
                    RecyclerView.Adapter<?> menuAdapter = ((SettingMenuLayout) handler.target).menuAdapter;
                    if (menuAdapter != null) {
                        // Every row rebinds after the mode change; this is skipped when the layout
                        // has no adapter.
                        menuAdapter.notifyDataSetChanged();
                    }
                }
            } else if (compoundButton.equals(this.secondRadio)) {
                if (this.menu.settingListener != null) {
                    ((SettingMenuActions) this.menu.settingListener).setMouseMode(false);
                }

                if (this.menu.clickedItemListener != null) {
                    // The slot right after this row, so a holder at position 4 gives 5; a detached
                    // holder reports -1, which gives 0.
                    int position = this.holder.getAdapterPosition() + 1;
                    CallbackAdapter handler = (CallbackAdapter) this.menu.clickedItemListener;
                    SettingMenuLayout layout = (SettingMenuLayout) handler.target;
                    if (position >= -1) {
                        SettingMenuItem subMenuItem = new SettingMenuItem();
                        subMenuItem.itemType = "setting_menu_type_switch";
                        MenuItemDetail subMenu = new MenuItemDetail();
                        subMenu.title = layout.context.getString(R.string.dl_touch_btn_switch);
                        subMenu.tip = layout.context.getString(R.string.dl_touch_lr_tips);
                        // This is the same id that ToggleItemClickListener handles as the touch
                        // left/right switch.
                        subMenu.id = 23;
                        subMenuItem.menuItemDetail = subMenu;
                        // the switch sub item goes into the menu right after this row
                        layout.menuAdapter.addData(position, subMenuItem);
                    }
                }
            } else if (compoundButton.equals(this.thirdRadio)) {
                if (this.menu.settingListener != null) {
                    // The controller is reached only through settingListener, so without it the
                    // third button does nothing.
                    StreamConnectionController controller = ((SettingMenuActions) this.menu.settingListener).controller;
                    controller.getGameView().closeSettingMenu();
                    controller.getGameView().showMouseModeLayer();
                    TrackUtil.trackMouseMode("2");
                }
            }
        }
    }
}
