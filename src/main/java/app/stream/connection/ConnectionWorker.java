/*
 * Runs one of two jobs chosen by mode. Mode 0 resolves the owner's host off the calling thread,
 * then opens the RTSP session, and reports loss code 2000 on failure. Any other mode loops until
 * StreamConnection.isStopped, sending the buffered mouse and keyboard state to the native bridge.
 * Both jobs read and write the owner's public fields, and the loop holds the owner's inputLock
 * while sending.
 */
package app.stream.connection;

import com.lornelia.games.communication.jni.DLStreamBridge;
import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController;
import com.lornelia.pelritec.core.utils.CommonUtil;
import com.lornelia.pelritec.core.utils.GSLog;

import packet.KeyboardPacket;
import packet.MousePacket;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

public final class ConnectionWorker implements Runnable {
    public final StreamConnection owner;
    public final int mode;

    public ConnectionWorker(StreamConnection owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                StreamConnection connection = this.owner;
                try {
                    // A failed lookup is only printed; resolvedAddress keeps its prior value,
                    // which is null on a first connect, and that null leads to the loss report
                    // below.
                    connection.resolvedAddress = InetAddress.getByName(connection.host);
                } catch (UnknownHostException unknownHostException) {
                    unknownHostException.printStackTrace();
                }
                InetAddress resolvedAddress = connection.resolvedAddress;
                ConnectionContext context = connection.connectionContext;
                if (resolvedAddress != null) {
                    // The RTSP connect uses the numeric address; a literal that isIp rejects is
                    // put in square brackets, the host:port form used for IPv6.
                    connection.host = resolvedAddress.getHostAddress();
                    if (!CommonUtil.isIp(connection.host)) {
                        connection.host = "[" + connection.host + "]";
                    }
                    try {
                        GSLog.info("conn conn NvConnection里 RtsConnection start1");
                        connection.rtspClient.connect(connection.host, context.controlPort, connection.sessionKey, connection.streamConfig, connection.app);
                    } catch (Exception exception) {
                        GSLog.info("conn conn NvConnection里 connectionTerminated0 2000");
                        ((StreamConnectionController) context.listener).onConnectionLost(2000);
                    }
                } else {
                    GSLog.info("conn conn NvConnection里 connectionTerminated1 2000");
                    ((StreamConnectionController) context.listener).onConnectionLost(2000);
                }
                return;
            }
            default:
                //周期性发送鼠标和键盘状态
                StreamConnection connection = this.owner;
                while (!StreamConnection.isStopped) {
                    try {
                        GSLog.info("---sendInputPacket---> ");
                        ReentrantLock inputLock = connection.inputLock;
                        ByteBuffer keyboardBuffer = connection.keyboardBuffer;
                        MousePacket mouseState = connection.mouseState;
                        ByteBuffer mouseBuffer = connection.mouseBuffer;
                        inputLock.lock();
                        DLStreamBridge.sendInputPacket(mouseBuffer.array(), (short)12);
                        // Scroll and relative motion are one-shot: they are cleared and rewritten
                        // right after each send so the next tick does not repeat them, while
                        // buttons and position carry over.
                        if (mouseState.scroll != 0) {
                            mouseState.scroll = 0;
                        }
                        mouseState.relativeX = 0;
                        mouseState.relativeY = 0;
                        mouseState.writeTo(mouseBuffer);
                        KeyboardPacket keyState = connection.keyState;
                        // Key 8 gets action 3 for 50 ms after its last event in sendKeyboardEvent,
                        // then action 4; an event stamped at 1000 ms gives 3 on a tick at 1030 and
                        // 4 on one at 1060.
                        if ((System.currentTimeMillis() - connection.lastSpecialKeyTime) < 50L) {
                            keyState.update((short)8, (byte)3);
                        } else {
                            keyState.update((short)8, (byte)4);
                        }
                        keyState.writeTo(keyboardBuffer);
                        DLStreamBridge.sendInputPacket(keyboardBuffer.array(), (short)10);
                        connection.inputLock.unlock();
                        // Sleeping after the unlock gives input calls time to update state; 30 ms
                        // yields about 33 sends per second.
                        Thread.sleep(30L);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
                return;
        }
    }
}
