/*
 * Virtual gamepad that forwards its InputMap to the stream client. onKeyEvent keeps a press count
 * and a hold count, and resends the full state on every press or release. On a held press it also
 * starts a background task on a lazily created single-thread executor, unless running is already
 * set. Nothing is sent while client is null.
 */
package gamepad;

import android.app.Activity;

import app.stream.connection.StreamConnection;

import com.google.android.gms.common.api.internal.x_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VirtualController {
    public Activity activity;
    public StreamConnection client;
    public InputMap inputMap;
    public int pressCount;
    public int releaseCount;
    public boolean running;
    public boolean active;
    public short pendingButton;
    public ExecutorService executor;

    public final void sendInputState() {
        if (this.client == null) {
            return;
        }
        InputMap inputMap = this.inputMap;
        StringBuilder sb = new StringBuilder("VirtualController VirtualController inputMap = ");
        sb.append(inputMap.buttons);
        sb.append(" , lt = ");
        sb.append((int) inputMap.leftTrigger);
        sb.append(" , rt = ");
        sb.append((int) inputMap.rightTrigger);
        sb.append(" , lsX = ");
        sb.append((int) inputMap.leftStickX);
        sb.append(" , lsY = ");
        sb.append((int) inputMap.leftStickY);
        sb.append(" , rsX = ");
        sb.append((int) inputMap.rightStickX);
        sb.append(" , rsY = ");
        androidx.media3.common.util.j_2.w(inputMap.rightStickY, sb);
        // Every send carries 0 as its first argument, followed by the whole snapshot.
        this.client.sendControllerState(
                (short) 0,
                inputMap.buttons,
                inputMap.leftTrigger,
                inputMap.rightTrigger,
                inputMap.leftStickX,
                inputMap.leftStickY,
                inputMap.rightStickX,
                inputMap.rightStickY);
    }

    public final void onKeyEvent(boolean down, boolean hold) {
        if (down) {
            this.pressCount++;
            // Holds only raise releaseCount from 0 to 1, so repeated held presses never push it
            // above 1.
            if (hold && this.releaseCount == 0) {
                this.releaseCount++;
            }
            sendInputState();
            // The background task starts only when a hold is pending and running is false; running
            // is not set here.
            if (this.releaseCount <= 0 || this.running) {
                return;
            }
            if (this.executor == null) {
                this.executor = Executors.newSingleThreadExecutor();
            }
            this.executor.execute(new x_2(this, 5));
            return;
        }
        // Counts are clamped at zero, so an extra release that would take pressCount from 0 to -1
        // leaves it at 0.
        int pressRemaining = this.pressCount - 1;
        this.pressCount = pressRemaining;
        this.pressCount = pressRemaining < 0 ? 0 : pressRemaining;
        if (hold) {
            int releaseRemaining = this.releaseCount - 1;
            this.releaseCount = releaseRemaining;
            this.releaseCount = releaseRemaining < 0 ? 0 : releaseRemaining;
        }
        sendInputState();
    }
}
