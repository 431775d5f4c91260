/*
 * Callable with two jobs chosen by mode. Mode 0 builds a traced order through BillingTrace, and
 * any other mode wraps a task in a CallableRunner and submits it through field c of the first
 * argument.
 */
package com.quariza.cloudgames.community.billing;

import com.google.common.collect.db_2;
import com.quariza.cloudgames.community.weiget.CallableRunner;

import java.util.Map;
import java.util.concurrent.Callable;

public final class BillingCallable implements Callable {

    public final int mode;

    public final Object first;

    public final Object second;

    public final Object third;

    public BillingCallable(Object obj, Object obj2, Object obj3, int mode) {
        this.mode = mode;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                {
                    Map paramsMap = (Map) this.second;
                    fl.g_2 callback = (fl.g_2) this.third;
                    return BillingTrace.buildTracedOrder((String) this.first, paramsMap, callback);
                }
            default:
                {
                    // Here the slots are reordered: first is the holder, second the Callable and
                    // third the payload, which the CallableRunner receives as (task, payload, 13).
                    // The call returns whatever submit on field c returns.
                    hg.e_2 executorHolder = (hg.e_2) this.first;
                    db_2 payload = (db_2) this.third;
                    Callable task = (Callable) this.second;
                    CallableRunner runner = new CallableRunner(task, payload, 13);
                    return executorHolder.c.submit(runner);
                }
        }
    }
}
