/*
 * One change listener shared by several seek bars, where kind picks both the type that target is
 * cast to and what a move or a release does. Progress changes apply values at once. Mouse speed is
 * saved and announced, a preference bar is snapped to its minimum and interval before its label is
 * drawn, gyroscope sensitivity and keyboard alpha are pushed live, and the default kind scales the
 * value onto a level control. Releasing the thumb is where the other values are persisted or
 * reported for tracking. The target given to the constructor must match the kind, since every
 * branch casts it without a check.
 */
package app.menu.controls;

import android.widget.SeekBar;
import android.widget.TextView;

import app.pelritec.task.GyroscopeHandler;
import app.menu.display.LevelControl;

import com.lornelia.base.db.SPController;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.games.preferences.SeekBarPreference;
import com.lornelia.pelritec.core.R$string;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.BodyFeelSensitiveView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.MouseSpeedView;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;
import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SpecialSettingDialog;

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
     * Fires for every step, including changes made by setProgress in code, so the snapping in kind
     * 1 re-enters this method with the corrected value.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 0: {
                // Mouse speed is written to preferences on every step, not only on release, and
                // the menu listener, if one is set, is told that it changed.
                SPController.getInstance().setMouseSpeed(progress);
                SettingMenuListener listener = ((FloatingMenuAdapter) this.target).listener;
                if (listener != null) {
                    ((SettingMenuActions) listener).onMouseSpeedChanged();
                }
                return;
            }
            case 1: {
                SeekBarPreference preference = (SeekBarPreference) this.target;
                int minValue = preference.minValue;
                // Values under minValue are pushed back to the minimum; that setProgress call
                // re-enters here and the label is drawn on the second pass.
                if (progress < minValue) {
                    seekBar.setProgress(minValue);
                } else {
                    int interval = preference.interval;
                    // Snap the progress up to the next multiple of the interval
                    int rounded = (interval - 1 + progress) / interval * interval;
                    // With interval 5 and progress 7 the formula gives (4 + 7) / 5 * 5 = 10, so
                    // the bar is moved to 10. A progress of 10 already equals its rounding and
                    // falls through to drawing the label.
                    if (rounded != progress) {
                        seekBar.setProgress(rounded);
                    } else {
                        String text = String.valueOf(progress);
                        TextView valueText = preference.valueText;
                        String unit = preference.unit;
                        // A unit longer than one character is joined with a space and a
                        // one-character unit is appended directly, so 10 with "ms" shows "10 ms"
                        // and with "%" shows "10%". A null unit shows the bare number.
                        valueText.setText(unit != null ? text.concat(unit.length() > 1 ? " " + preference.unit : preference.unit) : text);
                    }
                }
                return;
            }
            case 2:
                // Sensitivity is applied live only when the view has a callback; the handler
                // receives progress plus one, so progress 0 gives level 1.
                if (((BodyFeelSensitiveView) this.target).callback != null) {
                    GyroscopeHandler.getInstance().sensitivity = progress + 1;
                }
                return;
            case 3: {
                SPController.getInstance().setMouseSpeed(progress);
                SettingMenuListener listener = ((MouseSpeedView) this.target).listener;
                if (listener != null) {
                    ((SettingMenuActions) listener).onMouseSpeedChanged();
                }
                return;
            }
            // Kind 4 does nothing while dragging and applies its value on release; kind 5 applies
            // the text keyboard alpha live and saves it on release.
            case 4:
                break;
            case 5:
                DLKeyboardView.applyAlpha((DLKeyboardView) this.target, progress);
                break;
            default: {
                LevelControl control = (LevelControl) this.target;
                // Map the 0-100 progress onto a 0-128 scale
                if (progress == 100) {
                    control.level = 128;
                } else {
                    // The product is truncated, so progress 50 gives 64 and 99 gives 126 (from
                    // 126.72), while 100 is set to 128 directly above.
                    control.level = (int) (progress * 1.28);
                }
                // The level is stored on the control first, then passed to applyLevel together
                // with false.
                control.applyLevel(control.level, false);
                return;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Runs once when the user lifts the thumb; kinds 0 and 1 persist nothing here because they
     * already acted in onProgressChanged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0:
            case 1:
                break;
            case 3:
                DLAnalysisAgent.getInstance().AnalysysTrack(seekBar.getContext(), "control_panel_mouse_speed");
                MouseSpeedView mouseSpeedView = (MouseSpeedView) this.target;
                // The tracked value is the final progress followed by the dl_menu_gear string,
                // sent with the view's from field and a fixed code.
                TrackUtil.trackControlPannel(mouseSpeedView.from, seekBar.getProgress() + mouseSpeedView.getResources().getString(R$string.dl_menu_gear), "105");
                return;
            case 2:
                // 把滑动的灵敏度存储到sp中 Stores the sensitivity of the glide in the sp
                SPController.getInstance().setGyroscopeSensitivity(seekBar.getProgress());
                //Analysis
                DLAnalysisAgent.getInstance().AnalysysTrack(seekBar.getContext(), "control_panel_gyro_sensitivity");

                // The value saved above is the raw progress, while the live value set during the
                // drag is progress plus one.
                BodyFeelSensitiveView bodyFeelSensitiveView = (BodyFeelSensitiveView) this.target;
                TrackUtil.trackControlPannel(bodyFeelSensitiveView.from, seekBar.getProgress() + bodyFeelSensitiveView.getResources().getString(R$string.dl_menu_gear), "118");
                return;
            case 4:
                SpecialSettingDialog specialSettingDialog = (SpecialSettingDialog) this.target;

                if(seekBar != null) {
                    // 105 and 107 are left rocker settings, 106 is the right rocker
                    if(specialSettingDialog.settingType == 105 || specialSettingDialog.settingType == 107) {
                        // Both the static level and the stored preference get progress plus one,
                        // so levels start at 1. A settingType other than 105, 106 or 107 stores
                        // nothing here but is still tracked below.
                        ConstantData.LEFTROCKER_SENSITIVITY_LEVEL = seekBar.getProgress()+1;
                        SPController.getInstance().setIntValue("key_left_sensitivity_level", seekBar.getProgress()+1);
                    } else if(specialSettingDialog.settingType == 106) {
                        ConstantData.RIGHTROCKER_SENSITIVITY_LEVEL = seekBar.getProgress()+1;
                        SPController.getInstance().setIntValue("key_right_sensitivity_level", seekBar.getProgress()+1);
                    }
                }

                // Tracking needs the dialog's keyboardInfo; without it the sensitivity is still
                // saved but no event is sent.
                KeyboardInfo info = specialSettingDialog.keyboardInfo;
                if(info!= null){
                    TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(info.getKeyboard_type(),info.getAuthorname()),info.getKey_name(), "21",TrackUtil.getTrackKeyName(info.getKeyboard_type(), specialSettingDialog.keyStyle, specialSettingDialog.settingType,""));
                }
                return;
            case 5:
                // 把滑动的透明度存储到sp中
                Tool.saveTextKeyboardAlpha(seekBar.getProgress());
                return;
            default:
                // Any other kind, including the level control, only sends a tracking event on
                // release.
                TrackUtil.trackTrans("1");
        }
    }
}
