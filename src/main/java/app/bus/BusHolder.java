/*
 * Creates the process-wide RxBus once, when this class first loads.
 */
package app.bus;

import com.google.firebase.messaging.k;

/* Stores the single global [RxBus] instance. */
public abstract class BusHolder {

    public static final RxBus BUS = new RxBus(new k(19));

}
