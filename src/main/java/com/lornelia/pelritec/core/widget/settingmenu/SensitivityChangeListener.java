/*
 * Handles one seek bar, used for gyroscope sensitivity when type is 0 and for mouse speed for any
 * other type. Gyroscope changes apply live and are saved and tracked when the drag ends. Mouse
 * speed is saved and synced on every change and only tracked when the drag ends.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.widget.SeekBar;

import com.lornelia.base.db.SPController;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;

import app.pelritec.task.GyroscopeHandler;

/**
 * 陀螺仪灵敏度与鼠标速度的进度条监听器
 */
public final class SensitivityChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingMenuAdapter panel;
    public final int type;

    public SensitivityChangeListener(SettingMenuAdapter panel , int type) {
        this.type = type;
        this.panel = panel;
    }

    private void handleSeekStop(SeekBar seekBar) {
        // Saves the raw progress, while the live value set during dragging is progress plus 1.
        SPController.getInstance().setGyroscopeSensitivity(seekBar.getProgress());
        DLAnalysisAgent.getInstance().AnalysysTrack(seekBar.getContext() , "control_panel_gyro_sensitivity");
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        switch (type) {
            case 0:
                if (panel.settingListener != null) {
                    // Progress 0 gives a sensitivity of 1 and 10 gives 11; the value is only set
                    // while settingListener is present.
                    GyroscopeHandler.getInstance().sensitivity = 1 + progress;
                }
                break;
            default:
                // Saved on every change, including changes not made by the user, before the
                // actions are told to sync.
                SPController.getInstance().setMouseSpeed(progress);
                SettingMenuListener gsSettingListener = panel.settingListener;
                if (gsSettingListener != null) {
                    ((SettingMenuActions) gsSettingListener).updateMouseSpeed();
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (type) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (type) {
            case 0:
                handleSeekStop(seekBar);
                break;
            default:
                DLAnalysisAgent.getInstance().AnalysysTrack(seekBar.getContext() , "control_panel_mouse_speed");
                break;
        }
    }
}
