/*
 * The click listeners of DLKeyboardView, one per mode. Mode 0 (the keyboard's blank area) hides
 * the keyboard with close type 12 when autoClickBlankHide is set. Mode 1 (the paste button) asks
 * the listener for the clipboard through onReset, mode 2 (the account-assist button) through
 * onDisconnect. Mode 3 (the alpha label) swaps the label for the alpha seek bar and reports it
 * through onCancel.
 */
package widget;

import android.view.View;

import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardView;

import input.KeyEventListener;

public final class ClickAction implements View.OnClickListener {
    public final DLKeyboardView keyboardView;
    public final int mode;

    public ClickAction(DLKeyboardView keyboardView, int mode) {
        this.keyboardView = keyboardView;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        KeyEventListener listener = keyboardView.listener;
        switch (mode) {
            case 0:
                if (keyboardView.autoClickBlankHide) {
                    keyboardView.hideKeyboard(12);
                }
                break;
            case 1:
                if (listener != null) {
                    listener.onReset();
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onDisconnect();
                }
                break;
            case 3:
                DLKeyboardView.toggleAlphaViews(keyboardView, true);
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
    }
}
