package alvirix.rxbus2;

/**
 * Thread a subscriber method runs on: the main looper, a thread of its own, or the posting thread.
 */
public enum ThreadMode {
    MAIN,
    NEW_THREAD,
    CURRENT_THREAD
}
