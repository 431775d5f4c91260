/*
 * Runnable that starts consent work for a stored owner and consent object. Mode 0 calls
 * initUMPTask with the owner as UMPUtil, and any other mode calls initAndRequestAdsTask with the
 * owner as Context.
 */
package com.quariza.cloudgames.community.billing;

import android.content.Context;

import com.google.android.gms.internal.consent_sdk.k0_2;

public final class UMPRunnable implements Runnable {

    public final int mode;

    public final Object owner;

    public final uf.c_2 consentInformation;

    public UMPRunnable(Object obj, uf.c_2 consentInformation, int mode) {
        this.mode = mode;
        this.owner = obj;
        this.consentInformation = consentInformation;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                UMPUtil.initUMPTask((UMPUtil) this.owner, this.consentInformation);
                return;
            default:
                // The default branch also narrows consentInformation to k0_2, so any other uf.c_2
                // type throws ClassCastException here.
                k0_2 consentInformation = (k0_2) this.consentInformation;
                UMPUtil.initAndRequestAdsTask((Context) this.owner, consentInformation);
                return;
        }
    }
}
