/*
 * Wraps an event object; the EventBus argument is accepted but not stored.
 */
package app.eventbus;

import org.greenrobot.eventbus.EventBus;

public final class EventWrapper {
   public final Object event;

   public EventWrapper(EventBus bus, Object event) {
      this.event = event;
   }
}
