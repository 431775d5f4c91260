/*
 * The minute wheel listener of a NumberScrollPickerViewNew: stores the selected minute.
 */
package ui;

import com.lornelia.base.widget.wheelview.listener.OnItemSelectedListener;
import com.lornelia.pelritec.core.widget.NumberScrollPickerViewNew;

public final class ModifierReleaseTask implements OnItemSelectedListener {
    public final NumberScrollPickerViewNew picker;

    public ModifierReleaseTask(NumberScrollPickerViewNew picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index) {
        // index is the wheel position used to pick an entry of minuteItems. The entry is cast to
        // String, so any other type there throws ClassCastException.
        picker.selectedMinute = (String) picker.minuteItems.get(index);
    }
}
