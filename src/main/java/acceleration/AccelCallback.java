package acceleration;

/**
 * A callback class to handle acceleration error events.
 */
public abstract class AccelCallback {

    /**
     * Called when acceleration cannot be started or fails.
     *
     * @param errorCode Error code of the event.
     * @param errorMsg  Error message associated with the code.
     */
    public abstract void onFailure(int errorCode, String errorMsg);

    /**
     * Reports an error with its code and message.
     *
     * @param errorCode Error code of the event.
     * @param errorMsg  Error message associated with the code.
     */
    public abstract void onError(int errorCode, String errorMsg);
}
