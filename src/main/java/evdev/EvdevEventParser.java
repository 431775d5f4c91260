/*
 * Reads the events the root helper writes to its socket: each is 8 little-endian bytes, a short
 * type, a short code and an int value. keyMap turns Linux key codes below 121 into Android key
 * codes (0 where there is none).
 */
package evdev;

import android.view.KeyEvent;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Keeps no state between calls, so each readEvent call takes exactly one 8-byte event from the
 * stream it is given, and the caller owns that stream.
 */
public final class EvdevEventParser {

    /**
     * Indexed by the Linux key code: index 0 is 0, 1 is Escape, 2 to 11 are the digit keys 1 to 0,
     * and 30 is A. A code at or past the table's end, or a negative code from the signed short,
     * throws ArrayIndexOutOfBoundsException, so a lookup has to check the range first.
     */
    public static final short[] keyMap = {
            0, KeyEvent.KEYCODE_ESCAPE,
            KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5,
            KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0,
            KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_EQUALS, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_TAB,
            KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_T,
            KeyEvent.KEYCODE_Y, KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_P,
            KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET, KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_CTRL_LEFT,
            KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_G,
            KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_J, KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L,
            KeyEvent.KEYCODE_SEMICOLON, KeyEvent.KEYCODE_APOSTROPHE, KeyEvent.KEYCODE_GRAVE,
            KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_BACKSLASH,
            KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_B,
            KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_M,
            KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_SLASH, KeyEvent.KEYCODE_SHIFT_RIGHT,
            KeyEvent.KEYCODE_NUMPAD_MULTIPLY, KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_SPACE,
            KeyEvent.KEYCODE_CAPS_LOCK,
            KeyEvent.KEYCODE_F1, KeyEvent.KEYCODE_F2, KeyEvent.KEYCODE_F3, KeyEvent.KEYCODE_F4, KeyEvent.KEYCODE_F5,
            KeyEvent.KEYCODE_F6, KeyEvent.KEYCODE_F7, KeyEvent.KEYCODE_F8, KeyEvent.KEYCODE_F9, KeyEvent.KEYCODE_F10,
            KeyEvent.KEYCODE_NUM_LOCK, KeyEvent.KEYCODE_SCROLL_LOCK,
            KeyEvent.KEYCODE_NUMPAD_7, KeyEvent.KEYCODE_NUMPAD_8, KeyEvent.KEYCODE_NUMPAD_9,
            KeyEvent.KEYCODE_NUMPAD_SUBTRACT,
            KeyEvent.KEYCODE_NUMPAD_4, KeyEvent.KEYCODE_NUMPAD_5, KeyEvent.KEYCODE_NUMPAD_6,
            KeyEvent.KEYCODE_NUMPAD_ADD,
            KeyEvent.KEYCODE_NUMPAD_1, KeyEvent.KEYCODE_NUMPAD_2, KeyEvent.KEYCODE_NUMPAD_3,
            KeyEvent.KEYCODE_NUMPAD_0, KeyEvent.KEYCODE_NUMPAD_DOT,
            0, 0, 0,
            KeyEvent.KEYCODE_F11, KeyEvent.KEYCODE_F12,
            0, 0, 0, 0, 0, 0, 0,
            KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_CTRL_RIGHT, KeyEvent.KEYCODE_NUMPAD_DIVIDE,
            KeyEvent.KEYCODE_SYSRQ, KeyEvent.KEYCODE_ALT_RIGHT, 0,
            KeyEvent.KEYCODE_MOVE_HOME, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_PAGE_UP,
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MOVE_END,
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_INSERT,
            KeyEvent.KEYCODE_FORWARD_DEL, 0,
            KeyEvent.KEYCODE_VOLUME_MUTE, KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_POWER, KeyEvent.KEYCODE_NUMPAD_EQUALS, 0, KeyEvent.KEYCODE_BREAK, 0,
    };

    /**
     * Only static members; it is never instantiated.
     */
    private EvdevEventParser() {
    }

    /**
     * Null at the end of the stream.
     */
    public static InputEvent readEvent(InputStream input) throws IOException {
        byte[] buf = new byte[8];
        int read = 0;
        // InputStream.read may return fewer bytes than asked, so the loop keeps reading into the
        // rest of the buffer until all 8 are in.
        while (read < buf.length) {
            int n = input.read(buf, read, buf.length - read);
            // End of stream gives null even after part of an event was read; those partial bytes
            // are dropped.
            if (n < 0) {
                return null;
            }
            read += n;
        }
        // ByteBuffer reads big-endian unless told otherwise; without this order, bytes 01 00 would
        // read as 256 instead of 1.
        ByteBuffer bb = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
        // Java evaluates arguments left to right, so the three reads take type, code and value in
        // that order. Example: bytes 01 00 1E 00 01 00 00 00 give type 1, code 30 and value 1, and
        // keyMap[30] is KEYCODE_A.
        return new InputEvent(bb.getShort(), bb.getShort(), bb.getInt());
    }
}
