/*
 * Saves the checkbox's checked state as the boolean "key_is_wordkeyboard_not_notify" on every
 * toggle, so the last toggle wins.
 */
package guide;

import android.widget.CompoundButton;

import com.lornelia.base.db.SPController;

public final class NotPromptCheckListener implements CompoundButton.OnCheckedChangeListener {


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SPController.getInstance().setBooleanValue("key_is_wordkeyboard_not_notify", isChecked);
    }
}
