/*
 * Holds three members created together at construction: a CompatHelper pool, an empty item list,
 * and a d0_2 subject, both of the latter built with 18.
 */
package app.pending;

import io.reactivex.internal.operators.observable.d0_2;

import java.util.ArrayList;

import support.CompatHelper;

public final class PendingQueues {

    public final CompatHelper pool;
    public final ArrayList items;
    public final d0_2 subject;

    public PendingQueues() {
        this.pool = new CompatHelper(18);
        this.items = new ArrayList<>();
        this.subject = new d0_2(18);
    }
}
