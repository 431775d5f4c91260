/*
 * Creates the process-wide RxBus once, when this class first loads.
 */
package app.bus;

/* Stores the single global [RxBus] instance. */
public abstract class BusHolder {

    public static final RxBus BUS = new RxBus();

    public static final RxBus bus = BUS;

    public static RxBus getBus() {
        return BUS;
    }

}
