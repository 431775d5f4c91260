/*
 * Runs on the UI thread when the root helper cannot be started (code 0): capture is marked off and
 * the user is told that mouse capture needs root.
 */
package evdev;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.GSLog;

public final class EvdevReaderErrorTask implements Runnable {
    private final EvdevMouseCapture capture;
    private final int code;

    public EvdevReaderErrorTask(EvdevMouseCapture capture, int code) {
        this.capture = capture;
        this.code = code;
    }

    @Override
    public void run() {
        GSLog.warning("EvdevReader error " + code);
        capture.disableCapture();
        if (capture.gamesListener != null) {
            capture.gamesListener.showToast(capture.activity.getString(R.string.dl_evdev_capture_no_root));
        }
    }
}
