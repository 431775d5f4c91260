/*
 * Holds a single static int id for a mipmap image.
 */
package com.lornelia.dlbaselib;

public final class R$mipmap {
    private R$mipmap() {
    }

    public static int ic_back_close = 2131755607;
}
