/*
 * Immutable pairing of a cached-resource callback with its timeout in milliseconds.
 */
package app.video;

import resource.CachedResource;

public final class TimedCallback {
    public final CachedResource callback;
    public final long timeoutMs;

    public TimedCallback(CachedResource callback, long timeoutMs) {
        this.callback = callback;
        this.timeoutMs = timeoutMs;
    }
}
