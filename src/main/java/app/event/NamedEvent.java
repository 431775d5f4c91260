package app.event;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Implement to send events by name. 
 *
 */
@AnyThread
public interface NamedEvent
{
    /**
     * Get the event name.
     *
     * @return the event name.
     */
    @NonNull
    String getEventName();
}
