/*
 * Static view id constants for com.core.lib; the private constructor blocks instantiation.
 */
package com.core.lib;

public final class R$id {
    public static int pro = 0x7f0a06fd;
    public static int tv_loading = 0x7f0a0918;

    private R$id() {
    }
}
