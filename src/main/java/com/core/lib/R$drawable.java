/*
 * Holds drawable resource ids as static ints for com.core.lib; the private constructor keeps the
 * class from being instantiated.
 */
package com.core.lib;

public final class R$drawable {
    public static int ic_launcher_background = 0x7f08039f;
    public static int ic_launcher_foreground = 0x7f0803a0;
    public static int ic_loading_quariza = 0x7f0803a1;
    public static int list_progress = 0x7f08044d;
    public static int ring_loading = 0x7f0805a2;

    private R$drawable() {
    }
}
