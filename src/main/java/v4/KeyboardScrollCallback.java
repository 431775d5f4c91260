/*
 * Holds one object in keyboard and serves the role given by mode. Mode 5: the scroll callback a
 * KeyboardDelay key hands to its ObservableScrollView, which reaches the key through keyboard.
 * Mode 3: the hour wheel listener of a NumberScrollPickerViewNew, which stores the selected hour.
 */
package v4;

import com.lornelia.base.widget.wheelview.listener.OnItemSelectedListener;
import com.lornelia.pelritec.core.widget.NumberScrollPickerViewNew;

import w9.ScrollCallback;

public final class KeyboardScrollCallback implements ScrollCallback, OnItemSelectedListener {
    public final Object keyboard;
    public final int mode;

    public KeyboardScrollCallback(Object keyboard, int mode) {
        this.keyboard = keyboard;
        this.mode = mode;
    }

    @Override
    public void onItemSelected(int index) {
        if (mode == 3) {
            NumberScrollPickerViewNew picker = (NumberScrollPickerViewNew) keyboard;
            picker.selectedHour = (String) picker.hourItems.get(index);
        }
    }
}
