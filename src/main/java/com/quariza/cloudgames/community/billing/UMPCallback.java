/*
 * Callback that binds a UMPUtil and its consent object. a forwards its d argument to
 * onConsentInfoLoaded, while b, which takes no argument, goes to onConsentInfoUpdateFailure; both
 * are in UMPUtil$initUMP$1.
 */
package com.quariza.cloudgames.community.billing;

import uf.b_2;
import uf.c_2;
import uf.d;

public final class UMPCallback implements b_2 {

    public final UMPUtil util;

    public final c_2 consentInformation;

    public UMPCallback(UMPUtil uMPUtil, c_2 consentInformation) {
        this.util = uMPUtil;
        this.consentInformation = consentInformation;
    }

    public final void a(d error) {
        UMPUtil$initUMP$1.onConsentInfoLoaded(this.util, this.consentInformation, error);
    }

    public final void b() {
        UMPUtil$initUMP$1.onConsentInfoUpdateFailure(this.util, this.consentInformation);
    }
}
