/*
 * What a text-keyboard key (Keyboard) reports its touches to: DLKeyboardView, which shows the
 * preview and sends the press on down and sends the release on up.
 */
package widget;

import com.lornelia.pelritec.core.widget.textkeyboard.widget.Keyboard;

public interface KeyboardKeyListener {
    void showPreview(Keyboard keyboard, int keyCode);

    void dispatchKeyUp(int primaryCode);
}
