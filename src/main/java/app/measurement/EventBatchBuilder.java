/*
 * Wraps a k1_2 message for editing. Both constructors start from k1_2.I(), and mutators call n()
 * and then a static k1_2 method on the cast message c, returning this so calls chain. Getters read
 * c directly without calling n(). Items can be given as a MessageWrapper, whose l() result is cast
 * to m1_2, or as an m1_2 directly.
 */
package app.measurement;

import java.util.Collections;
import java.util.List;

public final class EventBatchBuilder extends com.google.android.gms.internal.measurement.x2_2 implements MessageBuilder {
    /**
     * The marker argument is not read; the result matches the no-argument constructor.
     */
    public EventBatchBuilder(BuilderMarker marker) {
        super(com.google.android.gms.internal.measurement.k1_2.I());
    }

    /**
     * Like every mutator here, calls n() before changing c.
     */
    public final EventBatchBuilder clearItems() {
        n();
        com.google.android.gms.internal.measurement.k1_2.P((com.google.android.gms.internal.measurement.k1_2) this.c);
        return this;
    }

    public final EventBatchBuilder setId(int id) {
        n();
        com.google.android.gms.internal.measurement.k1_2.Q((com.google.android.gms.internal.measurement.k1_2) this.c, id);
        return this;
    }

    public final EventBatchBuilder setName(String value) {
        n();
        com.google.android.gms.internal.measurement.k1_2.R((com.google.android.gms.internal.measurement.k1_2) this.c, value);
        return this;
    }

    /**
     * value.l() must yield an m1_2 or the cast throws ClassCastException; index is passed
     * unchanged to k1_2.M.
     */
    public final EventBatchBuilder setItemAt(int index, MessageWrapper value) {
        n();
        com.google.android.gms.internal.measurement.k1_2.M((com.google.android.gms.internal.measurement.k1_2) this.c, index, (com.google.android.gms.internal.measurement.m1_2) value.l());
        return this;
    }

    /**
     * Same as setItemAt but for a message already of type m1_2, skipping l() and the cast.
     */
    public final EventBatchBuilder setItemAtRaw(int index, com.google.android.gms.internal.measurement.m1_2 builtMessage) {
        n();
        com.google.android.gms.internal.measurement.k1_2.M((com.google.android.gms.internal.measurement.k1_2) this.c, index, builtMessage);
        return this;
    }

    public final EventBatchBuilder setTimestamp(long timestampMillis) {
        n();
        com.google.android.gms.internal.measurement.k1_2.T((com.google.android.gms.internal.measurement.k1_2) this.c, timestampMillis);
        return this;
    }

    public final EventBatchBuilder setDuration(long duration) {
        n();
        com.google.android.gms.internal.measurement.k1_2.S((com.google.android.gms.internal.measurement.k1_2) this.c, duration);
        return this;
    }

    public final com.google.android.gms.internal.measurement.m1_2 getItem(int index) {
        return ((com.google.android.gms.internal.measurement.k1_2) this.c).J(index);
    }

    public final String getName() {
        return ((com.google.android.gms.internal.measurement.k1_2) this.c).K();
    }

    /**
     * Read-only view over the list from L(); add items through addItem or addAllItems instead.
     */
    public final List getItemsList() {
        return Collections.unmodifiableList(((com.google.android.gms.internal.measurement.k1_2) this.c).L());
    }

    public final boolean hasName() {
        return ((com.google.android.gms.internal.measurement.k1_2) this.c).X();
    }

    public final int getCount() {
        return ((com.google.android.gms.internal.measurement.k1_2) this.c).E();
    }

    public final long getTimestamp() {
        return ((com.google.android.gms.internal.measurement.k1_2) this.c).F();
    }

    public final long getDuration() {
        return ((com.google.android.gms.internal.measurement.k1_2) this.c).G();
    }

    /**
     * The Iterable goes to k1_2.O as is; its elements are not checked or converted here.
     */
    public final EventBatchBuilder addAllItems(Iterable input) {
        n();
        com.google.android.gms.internal.measurement.k1_2.O((com.google.android.gms.internal.measurement.k1_2) this.c, input);
        return this;
    }

    /**
     * Unlike addAllItems, takes one wrapper and unwraps it through l() with a cast to m1_2.
     */
    public final EventBatchBuilder addItem(MessageWrapper value) {
        n();
        com.google.android.gms.internal.measurement.k1_2.N((com.google.android.gms.internal.measurement.k1_2) this.c, (com.google.android.gms.internal.measurement.m1_2) value.l());
        return this;
    }

    /**
     * For messages already of type m1_2, with no unwrapping or cast.
     */
    public final EventBatchBuilder addItemRaw(com.google.android.gms.internal.measurement.m1_2 builtMessage) {
        n();
        com.google.android.gms.internal.measurement.k1_2.N((com.google.android.gms.internal.measurement.k1_2) this.c, builtMessage);
        return this;
    }

    public EventBatchBuilder() {
        super(com.google.android.gms.internal.measurement.k1_2.I());
    }
}
