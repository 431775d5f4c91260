// Stand-in for Kochava's Event builder (com.kochava.tracker:tracker, not served): an event holds its
// name and data; send() writes it to the log and sends nothing, as the Tracker stand-in does.
package com.kochava.tracker.events;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class Event {
    private final String eventName;
    private final JSONObject data = new JSONObject();

    private Event(String eventName) {
        this.eventName = eventName;
    }

    public static Event buildWithEventType(EventType eventType) {
        return new Event(eventType.getEventName());
    }

    public static Event buildWithEventName(String eventName) {
        return new Event(eventName);
    }

    public Event setCustomStringValue(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public JSONObject getData() {
        return data;
    }

    public void send() {
        Log.i("Kochava", "[standin] event " + eventName + " " + data);
    }
}
