/*
 * Static string resource id for com.core.lib; the private constructor blocks instantiation.
 */
package com.core.lib;

public final class R$string {
    public static int app_name = 0x7f140062;

    private R$string() {
    }
}
