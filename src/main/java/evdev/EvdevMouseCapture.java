/*
 * Mouse capture on rooted devices: the reader thread (MultiTaskThread type 1) starts the native
 * helper libdlev.so through su, which grabs the evdev mouse and keyboard and reports their events
 * over a local socket to inputHandler. Capture on and off are sent to the helper as one byte,
 * 2 (grab again) and 1 (release).
 */
package evdev;

import android.app.Activity;
import android.view.MotionEvent;

import com.lornelia.base.communication.websocketg.business.MultiTaskThread;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.binding.input.capture.InputCaptureProvider;
import com.lornelia.pelritec.core.binding.input.evdev.EvDevListener;
import com.lornelia.pelritec.core.utils.GSLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class EvdevMouseCapture extends InputCaptureProvider {
    private static final int UNGRAB_REQUEST = 1;
    private static final int REGRAB_REQUEST = 2;

    public final Activity activity;
    public final EvDevListener inputHandler;
    public final IGamesListener gamesListener;
    public final String libDir;
    public ServerSocket serverSocket;
    public Socket clientSocket;
    public InputStream input;
    public OutputStream output;
    public Process process;
    public volatile boolean stopped;
    private Thread readerThread;

    public EvdevMouseCapture(Activity activity, EvDevListener inputHandler, IGamesListener gamesListener) {
        this.activity = activity;
        this.inputHandler = inputHandler;
        this.gamesListener = gamesListener;
        this.libDir = activity.getApplicationInfo().nativeLibraryDir;
    }

    @Override
    public void enableCapture() {
        super.enableCapture();
        if (readerThread == null) {
            readerThread = new MultiTaskThread(this, 1);
            readerThread.start();
        } else {
            sendRequest(REGRAB_REQUEST);
        }
    }

    @Override
    public void disableCapture() {
        super.disableCapture();
        sendRequest(UNGRAB_REQUEST);
    }

    private void sendRequest(int request) {
        OutputStream out = output;
        if (out == null) {
            return;
        }
        try {
            out.write(request);
            out.flush();
        } catch (IOException e) {
            GSLog.warning("EvdevMouseCapture request " + request + " failed: " + e.getMessage());
        }
    }

    @Override
    public void destory() {
        stopped = true;
        if (readerThread != null) {
            readerThread.interrupt();
        }
        try {
            if (clientSocket != null) {
                clientSocket.close();
            }
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * Events arrive through the helper, so stream view motion events carry no relative axes.
     */
    @Override
    public boolean eventHasRelativeMouseAxes(MotionEvent event) {
        return false;
    }
}
