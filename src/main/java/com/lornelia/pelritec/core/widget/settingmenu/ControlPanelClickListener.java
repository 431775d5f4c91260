/*
 * Handles a setting-menu button click for one adapter row. It runs the panel's pending dismiss,
 * selects the row at its current adapter position, then sends a tracking code chosen by mode. Each
 * instance is tied to one panel, one holder and one mode when it is created.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.view.View;

import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;
import com.lornelia.pelritec.core.utils.TrackUtil;

import com.recyclerview.BaseViewHolder;

/**
 * 设置菜单的按钮
 */
public final class ControlPanelClickListener extends OnNoDoubleClickListener {

    public final SettingMenuAdapter panel;

    public final BaseViewHolder holder;

    /**
     * Picks the tracking code: 0 gives "22", 1 gives "23", 2 gives "10", 3 gives "13", and any
     * other value gives "11".
     */
    public final int mode;

    public ControlPanelClickListener(SettingMenuAdapter panel, BaseViewHolder holder , int mode) {
        super();
        this.mode = mode;
        this.panel = panel;
        this.holder = holder;
    }

    @Override
    public final void onNoDoubleClick(View v) {
        SettingMenuAdapter panel;
        int adapterPosition;
        switch (mode) {
            case 0:
                panel = this.panel;
                panel.dismissPending();
                // The position is read at click time, not at creation, so rows moved by inserts or
                // removals select their current slot; RecyclerView returns NO_POSITION (-1) when
                // the holder has none, and that value is passed on unchanged.
                adapterPosition = this.holder.getAdapterPosition();
                SettingMenuAdapter.selectItem(panel, adapterPosition);
                TrackUtil.trackControlPannel("22");
                break;
            case 1:
                panel = this.panel;
                panel.dismissPending();
                adapterPosition = this.holder.getAdapterPosition();
                SettingMenuAdapter.selectItem(panel, adapterPosition);
                TrackUtil.trackControlPannel("23");
                break;
            case 2:
                panel = this.panel;
                panel.dismissPending();
                adapterPosition = this.holder.getAdapterPosition();
                SettingMenuAdapter.selectItem(panel, adapterPosition);
                TrackUtil.trackControlPannel("10");
                break;
            case 3:
                panel = this.panel;
                panel.dismissPending();
                adapterPosition = this.holder.getAdapterPosition();
                SettingMenuAdapter.selectItem(panel, adapterPosition);
                TrackUtil.trackControlPannel("13");
                break;
            default:
                panel = this.panel;
                panel.dismissPending();
                adapterPosition = this.holder.getAdapterPosition();
                SettingMenuAdapter.selectItem(panel, adapterPosition);
                TrackUtil.trackControlPannel("11");
                break;
        }
    }
}
