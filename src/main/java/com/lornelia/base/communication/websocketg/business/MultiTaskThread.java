/*
 * Runs one of several blocking worker loops on its own thread, chosen by taskType and working on
 * the target object of the matching type. The loops are Xbox USB polling (4), audio capture (2),
 * root evdev mouse capture (1), gyro USB polling (5), account reply reading (3), websocket
 * heartbeat (0) and decoder output rendering for any other value. Each loop reads and writes
 * public fields of its target. It ends when that target's stop flag is set, the thread is
 * interrupted or an I/O failure occurs. A target of the wrong class makes run throw
 * ClassCastException.
 */
package com.lornelia.base.communication.websocketg.business;

import android.hardware.usb.UsbDeviceConnection;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import app.pelritec.task.StreamInputHandler;
import app.stream.AccountPacket;
import app.stream.AudioEncoder;

import com.lornelia.pelritec.core.bean.FastStartReplay;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.GsonUtil;

import evdev.EvdevEventParser;
import evdev.EvdevMouseCapture;
import evdev.EvdevReaderErrorTask;
import evdev.InputEvent;

import gamepad.controller.GyroController;
import gamepad.controller.XboxControllerReader;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;

import decoder.DecodeTimingStats;
import decoder.StreamConfig;

/**
 * 把每个线程体都关联一个类型
 */
public final class MultiTaskThread extends Thread {
    /**
     * 任务类型
     */
    public final int taskType;
    /**
     * 目标
     */
    public final Object target;

    /**
     * An unknown taskType falls to the decoder case, so the target must then be a StreamConfig.
     */
    public MultiTaskThread(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }


    /**
     * Dispatches on taskType once; the thread finishes when the chosen loop exits.
     */
    @Override
    public final void run() {
        switch (taskType) {
            case 4: {
                XboxControllerReader xboxControllerReader = (XboxControllerReader) target;
                byte[] buf = new byte[64];
                int res = 0;
                // Outer loop handles one USB report per pass until the thread is interrupted or
                // the reader is stopped.
                while (!isInterrupted() && !xboxControllerReader.stopped) {
                    GSLog.info("AbstractXBoxController read " + 0);
                    // Retry loop: a failure that returns within one second disconnects the device.
                    // A slower failure, such as a full 3000 ms timeout, is retried.
                    do {
                        // 读取静态字段，确保该类已初始化
                        LinkedList records = DecodeTimingStats.records;
                        long start = System.nanoTime() / 1000000;
                        res = xboxControllerReader.connection.bulkTransfer(xboxControllerReader.inEndpoint, buf, buf.length, 3000);
                        GSLog.info("AbstractXBoxController read " + 1);

                        // A zero-byte read is treated as -1, so it takes the same retry or
                        // disconnect path as a failed transfer.
                        if (res == 0) {
                            res = -1;
                        }
                        if (res == -1 && (System.nanoTime() / 1000000 - start) < 1000) {
                            // Failing in under a second: give up and disconnect the device.
                            GSLog.warning("Delete device I/O error");
                            xboxControllerReader.disconnect();
                            break;
                        }
                    } while (res == -1 && !isInterrupted() && !xboxControllerReader.stopped);
                    // A quick failure (after disconnect) or a stop request ends the thread; only a
                    // positive byte count reaches parsing.
                    if (res == -1 || xboxControllerReader.stopped) {
                        GSLog.info("AbstractXBoxController res = -1  " + (res == -1) + ",stopped = " + xboxControllerReader.stopped);
                        return;
                    }
                    // Wraps only the res bytes actually received, little-endian; for example a
                    // 20-byte report gives a buffer with limit 20 over the 64-byte array.
                    ByteBuffer bb = ByteBuffer.wrap(buf, 0, res).order(ByteOrder.LITTLE_ENDIAN);
                    // The driver is updated only when parseReport returns true, using the reader's
                    // button, stick and trigger fields as they stand after that call.
                    if (xboxControllerReader.parseReport(bb)) {
                        xboxControllerReader.driver.setState(xboxControllerReader.deviceId,
                                xboxControllerReader.buttonMask,
                                xboxControllerReader.leftStickX, xboxControllerReader.leftStickY,
                                xboxControllerReader.rightStickX, xboxControllerReader.rightStickY,
                                xboxControllerReader.leftTrigger, xboxControllerReader.rightTrigger);
                    }
                }
            }
            break;
            case 2: {
                AudioEncoder encoder = (AudioEncoder) target;
                // Runs while recording is set; each pass reads up to minBufferSize bytes into
                // pcmBuffer.
                while (encoder.recording) {
                    int readSize = encoder.recorder.read(encoder.pcmBuffer, 0, encoder.minBufferSize);
                    // Error codes and empty reads are skipped. A good read goes to encodePending
                    // as a sample count: for example, 4096 bytes at 2 bytes per sample gives 2048.
                    if (AudioRecord.ERROR_INVALID_OPERATION != readSize && readSize > 0) {
                        encoder.encodePending(readSize / encoder.bytesPerSample);
                    }
                }
            }
            break;
            case 1: {
                EvdevMouseCapture evdevMouseCapture = (EvdevMouseCapture) target;
                try {
                    // Port 0 lets the system pick any free port, and a backlog of 1 queues at most
                    // one pending connection.
                    evdevMouseCapture.serverSocket = new ServerSocket(0, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // The chosen port is passed as the helper's argument, and the code then waits on
                // accept at that same port.
                String command = evdevMouseCapture.libDir + File.separatorChar +
                        "libdlev.so " + evdevMouseCapture.serverSocket.getLocalPort();
                // From API 24 the command runs directly through su -c. Older versions start a bare
                // su process and write the command line to its input.
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        evdevMouseCapture.process = Runtime.getRuntime().exec("su -c " + command);
                    } catch (IOException e) {
                        // Any failure to start the helper posts EvdevReaderErrorTask with code 0
                        // to the UI thread and ends this thread.
                        evdevMouseCapture.activity.runOnUiThread(new EvdevReaderErrorTask(evdevMouseCapture, 0));
                        e.printStackTrace();
                        return;
                    }
                } else {
                    ProcessBuilder processBuilder = new ProcessBuilder("su");
                    processBuilder.redirectErrorStream(true);
                    try {
                        evdevMouseCapture.process = processBuilder.start();
                    } catch (IOException e) {
                        evdevMouseCapture.activity.runOnUiThread(new EvdevReaderErrorTask(evdevMouseCapture, 0));
                        e.printStackTrace();
                        return;
                    }
                    DataOutputStream dataOutputStream = new DataOutputStream(evdevMouseCapture.process.getOutputStream());
                    try {
                        dataOutputStream.writeChars(command + "\n");
                    } catch (IOException e) {
                        evdevMouseCapture.activity.runOnUiThread(new EvdevReaderErrorTask(evdevMouseCapture, 0));
                        e.printStackTrace();
                        return;
                    }
                }
                GSLog.info("Waiting for EvdevReader connection to port: " + evdevMouseCapture.serverSocket.getLocalPort());
                try {
                    // Blocks with no timeout until the helper connects; events then arrive on
                    // input.
                    evdevMouseCapture.clientSocket = evdevMouseCapture.serverSocket.accept();
                    evdevMouseCapture.input = evdevMouseCapture.clientSocket.getInputStream();
                    evdevMouseCapture.output = evdevMouseCapture.clientSocket.getOutputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                GSLog.info("EvdevReader connected from port " + evdevMouseCapture.clientSocket.getPort());
                // These hold the latest REL_X, REL_Y and wheel values of the current evdev frame.
                // A second event on the same axis before EV_SYN replaces the value rather than
                // adding to it.
                int xDelta = 0;
                int yDelta = 0;
                byte verticalScroll = 0;
                while (!isInterrupted() && !evdevMouseCapture.stopped) {
                    InputEvent ev = null;
                    try {
                        // An IOException leaves ev null, and a null event for any reason ends the
                        // loop.
                        ev = EvdevEventParser.readEvent(evdevMouseCapture.input);
                    } catch (IOException e) {
                    }
                    if (ev == null) {
                        break;
                    }

                    StreamInputHandler inputHandler = evdevMouseCapture.inputHandler;
                    short keyCode;
                    boolean keyDown;
                    switch (ev.type) {
                        case 1: // EV_KEY
                            // Evdev key values are 0 for release and nonzero for press or repeat,
                            // so any nonzero value counts as down.
                            keyDown = ev.value != 0;
                            switch (ev.code) {
                                // Evdev buttons map to onMouseButton numbers 1 for left, 3 for
                                // right and 2 for middle.
                                case 272: // BTN_LEFT
                                    inputHandler.onMouseButton(1, keyDown);
                                    break;
                                case 273: // BTN_RIGHT
                                    inputHandler.onMouseButton(3, keyDown);
                                    break;
                                case 274: // BTN_MIDDLE
                                    inputHandler.onMouseButton(2, keyDown);
                                    break;
                                // BTN_SIDE .. BTN_TASK are ignored
                                case 275:
                                case 276:
                                case 277:
                                case 278:
                                case 279:
                                    break;
                                default:
                                    // Other codes are translated through keyMap only below 121.
                                    // For example, code 30 uses keyMap[30], while codes of 121 and
                                    // above become 0 and are dropped.
                                    keyCode = ev.code < 121 ? EvdevEventParser.keyMap[ev.code] : 0;
                                    if (keyCode != 0) {
                                        inputHandler.onKey(keyCode, keyDown);
                                    }
                                    break;
                            }
                            break;
                        case 2: // EV_REL
                            switch (ev.code) {
                                case 0: // REL_X
                                    xDelta = ev.value;
                                    break;
                                case 1: // REL_Y
                                    yDelta = ev.value;
                                    break;
                                case 8: // REL_WHEEL
                                    // The wheel value is narrowed to a byte, so only its low 8
                                    // bits are kept.
                                    verticalScroll = (byte) ev.value;
                                    break;
                            }
                            break;
                        case 0: // EV_SYN
                            // At the end of a frame, movement is sent once if either axis moved,
                            // then both axes are cleared so the next frame starts from zero.
                            if (xDelta != 0 || yDelta != 0) {
                                inputHandler.onMouseMove(xDelta, yDelta);
                                xDelta = 0;
                                yDelta = 0;
                            }
                            if (verticalScroll != 0) {
                                inputHandler.connector.sendMouseScroll(verticalScroll, true);
                                verticalScroll = 0;
                            }
                            break;
                    }
                }
            }
            break;
            default: {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                long decodeStart = System.nanoTime();
                StreamConfig streamConfig = (StreamConfig) target;
                // renderedCount restarts at zero each time this loop starts.
                streamConfig.renderedCount = 0;
                while (!((StreamConfig) target).stopped) {
                    // Any exception is passed to reportError and the loop keeps polling until
                    // stopped is set.
                    try {
                        // Waits up to 500 microseconds for a decoded buffer; a negative result is
                        // a codec status code handled in the else branch.
                        int outputIndex = ((StreamConfig) target).codec.dequeueOutputBuffer(info, 500);
                        if (outputIndex >= 0) {
                            long presentationTimeUs = info.presentationTimeUs;
                            // 丢弃积压的输出缓冲，只保留最新的一帧
                            while (true) {
                                // Polls without waiting, and each newer buffer releases the older
                                // one unrendered. For example, with three frames queued only the
                                // third is rendered, and its presentation time is used for
                                // latency.
                                int lastIndex = ((StreamConfig) target).codec.dequeueOutputBuffer(info, 0);
                                if (lastIndex < 0) {
                                    break;
                                }
                                ((StreamConfig) target).codec.releaseOutputBuffer(outputIndex, false);
                                presentationTimeUs = info.presentationTimeUs;
                                outputIndex = lastIndex;
                            }
                            boolean lastRenderStale = ((StreamConfig) target).pendingReset;
                            // Both branches use the timestamp overload (the int 0 widens to long)
                            // and differ only in the timestamp. Either way one rendered frame is
                            // counted.
                            if (((StreamConfig) target).useSystemTime) {
                                ((StreamConfig) target).codec.releaseOutputBuffer(outputIndex, System.nanoTime());
                                ++((StreamConfig) target).renderedCount;
                            } else {
                                ((StreamConfig) target).codec.releaseOutputBuffer(outputIndex, 0);
                                ++((StreamConfig) target).renderedCount;
                            }
                            // 读取静态字段，确保该类已初始化
                            LinkedList records = DecodeTimingStats.records;
                            // Subtracts the presentation time, converted from microseconds to ms,
                            // from the current time in ms. This only has meaning if presentation
                            // times come from the same clock as nanoTime. For example, now
                            // 5,000,120 ms and pts 5,000,100,000 µs give 20 ms.
                            long timeDiff = (System.nanoTime() / 1000000) - (presentationTimeUs / 1000);
                            // Negative differences and differences of 1000 ms or more are left out
                            // of totalLatency, so a clock mismatch or a stall does not distort the
                            // sum.
                            if (timeDiff >= 0 && timeDiff < 1000) {
                                ((StreamConfig) target).totalLatency += timeDiff;
                            }
                        } else {
                            // -2 is MediaCodec.INFO_OUTPUT_FORMAT_CHANGED and is only logged.
                            // Every negative result, including a try-again timeout, sleeps 1 ms
                            // before polling again.
                            if (outputIndex == -2) {
                                GSLog.info("Output format changed");
                                GSLog.info(" New output Format: " + ((StreamConfig) target).codec.getOutputFormat());
                            }
                            Thread.sleep(1);
                        }
                    } catch (Exception e) {
                        ((StreamConfig) target).reportError(0, e, false);
                    }
                }
            }
            break;
            case 5: {
                GyroController gyroController = (GyroController) target;
                try {
                    byte[] controlBuffer = new byte[8];
                    byte[] readBuffer = new byte[64];
                    while (!isInterrupted() && !gyroController.closed) {
                        try {
                            UsbDeviceConnection connection = gyroController.connection;
                            // Each pass writes the 8-byte control buffer and then reads up to 64
                            // bytes, both with a 3000 ms timeout; only the read count is used.
                            connection.bulkTransfer(gyroController.outEndpoint, controlBuffer, controlBuffer.length, 3000);
                            int transferred = connection.bulkTransfer(gyroController.inEndpoint, readBuffer, readBuffer.length, 3000);
                            ByteBuffer inBuffer = ByteBuffer.wrap(readBuffer, 0, transferred)
                                    .order(ByteOrder.LITTLE_ENDIAN);
                            // The driver is updated only when parseReport accepts the report,
                            // using the controller's current button, stick and trigger fields.
                            if (gyroController.parseReport(inBuffer)) {
                                gyroController.driver.setState(gyroController.deviceId,
                                        gyroController.buttonMask,
                                        gyroController.leftStickX, gyroController.leftStickY,
                                        gyroController.rightStickX, gyroController.rightStickY,
                                        gyroController.leftTrigger, gyroController.rightTrigger);
                            }
                        } catch (Exception msg) {
                            // Any exception during a pass logs the error, disconnects and leaves
                            // the loop. The outer catch does the same for errors outside a pass.
                            GSLog.info("GyroController  readError " + msg.getMessage());
                            gyroController.disconnect();
                            break;
                        }
                    }
                } catch (Exception e) {
                    GSLog.info("GyroController  readError " + e.getMessage());
                    gyroController.disconnect();
                }
            }
            break;
            case 3: {
                AccountPacket accountPacket = (AccountPacket) target;
                int read;
                // Each message starts with a 6-byte header: a little-endian int length followed by
                // a short reply type.
                byte[] read_data = new byte[6];
                try {
                    byte[] data;
                    while (accountPacket.input != null && accountPacket.reading) {
                        //读前6个字节的包头
                        accountPacket.input.read(read_data);
                        // Uses a fresh little-endian buffer each pass, rewound to 0 so that getInt
                        // reads bytes 0–3 and getShort reads bytes 4–5. For example, header bytes
                        // 10 00 00 00 give a length of 16.
                        ByteBuffer byteBuffer = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
                        byteBuffer.put(read_data);
                        ((Buffer) byteBuffer).position(0);
                        read = byteBuffer.getInt();
                        // A length over 1024 throws, which lands in the catch below and ends the
                        // reading loop.
                        if (read > 1024) {
                            throw new IOException("length invalid!");
                        } else {
                            data = new byte[read];
                            int reply_type = byteBuffer.getShort();
                            // Only reply types 2561 and 2562 read a body of the stated length; any
                            // other type goes straight back to reading a header.
                            if (reply_type == 2561 || reply_type == 2562) {
                                accountPacket.input.read(data);
                                // The body is turned into a String and passed through decryptAES.
                                // An empty result, or JSON that yields no bean, skips the message.
                                String decryptAES = EncryptUtil.decryptAES(new String(data), "type_drive_secret");
                                if (TextUtils.isEmpty(decryptAES)) {
                                    continue;
                                }
                                FastStartReplay fastStartReplay = GsonUtil.GsonToBean(decryptAES, FastStartReplay.class);
                                if (fastStartReplay == null) {
                                    continue;
                                }
                                // States 0 and 2 reset the packet and call notifyReady before the
                                // handler is told.
                                if (fastStartReplay.getState() == 0 ||
                                        fastStartReplay.getState() == 2) {
                                    accountPacket.reset();
                                    accountPacket.notifyReady();
                                }
                                // The state becomes message.what and the whole reply rides along
                                // as obj, so the handler can act on the state.
                                if (accountPacket.handler != null) {
                                    Message message = accountPacket.handler.obtainMessage();
                                    message.what = fastStartReplay.getState();
                                    message.obj = fastStartReplay;
                                    accountPacket.handler.sendMessage(message);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    GSLog.info("account SendGameAccountToServer ReadThread IOException = " + e.getMessage() + " , " + e.toString());
                    // After an I/O error, if replyType is 2562 the handler gets a bare message
                    // with what 2, the code that a state-2 reply also sends, but with no obj.
                    if (accountPacket.replyType == 2562) {
                        if (accountPacket.handler != null) {
                            Message message = accountPacket.handler.obtainMessage();
                            message.what = 2;
                            accountPacket.handler.sendMessage(message);
                        }
                    }
                }
            }
            break;
            case 0: {
                WebSocketHandler _this = (WebSocketHandler) target;

                // Runs while connected and wakes every 30 seconds; an interrupt ends the loop.
                for (; _this.connected; ) {
                    try {
                        sleep(30000);
                    } catch (InterruptedException e) {
                        break;
                    }

                    // Close codes 7 or 8, logged as an HTTP status error, disconnect the socket
                    // and end this thread. When manualClose is set the loop just keeps sleeping
                    // instead.
                    if (_this.closeCode == 7 || _this.closeCode == 8) {
                        if (_this.wrapper.manualClose)
                            continue;
                        GSLog.info("websocketHandle  HTTP_STATUS_ERROR websocket reconnecting......" + _this.closeCode);
                        _this.disconnect(_this.reason);
                        // reconnectDelay counts these error closes, and reaching 6 clears
                        // connected. A successful heartbeat resets the count to 0.
                        _this.reconnectDelay++;
                        if (_this.reconnectDelay == 6) {
                            _this.connected = false;
                            GSLog.info("websocketHandle  connect beyond max reconnect count");
                        }
                        break;
                    }
                    // With keep-alive off, the thread only watches for the error close codes.
                    if (!_this.wrapper.keepAliveEnabled) {
                        continue;
                    }
                    long diffBetweenSend = _this.lastHeartbeatTime - _this.lastSendTime;
                    GSLog.info("websocketHandle  websocket keepAlive diffTime " + diffBetweenSend);
                    // lastSendTime is not written in this loop. If it has been set and differs
                    // from the last heartbeat by more than 180000 ms, the socket is disconnected
                    // and the thread returns. For example, a heartbeat at 200000 and a send at
                    // 10000 differ by 190000, which is over the limit.
                    if (_this.lastSendTime != 0 && Math.abs(_this.lastHeartbeatTime - _this.lastSendTime) > 180000L) {
                        _this.disconnect(_this.reason);
                        GSLog.info("websocketHandle  needReconnect websocket reconnecting......" + _this.closeCode + "");
                        return;
                    }
                    // Sends a fixed heart command with empty data and ext, then records the time
                    // and clears the retry count.
                    _this.send("{\"cmd\":\"heart\",\"data\":{},\"ext\":{}}");
                    _this.lastHeartbeatTime = System.currentTimeMillis();
                    _this.reconnectDelay = 0;
                }

            }
            break;
        }
    }

}
