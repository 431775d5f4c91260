/*
 * One change listener shared by several seek bars, where kind picks both the type that target is
 * cast to and what a move or a release does. Progress changes apply values at once: mouse speed
 * (3) is saved and announced, gyroscope sensitivity (2) and text keyboard alpha (5) are pushed
 * live. Releasing the thumb is where the other values are persisted or reported for tracking. The
 * roles the shrinker merged in for seek bars nothing in the tree builds this listener for (the
 * floating menu's mouse speed, a preference bar, the rocker-sensitivity dialog and a level
 * control) are left out. The target given to the constructor must match the kind, since every
 * branch casts it without a check.
 */
package app.menu.controls;

import android.widget.SeekBar;
import android.widget.TextView;

import app.pelritec.task.GyroscopeHandler;

import com.lornelia.base.db.SPController;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.BodyFeelSensitiveView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.MouseSpeedView;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;
import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardView;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final int kind;
    public final Object target;

    public SeekBarListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void handleSeekA(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private void handleSeekB(SeekBar seekBar) {
    }

    private void handleSeekC(SeekBar seekBar) {
    }

    private void handleSeekD(SeekBar seekBar) {
    }

    private void handleSeekE(SeekBar seekBar) {
    }

    private void handleSeekF(SeekBar seekBar) {
    }

    private void handleSeekG(SeekBar seekBar) {
    }

    private void handleSeekH(SeekBar seekBar) {
    }

    private void handleSeekI(SeekBar seekBar) {
    }

    private void handleSeekJ(SeekBar seekBar) {
    }

    /**
     * Fires for every step, including changes made by setProgress in code.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 2:
                // Sensitivity is applied live only when the view has a menu listener; the handler
                // receives progress plus one, so progress 0 gives level 1.
                if (((BodyFeelSensitiveView) this.target).settingMenuListener != null) {
                    GyroscopeHandler.getInstance().sensitivity = progress + 1;
                }
                return;
            case 3: {
                SPController.getInstance().setMouseSpeed(progress);
                // Mouse speed is written to preferences on every step, not only on release, and
                // the menu listener, if one is set, is told that it changed.
                SettingMenuListener listener = ((MouseSpeedView) this.target).settingMenuListener;
                if (listener != null) {
                    listener.updateMouseSpeed();
                }
                return;
            }
            // Kind 5 applies the text keyboard alpha live and saves it on release.
            case 5:
                DLKeyboardView.applyAlpha((DLKeyboardView) this.target, progress);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Runs once when the user lifts the thumb.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 3:
                DLAnalysisAgent.getInstance().AnalysysTrack(seekBar.getContext(), "control_panel_mouse_speed");
                MouseSpeedView mouseSpeedView = (MouseSpeedView) this.target;
                // The tracked value is the final progress followed by the dl_menu_gear string,
                // sent with the view's from field and a fixed code.
                TrackUtil.trackControlPannel(mouseSpeedView.from, seekBar.getProgress() + mouseSpeedView.getResources().getString(R.string.dl_menu_gear), "105");
                return;
            case 2:
                // 把滑动的灵敏度存储到sp中 Stores the sensitivity of the glide in the sp
                SPController.getInstance().setGyroscopeSensitivity(seekBar.getProgress());
                //Analysis
                DLAnalysisAgent.getInstance().AnalysysTrack(seekBar.getContext(), "control_panel_gyro_sensitivity");

                // The value saved above is the raw progress, while the live value set during the
                // drag is progress plus one.
                BodyFeelSensitiveView bodyFeelSensitiveView = (BodyFeelSensitiveView) this.target;
                TrackUtil.trackControlPannel(bodyFeelSensitiveView.from, seekBar.getProgress() + bodyFeelSensitiveView.getResources().getString(R.string.dl_menu_gear), "118");
                return;
            case 5:
                // 把滑动的透明度存储到sp中
                Tool.saveTextKeyboardAlpha(seekBar.getProgress());
                return;
            default:
                // Any other kind only sends a tracking event on release.
                TrackUtil.trackTrans("1");
        }
    }
}
