/*
 * Immutable holder for one integer priority fixed at construction.
 */
package app.store.event;

public final class TransportContext {
    public final int priority;

    public TransportContext(int priority) {
        this.priority = priority;
    }
}
