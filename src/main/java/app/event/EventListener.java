package app.event;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Receives events.
 *
 */
@AnyThread
public interface EventListener
{
    /**
     * Receives an event.
     *
     * @param event The event.
     */
    void onEvent( @NonNull TrackableEvent event );
}
