/*
 * Handles a click on one row of a QualityAdapter list and turns the picked option into a setting
 * change on the FloatingMenuAdapter. The kind field sets what the list means. Kind 0 is the audio
 * list, whose option type drives SettingMenuActions.setAudioRecord. Any other value is the quality
 * list, whose option type is mapped to a setQuality2 argument. In both branches the row is first
 * marked checked on the list and only then read back to find its type.
 */
package app.menu.controls;

import android.view.View;

import com.lornelia.pelritec.core.bean.SelectableOption;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;

import lj.c_2;
import lj.h_2;

public final class ItemSelectListener implements c_2 {

    /**
     * Set once at construction; 0 selects the audio branch and every other value falls to the
     * quality branch.
     */
    public final int kind;
    public final QualityAdapter list;
    public final FloatingMenuAdapter menu;

    public ItemSelectListener(QualityAdapter list, FloatingMenuAdapter menu, int kind) {
        this.kind = kind;
        this.list = list;
        this.menu = menu;
    }

    @Override
    public final void a(h_2 adapter, View view, int position) {
        QualityAdapter list = this.list;
        Integer num;
        switch (this.kind) {
            case 0:
                // Rows that are null or already checked are ignored, so tapping the current choice
                // again neither moves the check mark nor repeats the setting call.
                if (list.options.get(position) != null && !((SelectableOption) list.options.get(position)).checked) {
                    list.setPosChecked(position);
                    SelectableOption selectableOption = (SelectableOption) list.getItem(position);
                    if (selectableOption != null) {
                        // type is an Integer and may be null; a null type, like a null item,
                        // matches no constant and leaves only the check change.
                        num = selectableOption.type;
                    } else {
                        num = null;
                    }
                    int audioAutoLevel = SelectableOption.AUDIO_AUTO_LEVEL;
                    FloatingMenuAdapter floatingMenuAdapter = this.menu;
                    // Only the two audio constants act; any other type moves the check mark but
                    // sends no recording setting.
                    if (num != null && num.intValue() == audioAutoLevel) {
                        // The listener is optional on the menu; when it is null the check mark
                        // still moves but setAudioRecord is not called.
                        SettingMenuListener settingMenuListener = floatingMenuAdapter.listener;
                        if (settingMenuListener != null) {
                            ((SettingMenuActions) settingMenuListener).setAudioRecord(true);
                        }
                    } else {
                        int audioPassthrough = SelectableOption.AUDIO_PASSTHROUGH;
                        if (num != null && num.intValue() == audioPassthrough) {
                            SettingMenuListener settingMenuListener2 = floatingMenuAdapter.listener;
                            if (settingMenuListener2 != null) {
                                ((SettingMenuActions) settingMenuListener2).setAudioRecord(false);
                            }
                        }
                    }
                }
                break;

            default:
                if (list.options.get(position) != null && !((SelectableOption) list.options.get(position)).checked) {
                    list.setPosChecked(position);
                    SelectableOption selectableOption2 = (SelectableOption) list.getItem(position);
                    if (selectableOption2 != null) {
                        num = selectableOption2.type;
                    } else {
                        num = null;
                    }
                    int mouseKeyboard = SelectableOption.MOUSE_KEYBOARD;
                    FloatingMenuAdapter floatingMenuAdapter2 = this.menu;
                    // Each option type maps to a fixed setQuality2 argument: MOUSE_KEYBOARD gives
                    // 4, HIGH_TRANSMISSION 0, MEDIUM_TRANSMISSION 1, LOW_TRANSMISSION 2 and
                    // DYNAMIC_TRANSMISSION 3. A type matching none of them changes only the check
                    // mark, and the constants are tested in that order, so the first match wins.
                    if (num != null && num.intValue() == mouseKeyboard) {
                        floatingMenuAdapter2.setQuality2(4);
                    } else {
                        int highTransmission = SelectableOption.HIGH_TRANSMISSION;
                        if (num != null && num.intValue() == highTransmission) {
                            floatingMenuAdapter2.setQuality2(0);
                        } else {
                            int mediumTransmission = SelectableOption.MEDIUM_TRANSMISSION;
                            if (num != null && num.intValue() == mediumTransmission) {
                                floatingMenuAdapter2.setQuality2(1);
                            } else {
                                int lowTransmission = SelectableOption.LOW_TRANSMISSION;
                                if (num != null && num.intValue() == lowTransmission) {
                                    floatingMenuAdapter2.setQuality2(2);
                                } else {
                                    int dynamicTransmission = SelectableOption.DYNAMIC_TRANSMISSION;
                                    if (num != null && num.intValue() == dynamicTransmission) {
                                        floatingMenuAdapter2.setQuality2(3);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
