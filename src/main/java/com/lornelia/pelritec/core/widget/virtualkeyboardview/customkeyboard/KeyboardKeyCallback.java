/*
 * Receives key events from a CustomKeyboard and, while AppFlags.keyInputEnabled is set, passes the
 * key label to a GameKeyboardPanel. The label goes either to the panel's combination editor or to
 * addTextKey. The hide and layout-switch callbacks do nothing.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import com.lornelia.base.widget.CustomKeyboard;
import com.lornelia.pelritec.core.R;

import config.AppFlags;

public final class KeyboardKeyCallback implements CustomKeyboard.SingleKeyCallback {
    public final GameKeyboardPanel owner;

    public KeyboardKeyCallback(GameKeyboardPanel panel) {
        owner = panel;
    }

    @Override
    public final void onKey(boolean isPressed, String key, int keyCode, int modifiers) {
        if (AppFlags.keyInputEnabled) {

            GameKeyboardPanel panel = owner;
            // The caps-lock label is swapped for the Caps label before the length check below.
            if (key.equals(panel.activity.getString(R.string.dl_keylabel_capslock))) {
                key = panel.activity.getString(R.string.dl_keylabel_Caps);
            }

            // Single-character labels are upper-cased, so "a" becomes "A". Longer labels are kept
            // as they are.
            if (key.length() == 1) {
                key = key.toUpperCase();
            }


            // combinationMode on the panel chooses the destination, so the same key either builds
            // a combination or is added as text key type 1.
            if (panel.combinationMode) {
                panel.combinationCreateView.setKey(key);
            } else {
                panel.addTextKey(1, key);
            }

        }


    }

    @Override
    public final void onHide() {

    }

    @Override
    public final void switchOtherLayout(int kind) {

    }

    @Override
    public final void switchToGameKeyboard() {

    }
}
