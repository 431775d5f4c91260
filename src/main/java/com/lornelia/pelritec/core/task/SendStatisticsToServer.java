/*
 * Sends one statistics record to a server on port 5805 in a single framed write, then closes the
 * connection. startStatistics runs WriteThread on a new thread, which connects, builds the frame
 * and writes it. After a failed connect or write it retries through startStatistics. Retries stop
 * silently once either consecutive-failure counter reaches MAX_RECONNECT_COUNT, and no reply is
 * ever read.
 */
package com.lornelia.pelritec.core.task;

import com.lornelia.pelritec.core.utils.GSLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 统计数据发到服务器
 */
public class SendStatisticsToServer {


    public String serverAddress;
    public ByteBuffer sendContent;
    public byte statisticsType;
    public int conentLength;


    public ByteBuffer sendData;

    public final String TAG = "BY000";

    public final int MAX_RECONNECT_COUNT = 3;
    public int reconnectCount = 0;
    public int reSendCount = 0;
    public Socket socket;
    public Thread staticThread;


    public SendStatisticsToServer(String serverAddress, String contentString, byte type) {
        this.serverAddress = serverAddress;
        byte[] contentBytes = contentString.getBytes();
        // Always one more than the byte count, reserving a trailing zero byte, so an empty string
        // still gives 1.
        this.conentLength = contentBytes.length + 1;
        this.sendContent = ByteBuffer.wrap(contentBytes).order(ByteOrder.LITTLE_ENDIAN);
        this.statisticsType = type;
    }


    public void startStatistics() {

        // Past the limit nothing is started and no error is reported.
        if (reconnectCount < MAX_RECONNECT_COUNT && reSendCount < MAX_RECONNECT_COUNT) {
            staticThread = new Thread(new WriteThread());
            staticThread.start();
        }
    }

    public final void disconnect() {
        closeSocket();
        if (staticThread != null) {
            staticThread.interrupt();
            staticThread = null;
        }
    }

    public void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                GSLog.info(TAG + "SendStatisticsToServer socket close IOException = " + e.getMessage());
            }
        }
    }

    // 发送线程
    public class WriteThread implements Runnable {
        public DataOutputStream outputStream = null;
        public OutputStream osSend = null;

        private WriteThread() {}

        @Override
        public void run() {
            try {
                // The port is fixed at 5805; only the host comes from the caller.
                socket = new Socket(serverAddress, 5805);
            } catch (IOException e) {
                reconnectCount++;
                disconnect();
                startStatistics();
                GSLog.info(TAG + "SendStatisticsToServer connect error.");
                return;
            }

            reconnectCount = 0;
            try {
                // Sets a 5-second read timeout; if setting it fails, the socket is closed and the
                // send retried without touching either counter.
                socket.setSoTimeout(5000);
            } catch (SocketException e) {
                disconnect();
                startStatistics();
                GSLog.info(TAG + "SendStatisticsToServer time out");
                return;
            }
            try {
                ((Buffer) sendContent).rewind();
                if (sendData != null) ((Buffer) sendData).clear();
                // Frame layout, little-endian: 4-byte length, 2-byte type 0x0A00, the type byte,
                // the content bytes, then a zero byte. For "abc", conentLength is 4, the buffer is
                // 11 bytes and the length field is 5, counting the type byte, the content and the
                // zero.
                sendData = ByteBuffer.allocate(conentLength + 7).order(ByteOrder.LITTLE_ENDIAN);
                sendData.putInt(conentLength + 1);
                sendData.putShort((short) 0x0A00);
                sendData.put(statisticsType);
                sendData.put(sendContent);
            } catch (BufferOverflowException e) {
                if (sendData != null) ((Buffer) sendData).clear();
                // Fallback that doubles the size in case the frame did not fit.
                sendData = ByteBuffer.allocate((conentLength + 7) * 2).order(ByteOrder.LITTLE_ENDIAN);
                sendData.putInt(conentLength + 1);
                sendData.putShort((short) 0x0A00);
                sendData.put(statisticsType);
                sendData.put(sendContent);
            }

            try {
                //获取socket对象的输出流
                osSend = socket.getOutputStream();
                osSend.write(sendData.array());
                osSend.flush();//刷新缓冲区
                reSendCount = 0;
                GSLog.info(TAG + "SendStatisticsToServer send success ");
            } catch (IOException e) {
                // Counts the failure; the retry happens only after the finally block has closed
                // the streams and the socket.
                reSendCount++;
                disconnect();
                GSLog.info(TAG + "SendStatisticsToServer Exception = " + e.getMessage());
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();

                    }
                    if (osSend != null) {
                        osSend.close();
                    }
                    // The socket is closed after every attempt, successful or not, so each send
                    // uses its own connection.
                    closeSocket();
                } catch (IOException e) {
                    GSLog.info(TAG + "SendStatisticsToServer IOException = " + e.getMessage());
                }
            }
            // Retries only after a failed write; a success reset the counter to 0 above.
            if (reSendCount > 0) {
                startStatistics();
            }
        }

    }
}
