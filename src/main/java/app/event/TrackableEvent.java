package app.event;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Defines the interface for an event.
 */
@AnyThread
public interface TrackableEvent
{
    /**
     * Sets the boolean value 'completed' in the event data.
     *
     * @param value true if completed, otherwise false.
     * @return The builder object.
     */
    @NonNull
    TrackableEvent setCompleted( boolean value );
    
    /**
     * Sends the event to Kochava.
     */
    void track();

    /**
     * Converts the object into a JSONObject.
     *
     * @return The JSONObject comprising the intended values.
     */
    @NonNull
    JSONObject getData();

    /**
     * Returns the event name.
     *
     * @return The event name.
     */
    @NonNull
    String getEventName();
}
