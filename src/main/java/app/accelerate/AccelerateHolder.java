/*
 * Holds the one process-wide AccelerateState that callers and the listener share, created once
 * with accelerating off and mode and last status at zero.
 */
package app.accelerate;

public abstract class AccelerateHolder {
    public static final AccelerateState state;

    static {
        AccelerateState accelerateState = new AccelerateState();
        accelerateState.accelerating = false;
        accelerateState.accelerateMode = 0;
        accelerateState.lastStatus = 0;
        state = accelerateState;
    }
}
