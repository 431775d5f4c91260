/*
 * The switch listener of the floating menu's one-switch pages; kind picks the page (view) and the
 * settings-menu action: 1 PressVibrationView -> setVibrate, 2 RealTimeMonitorView ->
 * enableMonitor, 3 SmartKeyboardView -> setAutoKeyboard, 4 TouchLeftRightView ->
 * setTouchLrEnabled, 5 VoiceBlackView -> setAudioRecord. Only a user tap acts: the pages' setFrom
 * sets the stored state without a press, which reaches this listener and is ignored. Each action
 * is tracked with the page's source and the open/close text.
 */
package listener;

import android.widget.CompoundButton;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.PressVibrationView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.RealTimeMonitorView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.SmartKeyboardView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.TouchLeftRightView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.VoiceBlackView;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Object view;
    public final int kind;

    public SwitchCheckListener(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        String text = buttonView.getResources().getString(isChecked
                ? R.string.dl_menu_statistics_open : R.string.dl_menu_statistics_close);
        switch (kind) {
            case 1: {
                PressVibrationView page = (PressVibrationView) view;
                page.settingMenu.setVibrate(isChecked);
                TrackUtil.trackControlPannel(page.from, text, "114");
                break;
            }
            case 2: {
                RealTimeMonitorView page = (RealTimeMonitorView) view;
                page.settingMenu.enableMonitor(isChecked);
                TrackUtil.trackControlPannel(page.from, text, "107");
                break;
            }
            case 3: {
                SmartKeyboardView page = (SmartKeyboardView) view;
                page.settingMenu.setAutoKeyboard(isChecked);
                TrackUtil.trackControlPannel(page.from, text, "119");
                break;
            }
            case 4: {
                TouchLeftRightView page = (TouchLeftRightView) view;
                page.settingMenu.setTouchLrEnabled(isChecked);
                TrackUtil.trackControlPannel(page.from, text, "113");
                break;
            }
            case 5: {
                VoiceBlackView page = (VoiceBlackView) view;
                page.settingMenu.setAudioRecord(isChecked);
                TrackUtil.trackControlPannel(page.from, text, "120");
                break;
            }
            default:
                break;
        }
    }
}
