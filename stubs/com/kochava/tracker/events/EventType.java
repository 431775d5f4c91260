// Stand-in for Kochava's standard event types (com.kochava.tracker:tracker, not served): the names the
// SDK sends for its predefined events.
package com.kochava.tracker.events;

public final class EventType {
    public static final EventType REGISTRATION_COMPLETE = new EventType("Registration Complete");
    public static final EventType PURCHASE = new EventType("Purchase");

    private final String eventName;

    private EventType(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
