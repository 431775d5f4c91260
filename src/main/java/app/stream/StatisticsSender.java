/*
 * Sends one statistics frame over a short-lived TCP connection to port 5805 of the given host, and
 * reads no reply. startConnect runs StatisticsConnectTask on a new thread; the task connects, sets
 * a five-second read timeout, builds the frame, writes it, then closes its stream and socket.
 * Failures restart through startConnect until three connect failures or three write failures have
 * built up, after which startConnect does nothing.
 */
package app.stream;

import com.lornelia.pelritec.core.utils.GSLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class StatisticsSender {

    /**
     * Consecutive connect failures, reset once a socket opens.
     */
    private int connectCount = 0;
    /**
     * Write failures, reset after a successful send.
     */
    private int errorCount = 0;
    private Socket socket;
    private String host;
    private ByteBuffer sendBuffer;
    private ByteBuffer bodyBuffer;
    private int bodyLength;
    /**
     * One-byte subtype written right after the fixed 0xA00 type.
     */
    private byte packetType;
    private Thread thread;

    public StatisticsSender(String host, String body, byte packetType) {
        this.host = host;
        // Always the encoded byte count plus one, even for an empty body.
        bodyLength = body.getBytes().length + 1;
        bodyBuffer = ByteBuffer.wrap(body.getBytes()).order(ByteOrder.LITTLE_ENDIAN);
        this.packetType = packetType;
    }

    /**
     * Does nothing once either counter reaches 3, so retries stop without notice.
     */
    public void startConnect() {
        if (connectCount < 3 && errorCount < 3) {
            thread = new Thread(new StatisticsConnectTask());
            thread.start();
        }
    }

    private void stopThread() {
        closeSocket();
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                GSLog.info("BY000" + "SendStatisticsToServer socket close IOException = " + e.getMessage());
            }
        }
    }

    @SuppressWarnings("all")
    private class StatisticsConnectTask implements Runnable {

        private OutputStream outputStream = null;
        private DataOutputStream dataStream = null;
        /**
         * This task's own socket, so the finally block closes it even if stopThread has nulled the
         * shared field.
         */
        private Socket taskSocket = null;

        @Override
        public void run() {
            try {
                socket = taskSocket = new Socket(host, 5805);
            } catch (IOException e) {
                connectCount++;
                stopThread();
                startConnect();
                GSLog.info("BY000" + "SendStatisticsToServer connect error.");
                return;
            }
            connectCount = 0;
            try {
                // Socket reads time out after 5000 ms.
                socket.setSoTimeout(5000);
            } catch (SocketException e) {
                stopThread();
                startConnect();
                GSLog.info("BY000" + "SendStatisticsToServer time out");
                return;
            }
            try {
                if (sendBuffer != null) {
                    sendBuffer.clear();
                }
                // For "ab" with subtype 7 the 10 bytes are 04 00 00 00 00 0A 07 61 62 00: the
                // length counts the subtype, the body and a trailing zero.
                sendBuffer = ByteBuffer.allocate(bodyLength + 7).order(ByteOrder.LITTLE_ENDIAN);
                sendBuffer.putInt(bodyLength + 1);
                sendBuffer.putShort((short) 0xA00);
                sendBuffer.put(packetType);
                // A duplicate is copied in, so bodyBuffer's position stays at zero for later
                // retries.
                sendBuffer.put(bodyBuffer.duplicate());
            } catch (BufferOverflowException e) {
                if (sendBuffer != null) {
                    sendBuffer.clear();
                }
                sendBuffer = ByteBuffer.allocate((bodyLength + 7) * 2).order(ByteOrder.LITTLE_ENDIAN);
                sendBuffer.putInt(bodyLength + 1);
                sendBuffer.putShort((short) 0xA00);
                sendBuffer.put(packetType);
                sendBuffer.put(bodyBuffer);
            }
            try {
                outputStream = socket.getOutputStream();
                outputStream.write(sendBuffer.array());
                outputStream.flush();
                errorCount = 0;
                GSLog.info("BY000" + "SendStatisticsToServer send success ");
            } catch (IOException e) {
                errorCount++;
                stopThread();
                startConnect();
                GSLog.info("BY000" + "SendStatisticsToServer Exception = " + e.getMessage());
            } finally {
                try {
                    if (dataStream != null) {
                        dataStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    taskSocket.close();
                } catch (IOException e) {
                    GSLog.info("BY000" + "SendStatisticsToServer IOException = " + e.getMessage());
                }
            }
        }
    }
}
