/*
 * The key tables of the text keyboard (DLKeyboardView). keyCodes turns a key's own code into the
 * Windows virtual-key code that is sent, and actionCodes turns function keys into the action ids
 * the listener gets as text. Capital letters and the shifted symbols are sent wrapped in a left
 * Shift (160): pressed before the key, released after it. A code with no entry gives -10000, the
 * marker the keyboard skips.
 */
package keymap;

import android.util.SparseIntArray;

import java.util.ArrayList;

public class KeyMapper {
    /** Marks a code with no mapping; DLKeyboardView sends nothing for it. */
    public static final int NO_KEY = -10000;
    private static final int VK_LSHIFT = 160;

    public SparseIntArray keyCodes;
    public SparseIntArray actionCodes;

    /** Keys that type text ("www.", ".com") first release the latched ctrl and alt keys. */
    public static boolean releasesModifiers(int keyCode) {
        return keyCode == -1005 || keyCode == -1006;
    }

    /** Capital letters, and the symbols of a key's shifted side: ~ ! @ # $ % ^ & * ( ) _ + { } | : " < ? */
    public static boolean needsShift(int keyCode) {
        if (keyCode >= 65 && keyCode <= 90) {
            return true;
        }
        switch (keyCode) {
            case 96:
            case -1014:
            case -2002:
            case -2003:
            case -2005:
            case -2006:
            case -2007:
            case -2008:
            case -2009:
            case -2010:
            case -2011:
            case -2012:
            case -2015:
            case -2016:
            case -2019:
            case -2020:
            case -2022:
            case -2024:
            case -2027:
            case -2031:
            case -2032:
                return true;
            default:
                return false;
        }
    }

    /** The codes to send for a press (press true) or a release of the key, in sending order. */
    public ArrayList getKeyCodes(int keyCode, boolean press) {
        ArrayList<Integer> codes = new ArrayList<>();
        int code = keyCodes.get(keyCode, NO_KEY);
        if (code != NO_KEY && needsShift(keyCode)) {
            if (press) {
                codes.add(VK_LSHIFT);
                codes.add(code);
            } else {
                codes.add(code);
                codes.add(VK_LSHIFT);
            }
        } else {
            codes.add(code);
        }
        return codes;
    }
}
