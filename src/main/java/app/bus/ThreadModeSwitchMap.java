/*
 * Maps each ThreadMode ordinal to a fixed case number: MAIN 1, NEW_THREAD 2, CURRENT_THREAD 3.
 * Each assignment has its own try, so a constant missing at runtime leaves its slot at 0 without
 * skipping the others.
 */
package app.bus;

import alvirix.rxbus2.ThreadMode;

/* Switch table mapping ThreadMode constants to case indices. */
public abstract class ThreadModeSwitchMap {

    public static final int[] $SwitchMap$alvirix$rxbus2$ThreadMode = new int[ThreadMode.values().length];

    static {
        try {
            $SwitchMap$alvirix$rxbus2$ThreadMode[ThreadMode.MAIN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$alvirix$rxbus2$ThreadMode[ThreadMode.NEW_THREAD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$alvirix$rxbus2$ThreadMode[ThreadMode.CURRENT_THREAD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }

}
