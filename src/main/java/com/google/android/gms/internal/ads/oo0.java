/*
 * Callback for an interstitial load: m() hands the stored sg0 to the s31 callback, while r0 logs
 * the failure with the ad unit and passes the error to the mo0 loader.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

import java.util.Objects;

public final class oo0 extends yb.a0_2 {
    public final s31 c;
    public final sg0 d;
    public final mo0 e;

    public oo0(mo0 loader, s31 callback, sg0 result) {
        this.c = callback;
        this.d = result;
        // Throws NullPointerException here if loader is null, before the field is assigned.
        Objects.requireNonNull(loader);
        this.e = loader;
    }

    @Override
    public final void m() {
        Objects.requireNonNull(this.e);
        this.c.d(this.d);
    }

    @Override
    public final void r0(zze error) {
        String message = error.J().toString();
        mo0 loader = this.e;
        String adUnit = loader.e.c;
        // 57 covers the two fixed pieces, 43 plus 14 characters, so the builder never needs to
        // grow.
        StringBuilder sb = new StringBuilder(String.valueOf(message).length() + 57 + String.valueOf(adUnit).length());
        sb.append("Failed to load interstitial ad with error: ");
        sb.append(message);
        sb.append(" for ad unit: ");
        sb.append(adUnit);
        ac.m_2.g(sb.toString());
        loader.a(error);
    }
}
