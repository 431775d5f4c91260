/*
 * Binds rows of a keyboard list, and mode picks the item type. Mode 0 casts each item to
 * KeyboardInfo and sets the whole row's selected state from its checked flag. Any other mode casts
 * items to SwitchKeyboard and sets selection only on the name TextView. The data list must hold
 * only the type that matches the mode, or the cast throws ClassCastException.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting;

import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard;

import java.util.List;

import lj.h_2;
import lj.i_2;

// 键盘切换
public final class KeyboardSelectAdapter extends h_2 {
    /**
     * Set once in the constructor and read for every row bound.
     */
    public final int mode;

    public KeyboardSelectAdapter(int layoutResId, int mode, List data) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    public final void a(i_2 helper, Object item) {
        switch (this.mode) {
            case 0:
                KeyboardInfo mKeyboardInfo3 = (KeyboardInfo) item;
                // A null item or helper leaves the row unbound rather than failing.
                if (mKeyboardInfo3 != null && helper != null) {
                    helper.f(R.id.tv_keyboard_name, mKeyboardInfo3.getKey_name());
                    helper.itemView.setSelected(mKeyboardInfo3.isChecked());
                }
                break;
            default:
                SwitchKeyboard mKeyboardInfo = (SwitchKeyboard) item;
                if (mKeyboardInfo != null && helper != null) {
                    int nameViewId = R.id.tv_keyboard_name;
                    String keyName = mKeyboardInfo.getKey_name();
                    String displayName = "";
                    // A null name becomes empty text, so helper.f never receives null. An empty
                    // name and a null name show the same thing.
                    if (keyName == null) {
                        keyName = "";
                    }

                    if (keyName.length() != 0) {
                        displayName = keyName;
                    }

                    helper.f(nameViewId, displayName);
                    ((TextView) helper.d(R.id.tv_keyboard_name)).setSelected(mKeyboardInfo.isChecked());
                }
                break;
        }

    }
}
