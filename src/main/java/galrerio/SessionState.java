/*
 * Holds one process-wide instance, created when the class loads, with timestamp starting at 0 and
 * context unset.
 */
package galrerio;

import android.content.Context;

import java.util.ArrayList;

public final class SessionState {
    public static final SessionState instance;
    public Context context;
    public long timestamp;

    static {
        SessionState state = new SessionState();
        new ArrayList<>();
        state.timestamp = 0L;
        instance = state;
    }
}
