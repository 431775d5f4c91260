/*
 * Opens a TCP connection, sends one length-prefixed account frame, then runs a reader thread for
 * replies and a heartbeat thread that resends the six-byte header every second. ConnectTask,
 * started by reconnect, creates the socket and streams, builds the frame, starts ReadThread,
 * writes the frame and starts HeartbeatThread after a successful flush. All three threads share
 * the socket, the streams and the volatile running flag; closeSocket and stopAll clear that flag,
 * which ends both loops. Results reach the caller as Handler messages: a decoded reply uses its
 * own state as the message code, while failures send 2, 100 or 101. An EventBus STOP lifecycle
 * event tears the connection down.
 */
package app.stream;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.pelritec.core.bean.FastStartReplay;
import com.lornelia.pelritec.core.bean.LifeCycleBean;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.GsonUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GameAccountSender {

    /**
     * Consecutive connect failures; reset to zero once a socket opens, and reconnect gives up when
     * it reaches 3.
     */
    private int connectCount = 0;
    /**
     * Consecutive failures after the socket opened (stream setup or the first write); reset after
     * a successful flush, and reconnect also gives up at 3.
     */
    private int errorCount = 0;
    private Socket socket;
    private BufferedInputStream inputStream;
    private BufferedOutputStream outputStream;
    private Handler handler;
    private String host;
    private int port;
    private ByteBuffer sendBuffer;
    /**
     * Six-byte header with a zero length field, sent on its own as the heartbeat frame.
     */
    private ByteBuffer headerBuffer;
    private ByteBuffer bodyBuffer;
    private Thread connectThread;
    private Thread heartbeatThread;
    private Thread readThread;
    private int bodyLength;
    /**
     * Type written into the request frame; a value of 0x0A02 also decides whether a read failure
     * reports code 2.
     */
    private short packetType;
    /**
     * Volatile because the reader and heartbeat loops poll it on their own threads while other
     * threads clear it.
     */
    private volatile boolean running = true;

    /**
     * Uses 0x0A01 as both the request type and the heartbeat type, shows fast-login tips and
     * subscribes to lifecycle events; nothing connects until reconnect is called.
     */
    public GameAccountSender(String host, int port, String body, Handler handler) {
        GSLog.info("account SendGameAccountToServer new host = " + host + " ,port = " + port);
        this.host = host;
        this.port = port;
        // Declared length is the encoded byte count plus one, while the buffer holds the encoded bytes.
        // For "abc" the length field is 4 and the buffer holds 3 bytes, so the last byte of the
        // frame stays zero. An empty body gives length 0.
        bodyLength = body.length() == 0 ? 0 : body.getBytes().length + 1;
        // Rewound before each send, so a reconnect resends the whole body.
        bodyBuffer = ByteBuffer.wrap(body.getBytes()).order(ByteOrder.LITTLE_ENDIAN);
        this.handler = handler;
        AccountLoginHandler.fastLoginTipsVisible = true;
        initHeaderDefault();
        EventBus.getDefault().register(this);
    }

    /**
     * The heartbeat header carries the given type while the request frame always uses 0x0A02;
     * fast-login tips are hidden.
     */
    public GameAccountSender(String host, int port, short type, String body, Handler handler) {
        GSLog.info("account SendGameAccountToServer new host = " + host + " ,type = " + type + " ,port = " + port);
        this.host = host;
        this.port = port;
        bodyLength = body.length() == 0 ? 0 : body.getBytes().length + 1;
        bodyBuffer = ByteBuffer.wrap(body.getBytes()).order(ByteOrder.LITTLE_ENDIAN);
        this.handler = handler;
        AccountLoginHandler.fastLoginTipsVisible = false;
        initHeader(type);
        EventBus.getDefault().register(this);
    }

    /**
     * The close is what ends a blocked socket read or write, since an interrupt alone does not
     * unblock socket I/O.
     */
    private void abortConnect() {
        closeSocket();
        if (connectThread != null) {
            connectThread.interrupt();
            connectThread = null;
        }
    }

    /**
     * Interrupting the heartbeat wakes it from its one-second sleep; the reader ends through the
     * cleared flag or a failing read.
     */
    public void stopAll() {
        stopHeartbeat();
        stopReadThread();
        running = false;
        GSLog.info("BY000 + interruptThread isRunning false");
    }

    /**
     * Each attempt runs on a new thread; after three failures of either kind it tears everything
     * down and reports code 101. It re-registers with EventBus because closeSocket unregisters.
     */
    public void reconnect() {
        if (connectCount < 3 && errorCount < 3) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            connectThread = new Thread(new ConnectTask());
            connectThread.start();
        } else {
            abortConnect();
            stopAll();
            sendMessageWhat(101);
        }
    }

    /**
     * Runs on the main thread; only the STOP lifecycle type closes the connection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLiftCycle(LifeCycleBean bean) {
        if (LifeCycleBean.STOP_CYCLE.equals(bean.getCycleType())) {
            closeSocket();
            stopAll();
        }
    }

    private void sendMessageWhat(int what) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            handler.sendMessage(msg);
        }
    }

    /**
     * The reply's state becomes the message code, with the reply object attached.
     */
    private void sendReplayMessage(FastStartReplay value) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = value.getState();
            msg.obj = value;
            handler.sendMessage(msg);
        }
    }

    /**
     * Heartbeat header is a zero length followed by the caller's type, little-endian; type 0x0A02
     * gives bytes 00 00 00 00 02 0A.
     */
    private void initHeader(short type) {
        headerBuffer = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        headerBuffer.putInt(0);
        headerBuffer.putShort(type);
        packetType = 0x0A02;
    }

    private void initHeaderDefault() {
        headerBuffer = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        headerBuffer.putInt(0);
        headerBuffer.putShort((short) 0x0A01);
        packetType = 0x0A01;
    }

    private void stopHeartbeat() {
        if (heartbeatThread != null) {
            heartbeatThread.interrupt();
            heartbeatThread = null;
        }
    }

    /**
     * Clears running and unregisters from EventBus even when the socket is already null, so it
     * also ends the worker loops.
     */
    public void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                GSLog.info("account SendGameAccountToServer socket close IOException = " + e.getMessage());
            }
        }
        running = false;
        GSLog.info("BY000" + " closeSocket isRunning false");
        EventBus.getDefault().unregister(this);
    }

    private void stopReadThread() {
        if (readThread != null) {
            readThread.interrupt();
            readThread = null;
        }
    }

    private class HeartbeatThread extends Thread {

        /**
         * Stream handed in by ConnectTask; it and the shared input stream are closed when the loop
         * ends.
         */
        private BufferedOutputStream outputStream = null;

        HeartbeatThread(BufferedOutputStream outputStream) {
            this.outputStream = outputStream;
        }

        @Override
        public void run() {
            try {
                // Each beat writes the six header bytes, flushes, then sleeps one second.
                while (running) {
                    outputStream.write(headerBuffer.array());
                    outputStream.flush();
                    sleep(1000);
                    GSLog.info("BY000 heard... ");
                }
            } catch (IOException e) {
                closeSocket();
                stopAll();
                sendMessageWhat(100);
                GSLog.info("account SendGameAccountToServer heart Exception = " + e.getMessage());
            } catch (InterruptedException e) {
                GSLog.info("account SendGameAccountToServer heart InterruptedException = " + e.getMessage());
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    GSLog.info("account SendGameAccountToServer heart IOException = " + e.getMessage());
                }
            }
        }
    }

    private class ReadThread extends Thread {

        @Override
        public void run() {
            int length;
            byte[] bodyByte;
            ByteBuffer buffer;
            byte[] headerByte = new byte[6];
            short type;
            try {
                // The flag is checked only between frames; a blocked read ends only through data,
                // end of stream or a closed socket.
                while (inputStream != null && running) {
                    // header: 4-byte body length followed by 2-byte packet type
                    readFully(headerByte);
                    buffer = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
                    buffer.put(headerByte);
                    buffer.position(0);
                    length = buffer.getInt();
                    // Negative or longer bodies are rejected, and the IOException ends the read loop.
                    if (length > 1024 || length < 0) {
                        throw new IOException("length invalid!");
                    }
                    // A zero length gives an empty body, and readFully then returns at once.
                    bodyByte = new byte[length];
                    // The short at offset 4, right after the length.
                    type = buffer.getShort();

                    readFully(bodyByte);
                    // Only these two types have their body decrypted.
                    if (type == 0x0A01 || type == 0x0A02) {
                        // The body is read as text, passed through EncryptUtil.decryptAES, and the
                        // result is parsed as a JSON reply.
                        handleReply(EncryptUtil.decryptAES(new String(bodyByte), "YOUR_AES_KEY"));
                    }
                }
            } catch (IOException e) {
                GSLog.info("account SendGameAccountToServer ReadThread IOException = " + e.getMessage() + " , " + e.toString());
                // Only a sender built with the typed constructor reports a read failure, as code
                // 2.
                if (packetType == 0x0A02) {
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                }
            }
        }

        /**
         * Loops because one read may return fewer bytes than asked; end of stream before the array
         * is full becomes an IOException, which ends the reader.
         */
        private void readFully(byte[] target) throws IOException {
            int offset = 0;
            while (offset < target.length) {
                int count = inputStream.read(target, offset, target.length - offset);
                if (count < 0) {
                    throw new IOException("end of stream");
                }
                offset += count;
            }
        }

        /**
         * Empty text or a null result from GsonToBean is dropped without any message.
         */
        private void handleReply(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }

            FastStartReplay replay = GsonUtil.GsonToBean(json, FastStartReplay.class);
            if (replay == null) {
                return;
            }
            int state = replay.getState();
            // States 0 and 2 end the session before the reply is forwarded; other states keep the
            // connection and heartbeat running.
            if (state == 0 || state == 2) {
                abortConnect();
                stopAll();
            }
            sendReplayMessage(replay);
        }
    }

    @SuppressWarnings("all")
    private class ConnectTask implements Runnable {

        @Override
        public void run() {
            try {
                // On failure connectCount rises and reconnect retries at once, without delay,
                // until the count reaches 3.
                socket = new Socket(host, port);
            } catch (IOException e) {
                connectCount++;
                abortConnect();
                reconnect();
                GSLog.info("account SendGameAccountToServer connect error : " + e.getMessage());
                return;
            }
            connectCount = 0;
            // Set again here because abortConnect or an earlier closeSocket may have cleared it,
            // and both worker loops need it true.
            running = true;
            bodyBuffer.rewind();
            try {
                // Frame is a 4-byte little-endian length, a 2-byte type, then the body; for "abc"
                // with type 0x0A01 the 10 bytes are 04 00 00 00 01 0A 61 62 63 00.
                sendBuffer = ByteBuffer.allocate(bodyLength + 6).order(ByteOrder.LITTLE_ENDIAN);
                sendBuffer.putInt(bodyLength);
                sendBuffer.putShort(packetType);
                sendBuffer.put(bodyBuffer);
            } catch (BufferOverflowException e) {
                sendBuffer.clear();
                sendBuffer = ByteBuffer.allocate(bodyLength + 7).order(ByteOrder.LITTLE_ENDIAN);
                sendBuffer.putInt(bodyLength);
                sendBuffer.putShort(packetType);
                sendBuffer.put(bodyBuffer);
            }
            try {
                // The shared field may have been nulled by a closeSocket on another thread.
                if (socket == null) {
                    return;
                }
                inputStream = new BufferedInputStream(socket.getInputStream());
                outputStream = new BufferedOutputStream(socket.getOutputStream());
                // 读取消息
                readThread = new ReadThread();
                readThread.start();

                outputStream.write(sendBuffer.array());
                outputStream.flush();
                // Only a completed send resets the error count.
                errorCount = 0;
                GSLog.info("account SendGameAccountToServer send success ");
                // 心跳机制 每1秒
                heartbeatThread = new HeartbeatThread(outputStream);
                heartbeatThread.start();
            } catch (IOException e) {
                // A failure after connecting counts against errorCount and retries through
                // reconnect.
                errorCount++;
                abortConnect();
                reconnect();
                GSLog.info("account SendGameAccountToServer Exception = " + e.getMessage());
            }
        }
    }

}
