/*
 * Holds a single static int id for a dialog style.
 */
package com.lornelia.dlbaselib;

public final class R$style {
    private R$style() {
    }

    public static int loading_dialog = 2132084174;
}
