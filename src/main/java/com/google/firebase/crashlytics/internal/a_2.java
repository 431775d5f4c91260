/*
 * Packs four values and a kind code into one object that serves several callback interfaces. Each
 * method casts the fields to the types its own callback needs, so the caller must fill d, e, f and
 * g to match the method that will be invoked, or a ClassCastException follows. accept passes d, e
 * and g as strings, plus f, to BillingTrace. handle forwards d, e, f and g to
 * CrashlyticsNativeComponentDeferredProxy.a. execute updates the event database. schedule wraps e
 * and schedules it on d's delegate after f units of g.
 */
package com.google.firebase.crashlytics.internal;

import com.google.common.collect.db_2;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.quariza.cloudgames.community.activity.serviceinfo.MultiCallbackAdapter;
import com.quariza.cloudgames.community.billing.BillingTrace;
import com.quariza.cloudgames.community.billing.BillingCallable;

import batching.EventBatchRequest;

import scheduling.DelegatingScheduler;
import scheduling.FutureFactory;
import scheduling.ScheduledTask;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import callbacks.ValueConsumer;

import app.store.event.EventDatabaseHelper;

public final class a_2 implements handlers.EventSink, ValueConsumer, FutureFactory, guard.ResultListener {
    // Selects which behaviour the shared callback methods carry out.
    public final int c;
    /**
     * Meaning depends on the method called: an event store holder for execute, a
     * DelegatingScheduler for schedule, or a string for accept and handle.
     */
    public final Object d;
    public final Object e;
    /**
     * A millisecond offset for execute and a delay for schedule.
     */
    public final long f;
    public final Object g;

    @Override
    public void accept(Object result) {
        BillingTrace.logCreateOrderResponse((String) this.d, (String) this.e, (String) this.g, this.f, result);
    }

    @Override
    public void handle(handlers.EventPayload event) {
        CrashlyticsNativeComponentDeferredProxy.a((String) this.d, (String) this.e, this.f, (StaticSessionData) this.g, event);
    }

    /**
     * Runs two database steps in order: it raises the attempt count of the given events, then
     * hands the computed next-request time and the batch request to a second transaction.
     */
    @Override
    public Object execute() {
        upload.EventStoreHolder eventStore = (upload.EventStoreHolder) this.d;
        EventDatabaseHelper eventDatabaseHelper = (EventDatabaseHelper) eventStore.store;

        Iterable eventsToDelete = (Iterable) this.e;
        // An empty id list skips the update entirely, so no query with an empty IN clause is
        // built.
        if (eventsToDelete.iterator().hasNext()) {
            String query = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + EventDatabaseHelper.formatIdList(eventsToDelete);
            eventDatabaseHelper.inTransaction(new MultiCallbackAdapter(eventDatabaseHelper, query, 7));
        }

        // The wait is taken relative to the store's clock; for example, now() = 1000 and f = 500
        // give 1500.
        long nextRequestWaitMillis = eventStore.clock.now() + this.f;
        EventBatchRequest request = (EventBatchRequest) this.g;
        // This step runs even when there were no events to update.
        eventDatabaseHelper.inTransaction(new androidx.media3.exoplayer.upstream.experimental.a_2(nextRequestWaitMillis, request));
        return null;
    }

    /**
     * The tagged payload goes into the wrapper, and the delegate's ScheduledFuture is returned as
     * it is.
     */
    @Override
    public ScheduledFuture schedule(db_2 taggedPayload) {
        // Kind 2 schedules a Runnable, every other kind a Callable.
        switch (this.c) {
            case 2:
                DelegatingScheduler executor = (DelegatingScheduler) this.d;
                ScheduledTask task = new ScheduledTask(executor, (Runnable) this.e, taggedPayload, 1);
                long delay = this.f;
                TimeUnit timeUnit = (TimeUnit) this.g;
                return executor.delegate.schedule(task, delay, timeUnit);
            default:
                DelegatingScheduler executor2 = (DelegatingScheduler) this.d;
                BillingCallable callable = new BillingCallable(executor2, (Callable) this.e, taggedPayload, 1);
                long delay2 = this.f;
                TimeUnit timeUnit2 = (TimeUnit) this.g;
                return executor2.delegate.schedule(callable, delay2, timeUnit2);
        }
    }

    /**
     * Both constructors fill the same fields and differ only in whether the long comes before or
     * after the third object.
     */
    public a_2(Object first, Object second, long value, Object third, int kind) {
        this.c = kind;
        this.d = first;
        this.e = second;
        this.f = value;
        this.g = third;
    }

    public a_2(Object first, Object second, Object third, long value, int kind) {
        this.c = kind;
        this.d = first;
        this.e = second;
        this.g = third;
        this.f = value;
    }
}
