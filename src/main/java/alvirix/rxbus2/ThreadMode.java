package alvirix.rxbus2;

/**
 * Where a @Subscribe method of the bus is called: on the Android main thread, on a new thread, or
 * on the thread that posted the event.
 */
public enum ThreadMode {
    MAIN,
    NEW_THREAD,
    CURRENT_THREAD
}
