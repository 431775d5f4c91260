/*
 * Callback for a function of one argument. invoke casts its input to c_2 and hands it, with the
 * stored ad unit id, the next function and four em.a_2 handlers, to
 * GoogleAdUtils.onRewardedVideoReady, then returns that call's result.
 */
package com.quariza.cloudgames.community.utils.google;

import kotlin.jvm.functions.Function1;

import jc.c_2;

public final class NativeAdLoadFunction implements Function1 {

    public final Function1 next;
    public final em.a_2 onSuccess;
    public final String adUnitId;
    public final em.a_2 onFailure;
    public final em.a_2 onLoaded;
    public final em.a_2 onClosed;

    public NativeAdLoadFunction(String adUnitId, em.a_2 onSuccess, Function1 next, em.a_2 onFailure, em.a_2 onLoaded, em.a_2 onClosed) {
        this.next = next;
        this.onSuccess = onSuccess;
        this.adUnitId = adUnitId;
        this.onFailure = onFailure;
        this.onLoaded = onLoaded;
        this.onClosed = onClosed;
    }

    @Override
    public final Object invoke(Object o) {
        // An argument that is not a c_2 throws a ClassCastException, while null passes through to
        // the helper.
        c_2 result = (c_2) o;
        return GoogleAdUtils.onRewardedVideoReady(this.next, this.onSuccess, this.adUnitId, this.onFailure, this.onLoaded, this.onClosed, result);
    }
}
