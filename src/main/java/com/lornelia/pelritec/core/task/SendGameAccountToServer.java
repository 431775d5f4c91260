/*
 * Sends one length-prefixed message to a TCP server, keeps the connection alive with heartbeats,
 * and reports server replies to an Android Handler. start() runs TaskThread, which connects,
 * frames and writes the message, then starts ReadThread to decode replies and HeardBeatThread to
 * write a heartbeat once a second. A failed connect or write restarts the cycle until either
 * failure counter reaches MAX_RECONNECT_COUNT. All threads share the socket streams and the
 * isRunning flag, and closeSocket clears that flag, which ends both loops. The instance registers
 * with EventBus on construction so that a STOP_CYCLE lifecycle event can tear the connection down.
 */
package com.lornelia.pelritec.core.task;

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
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * <p>
 * 发送游戏账号到服务器
 *
 */


public class SendGameAccountToServer {

    public Socket taskSocket;

    public String host;

    public int port;

    /**
     * Payload size written into the frame header: the byte count of the message plus one trailing
     * zero byte, or 0 for an empty message.
     */
    public int contentLength;

    public Thread taskThread;

    public Thread readThread;

    public Thread heartThread;

    /**
     * Shared by all three threads: ReadThread and HeardBeatThread loop while it is true, and
     * closeSocket or interruptThread set it false to stop them.
     */
    public boolean isRunning = true;

    /**
     * Counts consecutive failed connects, and resendCount counts consecutive failed writes; each
     * resets to 0 on success, and start() gives up once either reaches MAX_RECONNECT_COUNT.
     */
    public int reconnectCount = 0;

    public int resendCount = 0;

    public final int MAX_RECONNECT_COUNT = 3;

    public BufferedInputStream bis;

    public BufferedOutputStream bos;

    public Handler mHandler;

    /**
     * Six-byte frame with a zero length and only a type, written repeatedly as the keep-alive.
     */
    public ByteBuffer heardBeatData;

    public ByteBuffer sendContent;

    /**
     * Type short placed in the outgoing message header: 0x0A01 after the first constructor and
     * 0x0A02 after the second.
     */
    public short sendType;

    public ByteBuffer sendData;

    public SendGameAccountToServer(String host, int port, String messageContent, Handler handler) {
        GSLog.info("account SendGameAccountToServer new host = " + host + " ,port = " + port);
        this.host = host;
        this.port = port;
        // For "abc" this gives 4, so the frame reserves one zero byte after the three message
        // bytes; an empty message sends only the header.
        contentLength = messageContent.getBytes().length == 0 ? 0 : messageContent.getBytes().length + 1;
        sendContent = ByteBuffer.wrap(messageContent.getBytes()).order(ByteOrder.LITTLE_ENDIAN);
        mHandler = handler;
        // Sets a shared login flag that the typed constructor clears instead.
        GameAccountHandler.isGameLoging = true;
        initHeardBeatData();
        // Registration lets getLiftCycle receive lifecycle events until closeSocket unregisters.
        EventBus.getDefault().register(this);
    }

    public SendGameAccountToServer(String host, int port, short sendType, String messageContent, Handler handler) {
        GSLog.info("account SendGameAccountToServer new host = " + host + " ,type = " + sendType + " ,port = " + port);
        this.host = host;
        this.port = port;
        contentLength = messageContent.getBytes().length == 0 ? 0 : messageContent.getBytes().length + 1;
        sendContent = ByteBuffer.wrap(messageContent.getBytes()).order(ByteOrder.LITTLE_ENDIAN);
        mHandler = handler;
        GameAccountHandler.isGameLoging = false;
        initHeardBeatData(sendType);
        EventBus.getDefault().register(this);
    }


    /**
     * In this mode the heartbeat and the message both use type 0x0A01.
     */
    public final void initHeardBeatData() {
        heardBeatData = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        heardBeatData.putInt(0);
        heardBeatData.putShort((short) 0x0A01);
        sendType = (short) 0x0A01;
    }

    public final void initHeardBeatData(short sendType) {
        heardBeatData = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        heardBeatData.putInt(0);
        heardBeatData.putShort(sendType);
        // The outgoing message type is fixed at 0x0A02 whatever the argument is; the argument only
        // goes into the heartbeat header. ReadThread's failure report depends on this value.
        this.sendType = (short) 0x0A02;
    }

    public void start() {
        // Every retry comes back here; after three consecutive connect or write failures the task
        // is torn down and the Handler gets message 101 instead.
        if (reconnectCount < MAX_RECONNECT_COUNT && resendCount < MAX_RECONNECT_COUNT) {
            taskThread = new Thread(new TaskThread());
            taskThread.start();
        } else {
            disconnect();
            interruptThread();
            sendMsg(101);
        }
    }

    /**
     * The Handler receives the reply object, with what set to the reply's state code.
     */
    public final void sendMsg(FastStartReplay replay) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = replay.getState();
            msg.obj = replay;
            mHandler.sendMessage(msg);
        }
    }

    public final void sendMsg(int msgId) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = msgId;
            mHandler.sendMessage(msg);
        }
    }

    public final void disconnect() {
        closeSocket();
        if (taskThread != null) {
            taskThread.interrupt();
            taskThread = null;
        }
    }

    public final void interruptReadThread() {
        if (null != readThread) {
            readThread.interrupt();
            readThread = null;
        }
    }

    public final void interruptHeartThread() {
        if (null != heartThread) {
            heartThread.interrupt();
            heartThread = null;
        }
    }

    public void closeSocket() {
        if (taskSocket != null) {
            try {
                taskSocket.close();
                taskSocket = null;
            } catch (IOException e) {
                GSLog.info("account SendGameAccountToServer socket close IOException = " + e.getMessage());
            }
        }
        // Clearing the flag here also ends the read and heartbeat loops, and unregistering means
        // later lifecycle events no longer reach this instance.
        this.isRunning = false;
        GSLog.info("BY000 closeSocket isRunning false");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Blocks until buf is completely filled, since a single read may return fewer bytes; a stream
     * that closes before that raises EOFException, which ends ReadThread's loop.
     */
    private void readFully(byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = bis.read(buf, off, buf.length - off);
            if (n < 0) throw new EOFException("stream closed");
            off += n;
        }
    }

    public void interruptThread() {
        interruptHeartThread();
        interruptReadThread();
        isRunning = false;
        GSLog.info("BY000 + interruptThread isRunning false");
    }

    /**
     * Runs on the main thread; a STOP_CYCLE event closes the socket and stops the worker threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLiftCycle(LifeCycleBean bean) {
        if (LifeCycleBean.STOP_CYCLE.equals(bean.getCycleType())) {
            closeSocket();
            interruptThread();
        }
    }


    public class TaskThread implements Runnable {

        private TaskThread() {}

        @Override
        public void run() {
            try {
                taskSocket = new Socket(host, port);
            } catch (IOException e) {
                // Counts the failure and retries through start(), which stops after three
                // consecutive failures.
                reconnectCount++;
                disconnect();
                start();
                GSLog.info("account SendGameAccountToServer connect error : " + e.getMessage());
                return;
            }

            reconnectCount = 0;
            isRunning = true;
            try {
                // Frame layout, little-endian: 4-byte length, 2-byte type, message bytes, then the
                // zero byte left by the +1 in contentLength, so "abc" gives 10 bytes.
                sendData = ByteBuffer.allocate(contentLength + 6).order(ByteOrder.LITTLE_ENDIAN);
                sendData.putInt(contentLength);
                sendData.putShort(sendType);
                sendData.put(sendContent);
            } catch (BufferOverflowException e) {
                ((Buffer) sendData).clear();
                // Fallback with one extra byte in case the content did not fit.
                sendData = ByteBuffer.allocate(contentLength + 7).order(ByteOrder.LITTLE_ENDIAN);
                sendData.putInt(contentLength);
                sendData.putShort(sendType);
                sendData.put(sendContent);
            }

            try {
                if (taskSocket != null) {
                    bis = new BufferedInputStream(taskSocket.getInputStream());
                    bos = new BufferedOutputStream(taskSocket.getOutputStream());
                    // The reader is started before the message is written, so replies are consumed
                    // as soon as they arrive.
                    readThread = new ReadThread();
                    readThread.start();
                    bos.write(sendData.array());
                    bos.flush();
                    // A successful write resets the resend counter, so only consecutive failures
                    // count toward the limit.
                    resendCount = 0;
                    GSLog.info("account SendGameAccountToServer send success ");
                    heartThread = new HeardBeatThread(bos);
                    heartThread.start();
                }
            } catch (IOException e) {
                // Counts the failed write and retries the whole connect-and-send cycle through
                // start().
                resendCount++;
                disconnect();
                start();
                GSLog.info("account SendGameAccountToServer Exception = " + e.getMessage());
            }
        }
    }

    public class ReadThread extends Thread {

        private ReadThread() {}

        public void run() {
            byte[] headData = new byte[6];
            byte[] resultData;
            try {
                while (bis != null && isRunning) {
                    readFully(headData);
                    // Decodes the header little-endian: a 4-byte body length, then a 2-byte type.
                    ByteBuffer headerBuf = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
                    headerBuf.put(headData);
                    ((Buffer) headerBuf).position(0);
                    int length = headerBuf.getInt();
                    // Bodies over 1024 bytes are refused by throwing, which leaves the loop the
                    // same way a read failure does.
                    if (length > 1024) {
                        throw new IOException("length invalid!");
                    }
                    resultData = new byte[length];
                    int type = headerBuf.getShort();
                    // Only 2561 (0x0A01) and 2562 (0x0A02) frames have their body read,
                    // AES-decrypted and parsed; for any other type the loop goes straight to the
                    // next header read.
                    if (type == 2561 || type == 2562) {
                        readFully(resultData);
                        doReadResult(EncryptUtil.decryptAES(new String(resultData), "type_drive_secret"));
                    }
                }
            } catch (IOException e) {
                GSLog.info("account SendGameAccountToServer ReadThread IOException = " + e.getMessage() + " , " + e.toString());
                // Read failures are reported to the Handler as message 2 only in the
                // typed-constructor mode, where sendType is 0x0A02.
                if (sendType == 2562) {
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }

        /**
         * Empty text or JSON that does not parse is dropped. States 0 and 2 end the session before
         * the reply is forwarded; any other state keeps the connection open.
         */
        public final void doReadResult(String content) {
            if (TextUtils.isEmpty(content)) return;
            FastStartReplay replay = GsonUtil.GsonToBean(content, FastStartReplay.class);
            if (replay == null) {
                return;
            }
            int state = replay.getState();

            if(state == 0 || state == 2){
                disconnect();
                interruptThread();
            }

            sendMsg(replay);
        }
    }

    public class HeardBeatThread extends Thread {

        public BufferedOutputStream bos;

        private HeardBeatThread(BufferedOutputStream bos) {
            this.bos = bos;
        }

        public void run() {
            try {
                // Writes the heartbeat frame once per second until isRunning is cleared; an
                // interrupt during the sleep ends the loop through InterruptedException.
                while (isRunning) {
                    bos.write(heardBeatData.array());
                    bos.flush();
                    Thread.sleep(1000);
                    GSLog.info("BY000 heard... ");
                }
            } catch (IOException e) {
                // A failed heartbeat write means the connection is gone: everything is stopped and
                // the Handler gets message 100, with no reconnect attempt.
                closeSocket();
                interruptThread();
                sendMsg(100);
                GSLog.info("account SendGameAccountToServer heart Exception = " + e.getMessage());
            } catch (InterruptedException e) {
                GSLog.info("account SendGameAccountToServer heart InterruptedException = " + e.getMessage());
            } finally {
                // Closing both streams on every exit also closes the stream that ReadThread reads
                // from.
                try {
                    if (bos != null) bos.close();
                    if (bis != null) bis.close();
                } catch (IOException e) {
                    GSLog.info("account SendGameAccountToServer heart IOException = " + e.getMessage());
                }
            }
        }
    }
}
