/*
 * Reacts to the gyroscope mode radio buttons in a setting-menu row. It maps the checked button to
 * mode 1, 2 or 3, updates the menu list, records an analytics event and passes the mode to the
 * settings actions. The menu is reached through panel.clickedItemListener cast to CallbackAdapter,
 * and the actions through panel.settingListener cast to SettingMenuActions.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;

import app.adapter.CallbackAdapter;
import com.recyclerview.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 陀螺仪模式监听器
 */
public final class GyroModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseViewHolder holder;
    public final SettingMenuAdapter panel;

    public GyroModeCheckedListener(SettingMenuAdapter panel, BaseViewHolder holder) {
        this.panel = panel;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored; only the button that becomes checked is handled.
        if (isChecked) {
            int index = 1;
            if (buttonView.getId() == R.id.rbtn_close) {
                index = 1;
                OnClickedSettingItemListener clickedItemListener = panel.clickedItemListener;
                if (clickedItemListener != null) {
                    SettingMenuLayout layout = (SettingMenuLayout) ((CallbackAdapter) clickedItemListener).target;
                    RecyclerView.Adapter menuAdapter = layout.menuAdapter;
                    if (menuAdapter != null) {
                        // Closing the gyroscope only refreshes the whole menu list.
                        menuAdapter.notifyDataSetChanged();
                    }
                }
            } else if (buttonView.getId() == R.id.rbtn_mode1) {
                // Both modes add a sensitivity item at the row just below this one, so a holder at
                // row 3 adds it at row 4.
                index = 2;
                OnClickedSettingItemListener clickedItemListener = panel.clickedItemListener;
                if (clickedItemListener != null) {
                    ((CallbackAdapter) clickedItemListener).addSensitivityItem(holder.getAdapterPosition() + 1);
                }
            } else if (buttonView.getId() == R.id.rbtn_mode2) {
                index = 3;
                OnClickedSettingItemListener clickedItemListener = panel.clickedItemListener;
                if (clickedItemListener != null) {
                    ((CallbackAdapter) clickedItemListener).addSensitivityItem(holder.getAdapterPosition() + 1);
                }
            }

            Map<String , Object> properties = new HashMap<>(1);
            // The event value is the index minus one: 1 gives "0", 2 gives "1" and 3 gives "2". An
            // unmatched id keeps index 1, so it also records "0" and sets mode 1.
            properties.put("control_panel_gyro" , index == 1 ? "0" : index == 2 ? "1" : index == 3 ? "2" : "0");
            DLAnalysisAgent.getInstance().AnalysysTrack(holder.itemView.getContext() , "control_panel_gyro" , properties);
            SettingMenuListener settingListener = panel.settingListener;
            if (settingListener != null) {
                ((SettingMenuActions) settingListener).setGyroscopeMode(index);
            }
        }
    }

}
