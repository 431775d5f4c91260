/*
 * Immutable record that ties a numeric id to an EventBatchRequest and an EventBatch, with equality
 * and hashing over all three.
 */
package app.store.event;

import transport.EventBatch;
import transport.EventBatchRequest;

public final class PersistedEvent {
    public final EventBatchRequest transportContext;
    public final long id;
    public final EventBatch event;

    /**
     * Neither object is null-checked here, but equals and hashCode call methods on both, so both
     * must be non-null for those calls to work.
     */
    public PersistedEvent(long id, EventBatchRequest request, EventBatch eventBatch) {
        this.id = id;
        this.transportContext = request;
        this.event = eventBatch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PersistedEvent) {
            PersistedEvent persistedEvent = (PersistedEvent) obj;
            return this.id == persistedEvent.id &&
                    this.transportContext.equals(persistedEvent.transportContext) &&
                    this.event.equals(persistedEvent.event);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long eventId = this.id;
        // The id's high and low 32 bits are XORed, then mixed with the request and batch hashes
        // through multiply-by-1000003 steps, in the same order that equals compares them.
        return (((((int) (eventId ^ (eventId >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003 ^ this.event.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PersistedEvent{id=");
        sb.append(this.id);
        sb.append(", transportContext=");
        sb.append(this.transportContext);
        sb.append(", event=");
        sb.append(this.event);
        sb.append("}");
        return sb.toString();
    }
}
