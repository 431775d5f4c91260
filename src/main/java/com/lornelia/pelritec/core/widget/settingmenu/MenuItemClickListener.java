/*
 * Handles a debounced tap on a setting-menu row. It first marks the row selected in the adapter,
 * then acts according to the mode fixed at construction. In mode 0, the item's detail id picks an
 * action on the adapter's settingListener, cast to SettingMenuActions. Any other mode passes the
 * item's checked flag to the adapter's clickedItemListener, cast to CallbackAdapter. Both
 * listeners are read from the adapter at tap time, and when one is null the tap only changes the
 * selection.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.view.View;

import com.recyclerview.BaseViewHolder;
import app.adapter.CallbackAdapter;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;

public final class MenuItemClickListener extends OnNoDoubleClickListener {
    public final SettingMenuAdapter menu;
    public final BaseViewHolder holder;
    public final SettingMenuItem menuItem;
    /**
     * 0 takes the id-based action branch; every other value takes the default branch.
     */
    public final int mode;

    public MenuItemClickListener(SettingMenuAdapter menu, BaseViewHolder holder, SettingMenuItem menuItem, int mode) {
        this.mode = mode;
        this.menu = menu;
        this.holder = holder;
        this.menuItem = menuItem;
    }

    @Override
    public final void onNoDoubleClick(View view) {
        switch (mode) {
            case 0:
                // The holder's position is read at tap time, so the selection follows the row even
                // if it has moved since it was bound.
                SettingMenuAdapter.selectItem(this.menu, this.holder.getAdapterPosition());
                int id = this.menuItem.menuItemDetail.id;

                if (id == 1) {
                    if (this.menu.settingListener != null) {
                        ((SettingMenuActions) this.menu.settingListener).sendAltTab(this.menu.pendingDismiss, false);
                        // The current pendingDismiss is passed before it is set to true, so every
                        // later tap on this item while the adapter lives passes true.
                        this.menu.pendingDismiss = true;
                    }
                } else if (id == 2) {
                    if (this.menu.settingListener != null) {
                        ((SettingMenuActions) this.menu.settingListener).requestRestart();
                    }
                } else if (id == 3) {
                    if (this.menu.settingListener != null) {
                        StreamConnectionController controller = ((SettingMenuActions) this.menu.settingListener).controller;
                        // The menu is closed before the account assistant is requested; the
                        // connection helper is optional on the controller and skipped when null.
                        controller.getGameView().closeSettingMenu();
                        if (controller.getConnector() != null) {
                            controller.getConnector().doAccountAssistant();
                        }
                    }
                } else if (id == 21) {
                    if (this.menu.settingListener != null) {

                        ((SettingMenuActions) this.menu.settingListener).leaveDesktop();
                    }
                } else if (id == 22) {
                    if (this.menu.settingListener != null) {

                        ((SettingMenuActions) this.menu.settingListener).repairGame();
                    }
                }
                // Ids other than 1, 2, 3, 21 and 22 end here with only the selection change.
                break;
            default:
                BaseViewHolder holder = this.holder;
                SettingMenuAdapter menu = this.menu;
                SettingMenuItem menuItem = this.menuItem;
                SettingMenuAdapter.selectItem(menu, holder.getAdapterPosition());
                // Without a clickedItemListener, a tap in this mode only changes the selection.
                if (menu.clickedItemListener != null) {
                    int[] rect = new int[2];
                    holder.itemView.getLocationInWindow(rect);
                    ((CallbackAdapter) menu.clickedItemListener).hideSettingsPanel(menuItem.menuItemDetail.checked);
                }
                break;
        }
    }

}
