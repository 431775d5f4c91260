/*
 * Represents one named tracking event whose custom values are held as JSON, and hands itself to
 * the Kochava Events singleton through a when tracked. Instances come from fromName, which runs
 * the name through StringUtil.orDefault with an empty default, or from fromEvent, which uses the
 * NamedEvent's name. setCompleted and setCustomBool write into eventData. getData assembles a new
 * JSONObject from the name and the stored objects. These writers and getData are synchronized on
 * the instance, so a value set on one thread is not read half-written by getData on another.
 */
package app.event;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.tracker.events.Events;

import org.jetbrains.annotations.Contract;
import org.json.JSONObject;

import app.json.wrapper.JsonObject;
import app.json.wrapper.Instant;
import logger.LoggerFactory;
import logging.Logger;
import util.StringUtil;
import util.StringValidator;

/**
 * Implements {@link TrackableEvent}.
 */
@AnyThread
public final class TrackedEvent implements TrackableEvent
{
    /**
     * The Event logger.
     */
    @NonNull
    public static final Logger logger = LoggerFactory.getInstance().createLogger( "Events", "Event" );
    
    /**
     * The event data.
     */
    @NonNull
    public final Instant eventData = JsonObject.empty();
    
    /**
     * The receipt.
     */
    @NonNull
    public final Instant receipt = JsonObject.empty();
    
    /**
     * The event name.
     */
    @NonNull
    public final String eventName;
    
    public TrackedEvent( @NonNull final String eventName ) {
        this.eventName = eventName;
    }
    
    /**
     * Creates a new {@link TrackableEvent} from a supplied event name string.
     *
     * @param eventName The event name.
     * @return Returns a new {@link TrackableEvent}.
     */
    @NonNull
    @Contract( "_ -> new" )
    public static TrackableEvent fromName( @NonNull final String eventName ) {
        return new TrackedEvent( StringUtil.orDefault( eventName, "" ) );
    }
    
    /**
     * Creates a new {@link TrackableEvent} from a supplied {@link NamedEvent}.
     *
     * @param event The {@link NamedEvent}
     * @return Returns a new {@link TrackableEvent}.
     */
    @NonNull
    @Contract( "_ -> new" )
    public static TrackableEvent fromEvent( @NonNull final NamedEvent event ) {
        // A null event, despite the annotation, yields an event with an empty name instead of
        // throwing.
        if ( event == null ) {
            return new TrackedEvent( "" );
        } else {
            return new TrackedEvent( event.getEventName() );
        }
    }
    
    @Override
    @NonNull
    @Contract( "_ -> this" )
    public synchronized TrackableEvent setCompleted( final boolean value ) {
        // Stored in eventData under the key "completed", so getData reports it inside event_data.
        return setCustomBool( "completed", value );
    }
    
    @Override
    public void track() {
        Events.getInstance()
              .a( this );
    }
    
    @NonNull
    @Contract( "_, _ -> this" )
    public synchronized TrackableEvent setCustomBool( @NonNull final String key, final boolean value ) {
        // An invalid key is logged and dropped, and the event is still returned so chained calls
        // keep working.
        if ( StringValidator.isInvalid( key ) ) {
            logger.warn( "setCustomBoolValue for key " + key + " failed, invalid input" );
            return this;
        }
        
        eventData.putBoolean( key, value );
        return this;
    }
    
    @Override
    @NonNull
    @Contract( pure = true )
    public synchronized JSONObject getData() {
        final Instant json = JsonObject.empty();
        
        json.putString( "event_name", eventName );
        
        // event_data and receipt are added only when non-empty, so an event with no custom values
        // gives just {"event_name": name}.
        if ( eventData.length() > 0 ) {
            json.putObject( "event_data", eventData.copy() );
        }
        
        if ( receipt.length() > 0 ) {
            json.putObject( "receipt", receipt.copy() );
        }
        
        return json.getRaw();
    }
    
    @Override
    @NonNull
    @Contract( pure = true )
    public String getEventName() {
        return eventName;
    }
}
