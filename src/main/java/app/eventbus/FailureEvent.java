/*
 * Holds, in final fields, a thrown error, the event being handled and the subscriber involved; the
 * EventBus argument is not kept.
 */
package app.eventbus;

import org.greenrobot.eventbus.EventBus;

public final class FailureEvent {
   public final Object event;
   public final Object subscriber;
   public final Throwable error;

   public FailureEvent(EventBus eventBus, Throwable error, Object event, Object subscriber) {
      this.error = error;
      this.event = event;
      this.subscriber = subscriber;
   }
}
