/*
 * One-argument callback that casts its argument to Throwable and reports it to
 * BillingTrace.onCreateOrderError. It passes along three strings and a start time captured at
 * construction, and returns that call's result.
 */
package com.quariza.cloudgames.community.billing;

public final class BillingErrorFunction implements em.l_2 {

    public final String method;

    public final String source;

    public final String message;

    public final long startTime;

    /**
     * The long comes first here but is passed last to onCreateOrderError.
     */
    public BillingErrorFunction(long startTime, String str, String str2, String str3) {
        this.method = str;
        this.source = str2;
        this.message = str3;
        this.startTime = startTime;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable it = (Throwable) obj;
        String str2 = this.source;
        String str3 = this.message;
        return BillingTrace.onCreateOrderError(this.method, str2, str3, this.startTime, it);
    }
}
