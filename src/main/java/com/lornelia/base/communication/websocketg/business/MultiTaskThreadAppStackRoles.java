/*
 * The worker loops of the R8-merged MultiTaskThread whose targets belong to the app's own stream
 * stack (Xbox and gyro USB polling of gamepad/controller, audio capture of app/stream/AudioEncoder,
 * account reply reading of app.stream.AccountPacket, decoder output rendering of decoder.StreamConfig),
 * moved unchanged out of MultiTaskThread, which keeps the websocket heartbeat and the root evdev
 * reader the SDK uses. This file stays out of the build with that stack.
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

final class MultiTaskThreadAppStackRoles extends Thread {
    public final int taskType;
    public final Object target;

    MultiTaskThreadAppStackRoles(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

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
        }
    }
}
