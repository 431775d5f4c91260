/*
 * Maps one Android key code to a host key code in a single static call that keeps no state. Four
 * contiguous key ranges are shifted arithmetically, every other supported key goes through a fixed
 * switch, and the chosen code is packed under the prefix byte on the way out.
 */
package com.lornelia.pelritec.core.binding.input;

import android.view.KeyEvent;

/**
 * Turns Android key codes into the Windows virtual-key codes the stream host expects. The result
 * carries the key prefix 0x80 in its high byte and the virtual-key code in its low byte (callers
 * read the code with {@code & 0xff}); keys without a Windows counterpart give 0 and are dropped.
 */
public class KeyboardTranslator {

    /**
     * Shifted into bits 8-15 on return, so every translated key has 0x80 as its high byte and is a
     * negative short; callers that widen the result must mask it.
     */
    public static final int KEY_PREFIX = 0x80;

    /**
     * Returns 0 only for unsupported keys; any supported key is nonzero because the prefix is
     * always set.
     */
    public static short translate(int keyCode) {
        int translated;
        // Relies on Android's digit, letter, numpad-digit and F1-F12 key codes each being
        // consecutive, so an offset from the first code plus a base gives the result, e.g.
        // KEYCODE_7 gives 7 + 0x30 = 0x37.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            translated = (keyCode - KeyEvent.KEYCODE_0) + 0x30;
        } else if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            // KEYCODE_C is 2 past KEYCODE_A, giving 2 + 0x41 = 0x43.
            translated = (keyCode - KeyEvent.KEYCODE_A) + 0x41;
        } else if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
            // NUMPAD_3 gives 3 + 0x60 = 0x63, a separate code from the top-row digit 3.
            translated = (keyCode - KeyEvent.KEYCODE_NUMPAD_0) + 0x60;
        } else if (keyCode >= KeyEvent.KEYCODE_F1 && keyCode <= KeyEvent.KEYCODE_F12) {
            // F5 is 4 past F1, giving 4 + 0x70 = 0x74; keys above F12 fall through to the switch
            // and return 0.
            translated = (keyCode - KeyEvent.KEYCODE_F1) + 0x70;
        } else {
            // Keys outside the four ranges need an explicit case here; adding a key means adding
            // its case.
            switch (keyCode) {
                case KeyEvent.KEYCODE_ALT_LEFT: translated = 0xA4; break;
                case KeyEvent.KEYCODE_ALT_RIGHT: translated = 0xA5; break;
                case KeyEvent.KEYCODE_BACKSLASH: translated = 0xDC; break;
                case KeyEvent.KEYCODE_CAPS_LOCK: translated = 0x14; break;
                case KeyEvent.KEYCODE_CLEAR: translated = 0x0C; break;
                case KeyEvent.KEYCODE_COMMA: translated = 0xBC; break;
                case KeyEvent.KEYCODE_CTRL_LEFT: translated = 0xA2; break;
                case KeyEvent.KEYCODE_CTRL_RIGHT: translated = 0xA3; break;
                case KeyEvent.KEYCODE_DEL: translated = 0x08; break;
                // Both Enter keys share one code, so the host cannot tell them apart.
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER: translated = 0x0D; break;
                // Plus and equals share a code, since both arrive as the same physical key.
                case KeyEvent.KEYCODE_PLUS:
                case KeyEvent.KEYCODE_EQUALS: translated = 0xBB; break;
                case KeyEvent.KEYCODE_ESCAPE: translated = 0x1B; break;
                case KeyEvent.KEYCODE_FORWARD_DEL: translated = 0x2E; break;
                case KeyEvent.KEYCODE_INSERT: translated = 0x2D; break;
                case KeyEvent.KEYCODE_LEFT_BRACKET: translated = 0xDB; break;
                case KeyEvent.KEYCODE_META_LEFT: translated = 0x5B; break;
                case KeyEvent.KEYCODE_META_RIGHT: translated = 0x5C; break;
                case KeyEvent.KEYCODE_MENU: translated = 0x5D; break;
                case KeyEvent.KEYCODE_MINUS: translated = 0xBD; break;
                case KeyEvent.KEYCODE_MOVE_END: translated = 0x23; break;
                case KeyEvent.KEYCODE_MOVE_HOME: translated = 0x24; break;
                case KeyEvent.KEYCODE_NUM_LOCK: translated = 0x90; break;
                case KeyEvent.KEYCODE_PAGE_DOWN: translated = 0x22; break;
                case KeyEvent.KEYCODE_PAGE_UP: translated = 0x21; break;
                case KeyEvent.KEYCODE_PERIOD: translated = 0xBE; break;
                case KeyEvent.KEYCODE_RIGHT_BRACKET: translated = 0xDD; break;
                case KeyEvent.KEYCODE_SCROLL_LOCK: translated = 0x91; break;
                case KeyEvent.KEYCODE_SEMICOLON: translated = 0xBA; break;
                case KeyEvent.KEYCODE_SHIFT_LEFT: translated = 0xA0; break;
                case KeyEvent.KEYCODE_SHIFT_RIGHT: translated = 0xA1; break;
                case KeyEvent.KEYCODE_SLASH: translated = 0xBF; break;
                case KeyEvent.KEYCODE_SPACE: translated = 0x20; break;
                case KeyEvent.KEYCODE_SYSRQ: translated = 0x2C; break;
                case KeyEvent.KEYCODE_TAB: translated = 0x09; break;
                // Keyboard d-pad codes become arrow keys here; gamepad d-pad input is handled in
                // ControllerHandler instead.
                case KeyEvent.KEYCODE_DPAD_LEFT: translated = 0x25; break;
                case KeyEvent.KEYCODE_DPAD_UP: translated = 0x26; break;
                case KeyEvent.KEYCODE_DPAD_RIGHT: translated = 0x27; break;
                case KeyEvent.KEYCODE_DPAD_DOWN: translated = 0x28; break;
                case KeyEvent.KEYCODE_GRAVE: translated = 0xC0; break;
                case KeyEvent.KEYCODE_APOSTROPHE: translated = 0xDE; break;
                case KeyEvent.KEYCODE_BREAK: translated = 0x13; break;
                case KeyEvent.KEYCODE_NUMPAD_DIVIDE: translated = 0x6F; break;
                case KeyEvent.KEYCODE_NUMPAD_MULTIPLY: translated = 0x6A; break;
                case KeyEvent.KEYCODE_NUMPAD_SUBTRACT: translated = 0x6D; break;
                case KeyEvent.KEYCODE_NUMPAD_ADD: translated = 0x6B; break;
                case KeyEvent.KEYCODE_NUMPAD_DOT: translated = 0x6E; break;
                default:
                    // Returns before the prefix is applied, so unsupported keys come out as
                    // exactly 0 rather than 0x8000.
                    return 0;
            }
        }
        // For KEYCODE_C this is (0x80 << 8) | 0x43 = 0x8043, which the short cast turns negative;
        // 0x8043 & 0xff gives back 0x43.
        return (short) ((KEY_PREFIX << 8) | translated);
    }
}
