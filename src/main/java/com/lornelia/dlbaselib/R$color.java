/*
 * Static int ids for the named colors; the private constructor keeps the class from being
 * instantiated.
 */
package com.lornelia.dlbaselib;

public final class R$color {
    private R$color() {
    }

    public static int cl_33 = 2131099765;

    public static int cl_3781ff = 2131099766;

    public static int cl_99 = 2131099779;

    public static int cl_f4f6f8 = 2131099787;

    public static int dl_dialog_divider = 2131099958;

    public static int white = 2131101116;
}
