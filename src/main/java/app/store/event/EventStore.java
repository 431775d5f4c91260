/*
 * Marker type for event stores: it is closeable and declares no methods of its own.
 */
package app.store.event;

import java.io.Closeable;

public interface EventStore extends Closeable {
}
